/*
 * Data-access contract for the general reports: comparison, payment, period-result and
 * yearly-result lists plus one monthly total, with every period and date passed in as strings.
 */
package draletra.servicios;

import java.math.BigDecimal;
import java.util.List;

public interface IServicioGralDao {

	public List getEntityComparativoList( String modulo, String ini, String desde, String hasta );

	public List getEntityPagoList( String pago, String desde, String hasta );

	public List getEntityResultadoList( String tipo, String excluirTxt, String desde, String hasta );

	public List<ItemResultado> getEntityResultadoAnualList( String tipo, String excluirTxt, String anio );

	public BigDecimal getTotalMes( String tipo, String modulo, String etiqueta, String contacto, String aniomes );

}
