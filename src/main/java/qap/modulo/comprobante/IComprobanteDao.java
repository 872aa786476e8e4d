/*
 * Declares the comprobante queries used by the bean and service: filtered lists, new entities and
 * highest numbers.
 */
package qap.modulo.comprobante;

import java.util.List;

public interface IComprobanteDao {

	List findFilterContacto(String[] filtros);

	List findFilterPago(String[] filtros);

	Comprobante newEntity(String modulo, String categoria);

	String getMaxNro(String modulo, String nombre, String filtroRazSoc);
        
}
