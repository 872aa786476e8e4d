/*
 * Runs native SQL through the current Hibernate session to store accounts in the usuario table and
 * each user's rows in parametro, contacto, articulo and comprobante. Creation inserts an inactive
 * row carrying a token. Confirmation activates it, clears the token and copies every row owned by
 * 'modelo' into the new user's name, marked as predefined. Passwords pass through one shared
 * BCrypt encoder before storage. Deletion removes the rows in the four data tables and then the
 * usuario row, while blanking removes comprobante and non-predefined rows but keeps the account.
 */
package qap.modulo.usuario;

import java.io.Serializable;
import java.util.List;

import org.hibernate.SQLQuery;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

public class UsuarioDaoJdbc extends HibernateDaoSupport implements Serializable, IUsuarioDao  {

	/**
	 * activo is fixed at 0, so a new account stays inactive until UPDATE_USER sets it.
	 */
	private static final String INSERT_USER = "INSERT INTO usuario "
		+ "(usuario, password, activo, email, uuid) "
		+ "VALUES (:usr, :pwd, 0, :email, :uuid)";
	
	/**
	 * Nulling uuid makes a confirmation link work once: a later retrieveUuid returns null and the
	 * service's equals check fails.
	 */
	private static final String UPDATE_USER = "UPDATE usuario "
		+ "SET activo = :acti, confirmado = 1, uuid = NULL "
	    + "  WHERE (usuario = :usr)";
	
	/**
	 * INSERT ... SELECT copies every template row owned by 'modelo', replacing only the owner with
	 * :usr and forcing predefinido to 1; the contacto and articulo copies follow the same pattern.
	 */
	private static final String COPY_PARAMETRO = 
		"INSERT INTO parametro (propietario, predefinido, modulo, lista, orden, nombre) "
		+ "  SELECT :usr, 1, modulo, lista, orden, nombre "
		+ "  FROM parametro WHERE (propietario='modelo')";

	private static final String COPY_CONTACTO =
		"INSERT INTO contacto (propietario, predefinido, modulo, categoria, cod, contacto_txt, correo, telefono, domicilio, localidad ) "
		+ "  SELECT :usr, 1, modulo, categoria, cod, contacto_txt, correo, telefono, domicilio, localidad "
		+ "  FROM contacto WHERE (propietario='modelo')";

	private static final String COPY_ARTICULO =
		"INSERT INTO articulo (propietario, predefinido, modulo, categoria, etiqueta, uso, cod, descripcion, stock, " +
		"unidad, tasa_iva, precio_neto_cpa, precio_cpa, precio_neto, precio, bonificacion, notas, activo) "
		+ "  SELECT :usr, 1, modulo, categoria, etiqueta, uso, cod, descripcion, stock, " +
		"unidad, tasa_iva, precio_neto_cpa, precio_cpa, precio_neto, precio, bonificacion, notas, activo "
		+ "  FROM articulo WHERE (propietario='modelo')";

	
	
	/**
	 * Also used by the service as an existence check: no matching row gives an empty list and a
	 * null return.
	 */
	private static final String GET_PASSWORD = "SELECT password "
	    + "FROM usuario WHERE (usuario = :usr)";

	private static final String GET_MAIL = "SELECT email "
	    + "FROM usuario WHERE (usuario = :usr)";


	private static final String GET_UUID = "SELECT uuid "
	    + "FROM usuario WHERE (usuario = :usr)";

	private static final String SET_UUID = "UPDATE usuario SET uuid = :uuid "
	    + "  WHERE (usuario = :usr)";


	/**
	 * Each DEL_ constant matches on the owner column; blankUser appends NO_PREDEF to three of
	 * them.
	 */
	private static final String DEL_COMPROBANTE = "DELETE FROM comprobante "
		+ "WHERE (propietario = :usr)";
	
	private static final String DEL_ARTICULO = "DELETE FROM articulo "
		+ "WHERE (propietario = :usr)";
	
	private static final String DEL_CONTACTO = "DELETE FROM contacto "
		+ "WHERE (propietario = :usr)";
	
	private static final String DEL_PARAMETRO = "DELETE FROM parametro "
		+ "WHERE (propietario = :usr)";
	
	private static final String DEL_USER = "DELETE FROM usuario "
		+ "WHERE (usuario = :usr)";
	
	private static final String SET_PASSWORD = "UPDATE usuario SET password = :pwd "
	    + "  WHERE (usuario = :usr)";

	/**
	 * Appended after the closing parenthesis of a WHERE, so it must begin with a space; e.g.
	 * DEL_ARTICULO+NO_PREDEF ends in "WHERE (propietario = :usr) and (not predefinido)".
	 */
	private static final String NO_PREDEF = " and (not predefinido)";

	// la contraseña se guarda como hash BCrypt, el que comprueba Spring Security al iniciar sesion
	private static final BCryptPasswordEncoder ENCODER = new BCryptPasswordEncoder();



	/**
	 * Stores only the BCrypt hash; the random salt gives a different hash on each call even for
	 * the same password. The uuid is the token the service later compares in confirmUser.
	 */
	public void createUser(String user, String password, String email, String uuid) {
		SQLQuery sqlQuery = getSession().createSQLQuery(INSERT_USER);
		sqlQuery.setParameter("usr", user);
		sqlQuery.setParameter("pwd", ENCODER.encode(password));
		sqlQuery.setParameter("email", email);
		sqlQuery.setParameter("uuid", uuid);
		sqlQuery.executeUpdate();
	}

	
	/**
	 * The activation update runs before the three copies, each a separate statement bound to the
	 * same user name.
	 */
	public void confirmUser(String user) {
		SQLQuery sqlQuery = getSession().createSQLQuery(UPDATE_USER);
		sqlQuery.setParameter("acti", 1);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();

		// Datos default
		sqlQuery = getSession().createSQLQuery(COPY_PARAMETRO);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();

		sqlQuery = getSession().createSQLQuery(COPY_CONTACTO);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
		
		sqlQuery = getSession().createSQLQuery(COPY_ARTICULO);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
	}
	
	
	/**
	 * Returns the first column of the first row, the stored hash, or null when no row matches the
	 * user name.
	 */
	public String retrievePassword(String user) {
		SQLQuery sqlQuery = getSession().createSQLQuery(GET_PASSWORD);
		sqlQuery.setParameter("usr", user);
		List l = sqlQuery.list();
		if (!l.isEmpty()) {
			return (String) l.get(0);
		}
		return null;
	}
	
	
	/**
	 * Same lookup shape as retrievePassword, for the email column.
	 */
	public String retrieveEMail(String user) {
		SQLQuery sqlQuery = getSession().createSQLQuery(GET_MAIL);
		sqlQuery.setParameter("usr", user);
		List l = sqlQuery.list();
		if (!l.isEmpty()) {
			return (String) l.get(0);
		}
		return null;
	}

	
	/**
	 * A null return means either no such user or a token already cleared by confirmUser.
	 */
	public String retrieveUuid(String user) {
		SQLQuery sqlQuery = getSession().createSQLQuery(GET_UUID);
		sqlQuery.setParameter("usr", user);
		List l = sqlQuery.list();
		if (!l.isEmpty()) {
			return (String) l.get(0);
		}
		return null;
	}
	
	
	/**
	 * Overwrites any pending token, so only the most recently issued link matches.
	 */
	public void updateUuid(String user, String uuid) {
		SQLQuery sqlQuery = getSession().createSQLQuery(SET_UUID);
		sqlQuery.setParameter("uuid", uuid);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
		
	}


	/**
	 * Hashes before storing, so callers pass the plain password.
	 */
	public void updatePassword(String user, String password) {
		SQLQuery sqlQuery = getSession().createSQLQuery(SET_PASSWORD);
		sqlQuery.setParameter("pwd", ENCODER.encode(password));
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
	}


	/**
	 * Removes all of the user's rows, predefined copies included, before the usuario row; update
	 * counts are ignored, so an unknown user raises nothing here.
	 */
	public void deleteUser(String user) {
		SQLQuery sqlQuery = getSession().createSQLQuery(DEL_COMPROBANTE);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
		sqlQuery = getSession().createSQLQuery(DEL_ARTICULO);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
		sqlQuery = getSession().createSQLQuery(DEL_CONTACTO);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
		sqlQuery = getSession().createSQLQuery(DEL_PARAMETRO);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
		sqlQuery = getSession().createSQLQuery(DEL_USER);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
	}


	/**
	 * Unlike deleteUser, keeps the usuario row and any row with predefinido set; every comprobante
	 * row goes because that statement gets no NO_PREDEF.
	 */
	public void blankUser(String user) {
		SQLQuery sqlQuery = getSession().createSQLQuery(DEL_COMPROBANTE);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
		sqlQuery = getSession().createSQLQuery(DEL_ARTICULO+NO_PREDEF);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
		sqlQuery = getSession().createSQLQuery(DEL_CONTACTO+NO_PREDEF);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
		sqlQuery = getSession().createSQLQuery(DEL_PARAMETRO+NO_PREDEF);
		sqlQuery.setParameter("usr", user);
		sqlQuery.executeUpdate();
	}
	

}
