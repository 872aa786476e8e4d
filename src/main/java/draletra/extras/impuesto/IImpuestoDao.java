/*
 * Declares a copy operation that builds a new Impuesto entity from an existing one.
 */
package draletra.extras.impuesto;

public interface IImpuestoDao {

    public Object cloneEntity(Object entidad);
}
