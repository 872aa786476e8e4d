/*
 * Creates new Valor entities already tied to a given modulo and lista.
 */
package qap.modulo.valor;

public interface IValorDao {

    Valor newEntity(String modulo, String lista);

}
