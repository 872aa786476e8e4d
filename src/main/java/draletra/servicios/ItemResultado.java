/*
 * Carries one row of a results listing: module, label, contact, an optional date and detail, an
 * amount and optional monthly amounts. The getters ending in Sg return those amounts with a sign
 * chosen from the module through ServicioGralSvc.isComprobanteDb.
 */
package draletra.servicios;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class ItemResultado {

	private String modulo;
	private String etiqueta;
	private String contacto;
	private Date fecha;
	private String detalle;
	private BigDecimal importe;
	private List<BigDecimal> meses;

	public ItemResultado( String modulo, String etiqueta, String contacto, Date fecha, String detalle,
			BigDecimal importe ) {
		this.modulo = modulo;
		this.etiqueta = etiqueta;
		this.contacto = contacto;
		this.fecha = fecha;
		this.detalle = detalle;
		this.importe = importe;
	}

	/**
	 * Leaves fecha, detalle and meses null.
	 */
	public ItemResultado( String modulo, String etiqueta, String contacto, BigDecimal importe ) {
		this.modulo = modulo;
		this.etiqueta = etiqueta;
		this.contacto = contacto;
		this.importe = importe;
	}

	/* importe con signo de resultado: Ventas suma, el resto resta */
	private BigDecimal signo( BigDecimal valor ) {
		// Null passes through unchanged. When the check on modulo is true the value keeps its
		// sign; otherwise it is negated, so 250 becomes -250.
		if (valor == null || ServicioGralSvc.isComprobanteDb(modulo, null)) {
			return valor;
		}
		return valor.negate();
	}

	public BigDecimal getImporteSg() {
		return signo(importe);
	}

	/**
	 * mes is a zero-based index into meses, which setMeses must have set first.
	 */
	public BigDecimal getImporteMensualSg( int mes ) {
		return signo(meses.get(mes));
	}

	/* getters */

	public String getModulo() {
		return modulo;
	}

	public String getEtiqueta() {
		return etiqueta;
	}

	public String getContacto() {
		return contacto;
	}

	public Date getFecha() {
		return fecha;
	}

	public String getDetalle() {
		return detalle;
	}

	public BigDecimal getImporte() {
		return importe;
	}

	public void setMeses( List<BigDecimal> meses ) {
		this.meses = meses;
	}

}
