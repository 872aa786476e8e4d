/*
 * Declares cloneEntity, which builds a new entity object from a given one.
 */
package draletra.extras.renglones;

public interface IRenglonDao {

    Object cloneEntity(Object entidad);
}
