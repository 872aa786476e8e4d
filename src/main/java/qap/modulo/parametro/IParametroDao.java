package qap.modulo.parametro;

public interface IParametroDao {

    /**
     * Prepara una nueva entidad para el alta (estados iniciales)
     */
    Parametro newEntity(String modulo, String lista);

}
