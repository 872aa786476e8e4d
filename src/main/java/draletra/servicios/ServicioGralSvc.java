/*
 * Passes the report queries through to dao and adds static helpers that total the results. The
 * annual query also calls dao once per row for each month. It attaches thirteen values to each row
 * and adds them into totalResultadoAnual, which getTotalResultadoAnual later reads. That instance
 * state links the two calls, so the list must be loaded before any total is read.
 */
package draletra.servicios;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qap.modulo.comprobante.Comprobante;

public class ServicioGralSvc implements Serializable, IServicioGralSvc {
    
	/**
	 * setDao must supply this before any query method is called.
	 */
	private IServicioGralDao dao;

	public void setDao(IServicioGralDao dao) {
        this.dao=dao;
    }

	// Service
	@Override
	public List getEntityComparativoList(String modulo, String ini, String desde, String hasta) {
		return dao.getEntityComparativoList(modulo, ini, desde, hasta);		
	}
	
	@Override
	public List getEntityPagoList(String pago, String desde, String hasta) {
		return dao.getEntityPagoList(pago, desde, hasta);
	}

	@Override
	public List getEntityResultadoList(String tipo, String excluirTxt, String desde, String hasta) {
		return dao.getEntityResultadoList(tipo, excluirTxt, desde, hasta);
	}

	@Override
	public List<ItemResultado> getEntityResultadoAnualList(String tipo, String excluirTxt, String anio) {
		// Resetting the totals before the loop stops a second call, with another year or filter,
		// from adding onto the earlier sums.
		List<ItemResultado> resultado = dao.getEntityResultadoAnualList(tipo, excluirTxt, anio);
		initResultadoAnual();
		for(ItemResultado r : resultado) {
			// Makes twelve dao calls per row, one per "anio-MM" month, so N rows cost 12N queries.
			// r.getImporte() lands at index 12, in line with the TOTAL header.
			List<BigDecimal> totalesXmes = new ArrayList<BigDecimal>(Arrays.asList(
						  dao.getTotalMes(tipo, r.getModulo(), r.getEtiqueta(), r.getContacto(), anio+"-01")
						  ,dao.getTotalMes(tipo, r.getModulo(), r.getEtiqueta(), r.getContacto(), anio+"-02")
						  ,dao.getTotalMes(tipo, r.getModulo(), r.getEtiqueta(), r.getContacto(), anio+"-03")
						  ,dao.getTotalMes(tipo, r.getModulo(), r.getEtiqueta(), r.getContacto(), anio+"-04")
						  ,dao.getTotalMes(tipo, r.getModulo(), r.getEtiqueta(), r.getContacto(), anio+"-05")
						  ,dao.getTotalMes(tipo, r.getModulo(), r.getEtiqueta(), r.getContacto(), anio+"-06")
						  ,dao.getTotalMes(tipo, r.getModulo(), r.getEtiqueta(), r.getContacto(), anio+"-07")
						  ,dao.getTotalMes(tipo, r.getModulo(), r.getEtiqueta(), r.getContacto(), anio+"-08")
						  ,dao.getTotalMes(tipo, r.getModulo(), r.getEtiqueta(), r.getContacto(), anio+"-09")
						  ,dao.getTotalMes(tipo, r.getModulo(), r.getEtiqueta(), r.getContacto(), anio+"-10")
						  ,dao.getTotalMes(tipo, r.getModulo(), r.getEtiqueta(), r.getContacto(), anio+"-11")
						  ,dao.getTotalMes(tipo, r.getModulo(), r.getEtiqueta(), r.getContacto(), anio+"-12")
						  ,r.getImporte()
					));
			r.setMeses(totalesXmes);
			// Must run after setMeses, because the sums read the monthly values just attached.
			addToResultadoAnual(r);
		}
		return resultado;
	}

	// UTILITY
	public static boolean isComprobanteDb(String modulo, String categoria) {
        // Marks a row as a debit when its module is "Ventas" or its category is "Ingresos". Any
        // other row counts as a credit.
        return "Ventas".equals(modulo) || "Ingresos".equals(categoria);
    }

	/**
	 * Keeps a running balance and writes it onto each input row. Rows Ventas 100, Compras 30 and
	 * Ingresos 50 get saldo 100, 70 and 120, and the result has debe 150, haber 30 and importe
	 * 120. An empty list returns all zeros, and a null importe throws.
	 */
	public static Comprobante getTotalCtaMonetaria(List<Comprobante> lista) {
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal debe =  BigDecimal.ZERO;
		BigDecimal haber =  BigDecimal.ZERO;
		Comprobante resu = new Comprobante();
		for (Comprobante c: lista) {
			if(isComprobanteDb(c.getModulo(), c.getCategoria())) {
				debe = debe.add(c.getImporte());
				total = total.add(c.getImporte());
				c.setDebe(c.getImporte());
			}
			else {
				haber = haber.add(c.getImporte());
				total = total.subtract(c.getImporte());
				c.setHaber(c.getImporte());
			}
			c.setSaldo(total);
		}
		resu.setImporte(total);
		resu.setDebe(debe);
		resu.setHaber(haber);
		resu.setSaldo(total);
		return resu;
	}

	/**
	 * Null amounts are skipped, so an empty list or all-null rows give zero for both amounts.
	 */
	public static ItemComparativo getTotalComparativo(List<ItemComparativo> items) {
		BigDecimal tot = BigDecimal.ZERO;
		BigDecimal ant = BigDecimal.ZERO;
		ItemComparativo resu = new ItemComparativo();
		for (ItemComparativo c: items) {
			if(c.getImporteAnt() != null) {
				ant = ant.add(c.getImporteAnt());
			}
			if(c.getImporteMes() != null) {
				tot = tot.add(c.getImporteMes());
			}
		}
		resu.setImporteAnt(ant);
		resu.setImporteMes(tot);
		return resu;
	}

	/**
	 * Rows whose getImporte is null are skipped, while the others add their getImporteSg.
	 */
	public static BigDecimal getTotalResultado(List<ItemResultado> items) {
		BigDecimal total = BigDecimal.ZERO;
		for (ItemResultado c : items) {
			if(c.getImporte() != null) {
				total = total.add(c.getImporteSg());
			}
		}
		return total;
	}

	/**
	 * The thirteen indexes match the thirteen headers, with 12 as the TOTAL column.
	 */
	private static final List<Integer> indexResultadoAnual = 
		new ArrayList<Integer>(Arrays.asList(0,1,2,3,4,5,6,7,8,9,10,11,12));

	public static List<Integer> getIndexResultadoAnual() {
		return indexResultadoAnual;
	}

	private static final String[] headersResultadoAnual = new String[13];
  	static {
		headersResultadoAnual[0] = "Enero";
		headersResultadoAnual[1] = "Febrero";
		headersResultadoAnual[2] = "Marzo";
		headersResultadoAnual[3] = "Abril";
		headersResultadoAnual[4] = "Mayo";
		headersResultadoAnual[5] = "Junio";
		headersResultadoAnual[6] = "Julio";
		headersResultadoAnual[7] = "Agosto";
		headersResultadoAnual[8] = "Septiembre";
		headersResultadoAnual[9] = "Octubre";
		headersResultadoAnual[10] = "Noviembre";
		headersResultadoAnual[11] = "Diciembre";
		headersResultadoAnual[12] = "TOTAL";
  	}

	public static String[] getHeadersResultadoAnual() {
		return headersResultadoAnual;
	}

	/**
	 * Stays null until getEntityResultadoAnualList runs, so reading a total before that throws.
	 */
	private List<BigDecimal> totalResultadoAnual;

	private void initResultadoAnual() {
		totalResultadoAnual = new ArrayList<BigDecimal>(Arrays.asList(
				BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO ,BigDecimal.ZERO
              	,BigDecimal.ZERO ,BigDecimal.ZERO ,BigDecimal.ZERO ,BigDecimal.ZERO
              	,BigDecimal.ZERO ,BigDecimal.ZERO ,BigDecimal.ZERO ,BigDecimal.ZERO
              	,BigDecimal.ZERO));
	}

	private void addToResultadoAnual(ItemResultado r) {
		// i <= 12 covers all thirteen slots, and null monthly values leave their slot unchanged.
		for(int i = 0; i <= 12; i++ ) {
			if(r.getImporteMensualSg(i) != null ) {
				BigDecimal t = totalResultadoAnual.get(i);
				BigDecimal v = r.getImporteMensualSg(i);
				t = t.add(v);
				totalResultadoAnual.set(i, t);
			}
		}
	}

	@Override
	public BigDecimal getTotalResultadoAnual(Integer index) {
		// The index must be between 0 and 12, or the list throws.
		return totalResultadoAnual.get(index);
	}

	
}
