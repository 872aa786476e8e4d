/*
 * Builds IVA-book totals and tax summaries from ItemLibro rows. calcTotLibroIva folds a book into
 * one totals row, getTotalxCI and calcTotRetenciones sum single amounts, and the three fillResumen
 * methods turn such totals into display rows ending in a balance to pay. The methods are static
 * and keep no state, and none of them rounds.
 */
package draletra.fiscal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import qap.modulo.comprobante.Comprobante;

public class ServicioFiscalSvc implements Serializable {

	/**
	 * Sums importe over items whose condIva equals the argument, skipping items missing either
	 * value; an empty list gives zero. With rows (A, 100), (A, 50), (B, 30) and condIva A the
	 * result is 150.
	 */
	public static BigDecimal getTotalxCI( String condIva, List<ItemLibro> libro ) {
		BigDecimal total = BigDecimal.ZERO;

		for (ItemLibro c : libro) {
			if (c.getImporte() != null && c.getCondIva() != null)
				if (condIva.equals(c.getCondIva()))
					total = total.add(c.getImporte());
		}
		return total;
	}

	/**
	 * Four rows: sales IVA, then purchase IVA and retentions negated, then sales IVA minus both,
	 * so the first three add up to the fourth; sales IVA 210, purchases 84 and retentions 20 give
	 * 210, -84, -20 and 106.
	 */
	public static List<ItemLibro> fillResumenIVA( ItemLibro totVtas, ItemLibro totCpas, BigDecimal totRet ) {
		List<ItemLibro> lista = new ArrayList<ItemLibro>();

		// IVA Ventas
		ItemLibro renglon1 = new ItemLibro();
		renglon1.setComprobanteTxt("Total IVA Ventas");
		renglon1.setImporte(totVtas.getIva());
		lista.add(renglon1);

		// IVA Compras
		ItemLibro renglon2 = new ItemLibro();
		renglon2.setComprobanteTxt("Total IVA Compras");
		renglon2.setImporte(totCpas.getIva().negate());
		lista.add(renglon2);

		// Total Retenciones
		ItemLibro renglon3 = new ItemLibro();
		renglon3.setComprobanteTxt("Total Retenciones IVA");
		renglon3.setImporte(totRet.negate());
		lista.add(renglon3);

		// Resumen a Pagar
		BigDecimal impo4 = totVtas.getIva().subtract(totCpas.getIva()).subtract(totRet);
		ItemLibro renglon4 = new ItemLibro();
		renglon4.setComprobanteTxt("IVA a Pagar");
		renglon4.setImporte(impo4);
		lista.add(renglon4);

		return lista;
	}

	public static List<ItemLibro> fillResumenIIBB( ItemLibro totVtas, ItemLibro totCpas, BigDecimal totRet ) {
		List<ItemLibro> lista = new ArrayList<ItemLibro>();

		// IIBB 3.5% Ventas
		BigDecimal impo1 = totVtas.getNeto().multiply(new BigDecimal("0.035"));
		String ng = ( new DecimalFormat( "#,###,##0.00" ) ).format( totVtas.getNeto() );
		 ItemLibro renglon1 = new ItemLibro();
		 renglon1.setComprobanteTxt( "3.5 % de Neto Gravado Ventas ( " + ng +" )");
		 renglon1.setImporte( impo1);
		 lista.add(renglon1);

		// IIBB Percepciones
		ItemLibro renglon2 = new ItemLibro();
		renglon2.setComprobanteTxt("Total Percepciones IIBB");
		renglon2.setImporte(totCpas.getImpu1().negate());
		lista.add(renglon2);

		// IIBB Retenciones
		ItemLibro renglon3 = new ItemLibro();
		renglon3.setComprobanteTxt("Total Retenciones IIBB");
		renglon3.setImporte(totRet.negate());
		lista.add(renglon3);

		// Resumen a Pagar
		BigDecimal impo4 = impo1.subtract(totCpas.getImpu1()).subtract(totRet);
		ItemLibro renglon4 = new ItemLibro();
		renglon4.setComprobanteTxt("IIBB a Pagar");
		renglon4.setImporte(impo4);
		lista.add(renglon4);

		return lista;
	}

	public static List<ItemLibro> fillResumenIIGG( ItemLibro totVtas, ItemLibro totCpas, BigDecimal totRet ) {
		List<ItemLibro> lista = new ArrayList<ItemLibro>();

		// IIGG 35% Ventas
		BigDecimal impo1 = totVtas.getNeto().multiply(new BigDecimal("0.35"));
		String ng = ( new DecimalFormat( "#,###,##0.00" ) ).format( totVtas.getNeto() );
		 ItemLibro renglon1 = new ItemLibro();
		 renglon1.setComprobanteTxt( "35 % de Neto Gravado Ventas ( " + ng +" )");
		 renglon1.setImporte( impo1);
		 lista.add(renglon1);

		// IIGG Retenciones
		ItemLibro renglon2 = new ItemLibro();
		renglon2.setComprobanteTxt("Total de Retenciones IIGG");
		renglon2.setImporte(totRet.negate());
		lista.add(renglon2);

		// Resumen a Pagar
		BigDecimal impo4 = impo1.subtract(totRet);
		ItemLibro renglon4 = new ItemLibro();
		renglon4.setComprobanteTxt("IIGG a Pagar (Maximo ESTIMADO)");
		renglon4.setImporte(impo4);
		lista.add(renglon4);

		return lista;
	}

	public static ItemLibro calcTotLibroIva( List<ItemLibro> libro ) {

		// Each amount is grown by calling add on this fresh item's own value, so a new ItemLibro
		// must start every amount non-null; null fields in rows are skipped, and an empty list
		// returns the fresh item unchanged.
		ItemLibro totalLibroIva = new ItemLibro();

		for (ItemLibro c : libro) {
			if (c.getImporte() != null)
				totalLibroIva.setImporte(totalLibroIva.getImporte().add(c.getImporte()));
			if (c.getNograv() != null)
				totalLibroIva.setNograv(totalLibroIva.getNograv().add(c.getNograv()));
			if (c.getNeto() != null)
				totalLibroIva.setNeto(totalLibroIva.getNeto().add(c.getNeto()));
			if (c.getIva() != null)
				totalLibroIva.setIva(totalLibroIva.getIva().add(c.getIva()));
			if (c.getImpu1() != null)
				totalLibroIva.setImpu1(totalLibroIva.getImpu1().add(c.getImpu1()));
			if (c.getImpu2() != null)
				totalLibroIva.setImpu2(totalLibroIva.getImpu2().add(c.getImpu2()));
			if (c.getImpu3() != null)
				totalLibroIva.setImpu3(totalLibroIva.getImpu3().add(c.getImpu3()));
			if (c.getImpu4() != null)
				totalLibroIva.setImpu4(totalLibroIva.getImpu4().add(c.getImpu4()));
		}
		return totalLibroIva;
	}

	/**
	 * Sums importe across the vouchers, skipping nulls; an empty list gives zero.
	 */
	public static BigDecimal calcTotRetenciones( List<Comprobante> items ) {
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal val;

		for (Comprobante c : items) {
			val = c.getImporte();
			if (val != null)
				total = total.add(val);
		}
		return total;
	}
}
