/*
 * Holds one row of a two-period comparison: who and what the row groups, then a count and signed
 * amount for an earlier window and for the current one. Two derived getters compute the amount
 * difference and the percentage change from those amounts.
 */
package draletra.servicios;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Date;

public class ItemComparativo {

	private String etiqueta;
	private String contacto;
	private Date fecha;
	private String detalle;

	private BigInteger cantAnt;
	/**
	 * Starts at zero, but the constructor can overwrite it with null, as when a SQL sum finds no
	 * rows.
	 */
	private BigDecimal importeAnt = BigDecimal.ZERO;

	private BigInteger cantMes;
	private BigDecimal importeMes = BigDecimal.ZERO;

	public ItemComparativo() {
	}

	public ItemComparativo( String etiqueta, String contacto, Date fecha, String detalle, BigInteger cantAnt,
			BigDecimal importeAnt, BigInteger cantMes, BigDecimal importeMes ) {
		this.etiqueta = etiqueta;
		this.contacto = contacto;
		this.fecha = fecha;
		this.detalle = detalle;

		this.cantAnt = cantAnt;
		this.importeAnt = importeAnt;

		this.cantMes = cantMes;
		this.importeMes = importeMes;
	}

	/**
	 * Current minus earlier amount, or null if either is null; 150 and 100 give 50.
	 */
	public BigDecimal getImporteDif() {
		if (importeMes != null && importeAnt != null) {
			return importeMes.subtract(importeAnt);
		}
		return null;
	}

	/**
	 * Percentage change relative to the earlier amount, at two decimals with CEILING rounding
	 * toward positive infinity: earlier 3 and current 4 give 100/3 = 33.333, returned as 33.34.
	 * Returns null when either amount is null or the earlier amount is zero, which keeps divide
	 * from being reached with a zero divisor.
	 */
	public BigDecimal getImportePorc() {
		if (importeMes != null && importeAnt != null && importeAnt.signum() != 0) {
			BigDecimal d = importeMes.subtract(importeAnt).multiply(new BigDecimal(100));
			return d.divide(importeAnt, 2, RoundingMode.CEILING);
		}
		return null;
	}

	/* getters */

	public String getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta( String etiqueta ) {
		this.etiqueta = etiqueta;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha( Date fecha ) {
		this.fecha = fecha;
	}

	public String getContacto() {
		return contacto;
	}

	public void setContacto( String contacto ) {
		this.contacto = contacto;
	}

	public String getDetalle() {
		return detalle;
	}

	public void setDetalle( String detalle ) {
		this.detalle = detalle;
	}

	public BigInteger getCantAnt() {
		return cantAnt;
	}

	public void setCantAnt( BigInteger cantAnt ) {
		this.cantAnt = cantAnt;
	}

	public BigDecimal getImporteAnt() {
		return importeAnt;
	}

	public void setImporteAnt( BigDecimal importeAnt ) {
		this.importeAnt = importeAnt;
	}

	public BigInteger getCantMes() {
		return cantMes;
	}

	public void setCantMes( BigInteger cantMes ) {
		this.cantMes = cantMes;
	}

	public BigDecimal getImporteMes() {
		return importeMes;
	}

	public void setImporteMes( BigDecimal importeMes ) {
		this.importeMes = importeMes;
	}

}
