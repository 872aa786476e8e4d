package qap.modulo.usuario;

public interface IUsuarioSvc {
	public boolean createUser(String user, String password, String email);
	public boolean confirmUser(String user, String uuid);
	public boolean retrievePassword(String user);
	public boolean deleteUser(String user);
	public boolean confirmDelete(String user, String uuid);
}
