package qap.modulo.contacto;

public interface IContactoDao {

    /**
     * @return El contacto Perfil del usuario logueado
     */
    Contacto findPerfil() ;


    /**
     * Genera una nueva intancia de Contacto para un alta
     */
    Contacto newEntity(String modulo);

}
