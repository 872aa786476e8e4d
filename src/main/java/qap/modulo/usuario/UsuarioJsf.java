/*
 * Backs the JSF pages for login, logout, sign-up, confirmation, deletion and password recovery,
 * holding form input in fields and returning view ids for navigation. Login and logout forward the
 * current request to Spring Security's check and logout endpoints and mark the response complete.
 * A local logged flag is combined with the Spring Security context to report login state. The
 * account actions pass user, password, email and uuid to the injected service and turn its boolean
 * result or any exception into a FacesMessage, returning the login view or null to stay on the
 * page.
 */
package qap.modulo.usuario;

import java.io.IOException;
import java.io.Serializable;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class UsuarioJsf implements Serializable {

	// instanciados con Spring
	private IUsuarioSvc svc;
	
	
	// parametros de creacion
	private String user;
	private String password;
	private String email;
	/**
	 * Token matched against the stored one by checkIn and checkOut.
	 */
	private String uuid;
	
	// verificar si está logueado
	private boolean logged = false;
	
	/**
	 * onIdle builds a URL from RELOGIN_VIEW by adding the context path, a /faces prefix and an
	 * .xhtml suffix.
	 */
	private static final String LOGIN_VIEW = "/index";
	private static final String WELCOME_VIEW = "/app/index_user";
	private static final String LOGOUT_VIEW = "/app/auth/logout";
	private static final String RELOGIN_VIEW = "/app/auth/login"; 
	private static final String SIGNIN_VIEW = "/app/auth/signin";
	private static final String GETPASS_VIEW = "/app/auth/getpass";
	
	
	
	public String prepareLogin() {
		return LOGIN_VIEW;
	}
	
	public String prepareSignIn() {
		return SIGNIN_VIEW;
	}
	
	public String prepareGetPass() {
		return GETPASS_VIEW;
	}
	
	
	
	/**
	 * The forward lets Spring Security read the posted credentials and write the response;
	 * responseComplete makes JSF skip rendering, so the client gets the forwarded response. logged
	 * is set without knowing the outcome, which is why isLoginFailed checks for the anonymous
	 * user.
	 */
	public String doLogin() throws IOException, ServletException  {
		// validar las credenciales usando Spring Security
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		RequestDispatcher dispatcher = ((ServletRequest) context.getRequest())
				.getRequestDispatcher("/j_spring_security_check");
		dispatcher.forward((ServletRequest) context.getRequest(), (ServletResponse) context.getResponse());
		FacesContext.getCurrentInstance().responseComplete();
		setLogged(true);
		return WELCOME_VIEW;
	}

	
	/**
	 * Example: with context path /shop the redirect goes to /shop/faces/app/auth/login.xhtml.
	 */
	public void onIdle() throws IOException, ServletException {
		ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
        ec.invalidateSession();
        SecurityContextHolder.clearContext(); // si no, Spring Security conserva el login en la sesion nueva
        ec.redirect(ec.getRequestContextPath() + "/faces" + RELOGIN_VIEW + ".xhtml");
    }
	
	
	/**
	 * Same forwarding pattern as doLogin; resetting the flag makes isLogged and isLoginFailed both
	 * return false.
	 */
	public String doLogout() throws IOException, ServletException  {
		// desloguear usando Spring Security
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		RequestDispatcher dispatcher = ((ServletRequest) context.getRequest())
				.getRequestDispatcher("/j_spring_security_logout");
		dispatcher.forward((ServletRequest) context.getRequest(), (ServletResponse) context.getResponse());
		FacesContext.getCurrentInstance().responseComplete();
		setLogged(false);
		return LOGOUT_VIEW;
	}
	
	
	/**
	 * A false result means the name already exists and gives a warning; any exception, including a
	 * mail failure after the row was inserted, gives an error and null, which keeps the current
	 * view.
	 */
	public String signIn() {
		final String USER_CREATE = "El usuario fue creado. Verifique su cuenta de mail para confirmar.";
		final String ERROR_CREATE = "El usuario NO pudo ser creado. Ya existe ese nombre de usuario.";
		final String ERROR_SAVE = "Error al grabar el nuevo usuario.";
		
		try {
			
			if(svc.createUser(user, password, email)) {
				showMessage(new FacesMessage(USER_CREATE));
			} else {
				showMessage(new FacesMessage(FacesMessage.SEVERITY_WARN, ERROR_CREATE, ""));
			}
			return LOGIN_VIEW;
		
		} catch (Exception e) {
			showMessage(new FacesMessage(FacesMessage.SEVERITY_ERROR, ERROR_SAVE,""));
			System.err.println(e.getMessage());
			return null;
		}	
	}
	
	
	/**
	 * user and uuid must be set before this runs; a mismatched or already used token gives the
	 * expired-link warning, and a null uuid makes the service throw, landing in the catch.
	 */
	public String checkIn() {
		final String USER_OK = "El usuario fue confirmado. Ahora puede iniciar sesión.";
		final String USER_NO = "El usuario NO fue confirmado. El vínculo ha caducado.";
		final String USER_ERR = "Error al confirmar el nuevo usuario.";
		
		try {
			
			if(svc.confirmUser(user, uuid)) {
				showMessage(new FacesMessage(USER_OK));
			} else {
				showMessage(new FacesMessage(FacesMessage.SEVERITY_WARN, USER_NO, ""));
			}
			return LOGIN_VIEW;
		
		} catch (Exception e) {
			showMessage(new FacesMessage(FacesMessage.SEVERITY_ERROR, USER_ERR,""));
			System.err.println(e.getMessage());
			return null;
		}
	}
	
	
	/**
	 * Only issues a new token and sends the mail; the rows are removed later by checkOut when the
	 * token matches.
	 */
	public String signOut() {
		final String USER_DEL = "El usuario esta a punto de ser eliminado. Verifique su cuenta de mail para confirmar.";
		final String USER_NO = "El usuario NO existe.";
		final String USER_ERR = "Error al eliminar el usuario.";
			
		try {	
			if(svc.deleteUser(user)) {
				showMessage(new FacesMessage(USER_DEL));
			} else {
				showMessage(new FacesMessage(FacesMessage.SEVERITY_INFO, USER_NO,""));
			}
			return LOGIN_VIEW;
			
		} catch (Exception e) {
			showMessage(new FacesMessage(FacesMessage.SEVERITY_ERROR,USER_ERR,""));
			System.err.println(e.getMessage());
			return null;
		}	
	
	}

	
	/**
	 * Success deletes all the user's data through the service; the login state is not touched
	 * here.
	 */
	public String checkOut() {
		final String USER_DEL = "El usuario fue eliminado.";
		final String USER_NO = "El usuario NO fue eliminado. El vínculo ha caducado.";
		final String USER_ERR = "Error al eliminar el usuario.";
			
		try {	
			if(svc.confirmDelete(user, uuid)) {
				showMessage(new FacesMessage(USER_DEL));
			} else {
				showMessage(new FacesMessage(FacesMessage.SEVERITY_WARN, USER_NO,""));
			}
			return LOGIN_VIEW;
			
		} catch (Exception e) {
			showMessage(new FacesMessage(FacesMessage.SEVERITY_ERROR, USER_ERR,""));
			System.err.println(e.getMessage());
			return null;
		}	
	
	}
	
	
	
	/**
	 * The service replaces the stored password with a new random one and mails it, so the old
	 * password stops working once this succeeds.
	 */
	public String getPwd() {
		final String USER_PWD = "Se ha enviado la contraseña a su cuenta de email";
		final String USER_NO = "El usuario NO existe.";
		final String USER_ERR = "Error al recuperar la contraseña";
			
		try {	
			if(svc.retrievePassword(user)) {
				showMessage(new FacesMessage(USER_PWD));
			} else {
				showMessage(new FacesMessage(FacesMessage.SEVERITY_INFO, USER_NO,""));
			}
			return LOGIN_VIEW;
			
		} catch (Exception e) {
			showMessage(new FacesMessage(FacesMessage.SEVERITY_ERROR, USER_ERR,""));
			System.err.println(e.getMessage());
			return null;
		}	
	
	}
	

	
	
	/**
	 * Mockup de autenticación
	 */

	// TODO: cambiar por el get de la tabla, con un select 
	public String mockup_doLogin() {
		// Accepts when the two fields are equal, e.g. user "a" with password "a"; a null user
		// throws NullPointerException, as there is no catch.
		if(user.equals(password)) {
			setLogged(true);
			return WELCOME_VIEW;
		} else {
			return LOGIN_VIEW;
		}
	}

	
	public String mockup_doLogout() {
		setLogged(false);
		// getSession(true) creates a session when none exists, so the cast and removeAttribute
		// never see null.
		HttpSession session = (HttpSession)FacesContext.getCurrentInstance().getExternalContext().getSession(true);
		session.removeAttribute("id");
		return LOGIN_VIEW;
	}
	
	/**
	 * Static, so pages and other classes can call it without this bean; it reads the name from the
	 * current thread's security context.
	 */
	public static String getCurrentUser() {
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		return auth.getName();
	}

	
	
	/**
	 * Accessors
	 */
	
	public IUsuarioSvc getSvc() {
		return svc;
	}

	public void setSvc(IUsuarioSvc svc) {
		this.svc = svc;
	}

	public String getUser() {
		return user;
	}



	public void setUser(String user) {
		this.user = user;
	}



	public String getPassword() {
		return password;
	}



	public void setPassword(String password) {
		this.password = password;
	}
	
	

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
	private void setLogged(boolean logged) {
		this.logged = logged;
	}

	public boolean isLogged() {
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// True only after doLogin and only while Spring Security holds an authentication whose
		// name is not anonymousUser.
		return logged && auth.isAuthenticated() && !"anonymousUser".equals(auth.getName());
	}
	
	public boolean isLoginFailed() {
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// The flag says a login was attempted while the context still holds the anonymous user,
		// which this method reports as a failed login.
		return logged && auth.isAuthenticated() && "anonymousUser".equals(auth.getName());
	}
	
	public boolean isNotReadOnly() {
		// Inverts the container role check, so users holding ROLE_READONLY get false.
		return !FacesContext.getCurrentInstance().getExternalContext().isUserInRole("ROLE_READONLY");
	}

	public boolean mockup_isLogged() {
		return logged;
	}
	
	


	private void showMessage(FacesMessage msg) {
		// A null client id makes the message global instead of tied to a component.
		FacesContext.getCurrentInstance().addMessage(null, msg);
	}
	
}
