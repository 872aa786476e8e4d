/*
 * Fetches IVA book rows by module and retention comprobantes by type within a date range.
 */
package draletra.fiscal;

import java.util.List;

public interface IServicioFiscalDao {
    
    List getEntityLibroList( 
            String modulo,
            String desde,
            String hasta );

    List getEntityRetencionList( 
            String comprobante,
            String desde,
            String hasta );

}
