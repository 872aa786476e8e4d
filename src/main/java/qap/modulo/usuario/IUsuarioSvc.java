/*
 * Declares the account workflows: sign-up and its confirmation, password recovery, and deletion
 * with its confirmation, each returning whether the user was found or matched.
 */
package qap.modulo.usuario;

import java.io.UnsupportedEncodingException;

public interface IUsuarioSvc {
	public boolean createUser(String user, String password, String email) throws UnsupportedEncodingException;
	public boolean confirmUser(String user, String uuid);
	public boolean retrievePassword(String user);
	public boolean deleteUser(String user) throws UnsupportedEncodingException;
	public boolean confirmDelete(String user, String uuid);
}
