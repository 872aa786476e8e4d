package qap.modulo.usuario;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import draletra.util.DraletraUtilJsf;

import qap.util.MailUtil;

public class UsuarioSvc implements Serializable, IUsuarioSvc {
	
	private IUsuarioDao dao;
	private final String salto = System.getProperty("line.separator");


	public boolean createUser(String user, String password, String email) throws UnsupportedEncodingException {
		// existe ya el usuario?
		String user_pwd = dao.retrievePassword(user);
		if(user_pwd != null) {
			return false;
		}
		
		// texto de mail de alta
		final String path = DraletraUtilJsf.getCurrentPath();
		final String SUB_MAIL_ALTA = "Confirmar cuenta DraleTra";
		final String MSG_ALTA = "  Confirma tu cuenta DraleTra haciendo click aqui: ";
		final String URL_ALTA = path + "/faces/app/auth/checkin.xhtml";    
		
		// armo el texto del mail
		final String uuid = UUID.randomUUID().toString();
		final String params = "?ref=" + uuid + "&uref=" + URLEncoder.encode(user, "UTF-8");
		dao.createUser(user, password, email, uuid);
		
		// se envia el mail
		String text = "Hola, " + user; 
		text += salto + MSG_ALTA;
		text += salto + URL_ALTA + params;
		MailUtil.enviarMail(email, SUB_MAIL_ALTA, text);
		return true;
	}
	

	public boolean confirmUser(String user, String uuid) {
		String user_uuid = dao.retrieveUuid(user);
		if(!uuid.equals(user_uuid)) {
			return false;
		} else {
			dao.confirmUser(user);
			return true;
		}
	}
	

	public boolean retrievePassword(String user) {
		// existe el usuario?
		String user_pwd = dao.retrievePassword(user);
		if(user_pwd == null){
			return false;
		}

		// texto de mail de recuperar contraseña
		final String SUB_MAIL_PWD = "Recuperar contraseña DraleTra";
		final String MSG_RECU = "  La contraseña de tu cuenta DraleTra es: ";

		// armo el texto del mail: solo se guarda el hash, se envia una contraseña nueva
		final String email = dao.retrieveEMail(user);
		final String pwd = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
		dao.updatePassword(user, pwd);
		
		// se envia el mail
		String text = "Hola, " + user; 
		text += salto + MSG_RECU + pwd;
		MailUtil.enviarMail(email, SUB_MAIL_PWD, text);
		return true;
	}
	
	

	public boolean deleteUser(String user) throws UnsupportedEncodingException {
		// existe el usuario?
		if(dao.retrievePassword(user) == null) {
			return false;
		}

		// texto de mail de eliminar cuenta
		final String path = DraletraUtilJsf.getCurrentPath();
		final String SUB_MAIL_BAJA = "Eliminar cuenta DraleTra";
		final String MSG_BAJA = "  Confirma la ELIMINACION de tu cuenta DraleTra haciendo click aqui: ";
		final String URL_BAJA = path + "/faces/app/auth/checkout.xhtml";    
		
		// armo el texto del mail
		final String uuid = UUID.randomUUID().toString();
		final String params = "?ref=" + uuid + "&uref=" + URLEncoder.encode(user, "UTF-8");
		final String email = dao.retrieveEMail(user);
		dao.updateUuid(user, uuid);
		
		// se envia el mail
		String text = "Hola, " + user; 
		text += salto + MSG_BAJA;
		text += salto + URL_BAJA + params;
		MailUtil.enviarMail(email, SUB_MAIL_BAJA, text);
		return true;
	}
	

	public boolean confirmDelete(String user, String uuid) {
		String user_uuid = dao.retrieveUuid(user);
		if(!uuid.equals(user_uuid)) {
			return false;
		} else {
			dao.deleteUser(user);
			return true;
		}
	}



	/**
	 * Accessors
	 */
	public IUsuarioDao getDao() {
		return dao;
	}

	public void setDao(IUsuarioDao dao) {
		this.dao = dao;
	}


}
