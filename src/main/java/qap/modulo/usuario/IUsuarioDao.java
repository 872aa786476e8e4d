/*
 * Declares the storage operations for user accounts: create, confirm, read and update password,
 * email and token, and delete or empty a user's data.
 */
package qap.modulo.usuario;

public interface IUsuarioDao {
	public void createUser(String user, String password, String email, String uuid);
	public void confirmUser(String user);
	public String retrievePassword(String user);
	public String retrieveEMail(String user);
	public String retrieveUuid(String user);
	public void updateUuid(String user, String uuid);
	public void updatePassword(String user, String password);
	public void deleteUser(String user);
	public void blankUser(String user);
}
