/*
 * Runs report queries over the comprobante table, each filtered by the user from
 * DraletraUtilJsf.getCurrentUser. The comparison list runs native SQL on the session; the other
 * methods run HQL with positional parameters through the Hibernate template, mostly choosing a
 * query text by the tipo string. All summary queries exclude the Pagos and Cobros categories and
 * add importe times signo, and the list queries unpack Object[] rows into ItemComparativo or
 * ItemResultado.
 */
package draletra.servicios;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.hibernate.SQLQuery;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import draletra.util.DraletraUtilJsf;

import qap.util.PeriodoUtil;

public class ServicioGralDaoHbm extends HibernateDaoSupport implements Serializable, IServicioGralDao {

	@Override
	@SuppressWarnings("rawtypes")
	public List getEntityComparativoList(String modulo, String ini, String desde, String hasta) {
		String user = DraletraUtilJsf.getCurrentUser();

		// One row per module, etiqueta and contacto_txt with any voucher in [ini, hasta];
		// correlated subqueries count and sum that group's vouchers over the earlier window [ini,
		// desde) and the current window [desde, hasta]. The <=> operator is MySQL's null-safe
		// equality, so a group whose etiqueta or contacto is null still matches its own vouchers.
		// A window with no vouchers yields count 0 but a null sum.
		final String QUERY = "SELECT c.etiqueta, c.contacto_txt, max(c.fecha), "
				+ " max(CONCAT(c.comprobante_txt,CONCAT(' ',c.nro_fmt))), "
				+ " (select count(*) from comprobante ant "
				+ "       where (ant.propietario = :user) and (ant.modulo = :modulo) and "
				+ "             (ant.categoria <> 'Pagos') and (ant.categoria <> 'Cobros') and "
				+ "             (ant.etiqueta <=> c.etiqueta) and "
				+ "             (ant.contacto_txt <=> c.contacto_txt) and "
				+ "             (ant.fecha  >= :ini) and (ant.fecha < :desde) ) as cant_ant, "
				+ " (select  sum(ant.importe*ant.signo) from comprobante ant "
				+ "       where (ant.propietario = :user) and (ant.modulo = :modulo) and "
				+ "             (ant.categoria <> 'Pagos') and (ant.categoria <> 'Cobros') and "
				+ "             (ant.etiqueta <=> c.etiqueta) and "
				+ "             (ant.contacto_txt <=> c.contacto_txt) and "
				+ "             (ant.fecha  >= :ini) and (ant.fecha < :desde) ) as total_ant, "
				+ " (select count(*) from comprobante mes "
				+ "       where (mes.propietario = :user) and (mes.modulo = :modulo) and "
				+ "             (mes.categoria <> 'Pagos') and (mes.categoria <> 'Cobros') and "
				+ "             (mes.etiqueta <=> c.etiqueta) and "
				+ "             (mes.contacto_txt <=> c.contacto_txt) and "
				+ "             (mes.fecha  >= :desde) and (mes.fecha <= :hasta) ) as cant_mes, "
				+ " (select  sum(mes.importe*mes.signo) from comprobante mes "
				+ "       where (mes.propietario = :user) and (mes.modulo = :modulo) and "
				+ "             (mes.categoria <> 'Pagos') and (mes.categoria <> 'Cobros') and "
				+ "             (mes.etiqueta <=> c.etiqueta) and "
				+ "             (mes.contacto_txt <=> c.contacto_txt) and "
				+ "             (mes.fecha  >= :desde) and (mes.fecha <= :hasta) ) as total_mes "
				+ " from comprobante as c " + " where (c.propietario = :user) and (c.modulo = :modulo) and "
				+ "       (c.categoria <> 'Pagos') and (c.categoria <> 'Cobros') and "
				+ "       (c.fecha  >= :ini) and (c.fecha <= :hasta) " + " group by c.modulo, c.etiqueta, c.contacto_txt ";
		SQLQuery sqlQuery = getSession().createSQLQuery(QUERY);

		sqlQuery.setParameter("user", user);
		sqlQuery.setParameter("modulo", modulo);
		// The three bounds are bound as plain strings and compared by the database against fecha.
		sqlQuery.setParameter("ini", ini);
		sqlQuery.setParameter("desde", desde);
		sqlQuery.setParameter("hasta", hasta);

		// Execute the query
		List array_list = sqlQuery.list(); // array list rtta

		// desarmo el objeto antes de usarlo
		List resu_list = new ArrayList();
		Iterator it = array_list.iterator();
		while (it.hasNext()) {
			// Columns arrive in select order; the casts expect count(*) as BigInteger and the sums
			// as BigDecimal, and a different driver mapping would throw ClassCastException here.
			Object[] c = (Object[]) it.next();
			resu_list.add(new ItemComparativo((String) c[0], (String) c[1], (Date) c[2], (String) c[3],
					(BigInteger) c[4], (BigDecimal) c[5], (BigInteger) c[6], (BigDecimal) c[7]));
		}

		return resu_list;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public List getEntityPagoList(String pago, String desde, String hasta) {
		String usr = DraletraUtilJsf.getCurrentUser();
		// Matches one payment form within an inclusive date range, ordered by fecha, orden and id.
		// Unlike the summaries it keeps every category.
		String hquery = "from Comprobante "
				+ " where (propietario = ?) and (pagoForma = ?) and "
				+ "  (fecha between ? and ?) "
				+ " order by fecha, orden, id";
		// java.sql.Date.valueOf needs yyyy-[m]m-[d]d text and throws IllegalArgumentException
		// otherwise.
		return getHibernateTemplate().find(hquery, new Object[] { usr, pago, java.sql.Date.valueOf(desde), java.sql.Date.valueOf(hasta) });
	}

	@Override
	@SuppressWarnings("rawtypes")
	public List getEntityResultadoList(String tipo, String excluirTxt, String desde, String hasta) {
		String usr = DraletraUtilJsf.getCurrentUser();
		// Default text, used for any tipo not matched below, groups by module only and fills
		// etiqueta and refAlias with '***'. Every variant drops the excluirTxt module and Saldo
		// Inicial vouchers, and since the tipo strings differ at most one override applies.
		String hquery = "select c.modulo, '***' as etiqueta, '***' as refAlias, max(c.fecha) as fecha, "
				+ "    count(*)||' Comprobantes' as detalle, sum(c.importe*c.signo) as total " + " from Comprobante c "
				+ " where (c.propietario = ?) and " + "       (c.modulo <> ?) and "
				+ "       (c.categoria <> 'Pagos') and (c.categoria <> 'Cobros') and "
				+ "       (c.comprobanteTxt <> 'Saldo Inicial') and " + "       (c.fecha between ? and ?) "
				+ " group by c.modulo " + " order by c.modulo desc";
		if ("x Etiqueta".equals(tipo)) {
			hquery = "select c.modulo, c.etiqueta, '***' as refAlias, max(c.fecha) as fecha, "
					+ "    count(*)||' Comprobantes' as detalle, sum(c.importe*c.signo) as total "
					+ " from Comprobante c " + " where (c.propietario = ?) and "
					+ "       (c.modulo <> ?) and " + "       (c.categoria <> 'Pagos') and (c.categoria <> 'Cobros') and "
					+ "       (c.comprobanteTxt <> 'Saldo Inicial') and "
					+ "       (c.fecha between ? and ?) "
					+ " group by c.modulo, c.etiqueta " + " order by c.modulo desc, c.etiqueta";
		}
		if ("x Entidad".equals(tipo)) {
			hquery = "select c.modulo, c.etiqueta, c.contactoTxt, max(c.fecha) as fecha, "
					+ "    count(*)||' Comprobantes' as detalle, sum(c.importe*c.signo) as total "
					+ " from Comprobante c " + " where (c.propietario = ?) and "
					+ "       (c.modulo <> ?) and " + "       (c.categoria <> 'Pagos') and (c.categoria <> 'Cobros') and "
					+ "       (c.comprobanteTxt <> 'Saldo Inicial') and "
					+ "       (c.fecha between ? and ?) "
					+ " group by c.modulo, c.etiqueta, c.contactoTxt "
					+ " order by c.modulo desc, c.etiqueta, c.contactoTxt ";
		}
		if ("x Comprobante".equals(tipo)) {
			// The only unaggregated variant: one row per voucher, with detalle built from
			// comprobanteTxt and nroFmt and the signed amount of that voucher.
			hquery = "select c.modulo, c.etiqueta, c.contactoTxt, c.fecha, "
					+ "    c.comprobanteTxt||' '||c.nroFmt as detalle, (c.importe*c.signo) as total "
					+ " from Comprobante c " + " where (c.propietario = ?) and "
					+ "       (c.modulo <> ?) and " + "       (c.categoria <> 'Pagos') and (c.categoria <> 'Cobros') and "
					+ "       (c.comprobanteTxt <> 'Saldo Inicial') and "
					+ "       (c.fecha between ? and ?) "
					+ " order by c.modulo desc, c.etiqueta, c.contactoTxt, c.fecha, c.orden, c.id ";
		}

		List array_list = getHibernateTemplate().find(hquery,
				new Object[] { usr, excluirTxt, java.sql.Date.valueOf(desde), java.sql.Date.valueOf(hasta) });

		// desarmo el objeto antes de usarlo
		List resu_list = new ArrayList();
		Iterator it = array_list.iterator();
		while (it.hasNext()) {
			Object[] c = (Object[]) it.next();
			// All four variants select the same six columns in the same order, so one constructor
			// call maps them.
			resu_list.add(new ItemResultado((String) c[0], (String) c[1], (String) c[2], (Date) c[3], (String) c[4],
					(BigDecimal) c[5]));
		}

		return resu_list;
	}

	/* Anual x Modulo ============================================= */

	@Override
	public List<ItemResultado> getEntityResultadoAnualList(String tipo, String excluirTxt, String anio) {
		String usr = DraletraUtilJsf.getCurrentUser();

		// Spans the whole calendar year, both ends inclusive; anio must be a four-digit year or
		// the later valueOf calls throw.
		String desde = anio + "-01-01";
		String hasta = anio + "-12-31";

		// Four columns without date or detalle. There is no x Comprobante variant here, so that
		// tipo gets this per-module grouping.
		String hquery = "select c.modulo, '***' as etiqueta, '***' as contactoTxt, " + "    sum(c.importe*c.signo) as total "
				+ " from Comprobante c " + " where (c.propietario = ?) and " + "       (c.modulo <> ?) and "
				+ "       (c.categoria <> 'Pagos') and (c.categoria <> 'Cobros') and "
				+ "       (c.comprobanteTxt <> 'Saldo Inicial') and " + "       (c.fecha between ? and ?) "
				+ " group by c.modulo " + " order by c.modulo desc";
		if ("x Etiqueta".equals(tipo)) {
			hquery = "select c.modulo, c.etiqueta, '***' as contactoTxt, " + "    sum(c.importe*c.signo) as total "
					+ " from Comprobante c " + " where (c.propietario = ?) and " + "       (c.modulo <> ?) and "
					+ "       (c.categoria <> 'Pagos') and (c.categoria <> 'Cobros') and "
					+ "       (c.comprobanteTxt <> 'Saldo Inicial') and "
					+ "       (c.fecha between ? and ?) "
					+ " group by c.modulo, c.etiqueta " + " order by c.modulo desc, c.etiqueta";
		}
		if ("x Entidad".equals(tipo)) {
			hquery = "select c.modulo, c.etiqueta, c.contactoTxt, " + "    sum(c.importe*c.signo) as total "
					+ " from Comprobante c " + " where (c.propietario = ?) and " + "       (c.modulo <> ?) and "
					+ "       (c.categoria <> 'Pagos') and (c.categoria <> 'Cobros') and "
					+ "       (c.comprobanteTxt <> 'Saldo Inicial') and "
					+ "       (c.fecha between ? and ?) "
					+ " group by c.modulo, c.etiqueta, c.contactoTxt "
					+ " order by c.modulo desc, c.etiqueta, c.contactoTxt ";
		}

		@SuppressWarnings("unchecked")
		List<Object[]> list = getHibernateTemplate().find(hquery,
				new Object[] { usr, excluirTxt, java.sql.Date.valueOf(desde), java.sql.Date.valueOf(hasta) });

		// desarmo el objeto antes de usarlo
		List<ItemResultado> resu_list = new ArrayList<ItemResultado>();
		for (Object[] c : list) {
			resu_list.add(new ItemResultado((String) c[0], (String) c[1], (String) c[2], (BigDecimal) c[3]));
		}

		return resu_list;
	}

	/* Total x Mes + Modulo ======================================= */

	@Override
	public BigDecimal getTotalMes(String tipo, String modulo, String etiqueta, String contacto, String aniomes) {
		String usr = DraletraUtilJsf.getCurrentUser();

		// aniomes must be yyyy-mm; the upper bound is whatever PeriodoUtil.lastDay returns for the
		// first day's ISO text, and it must parse as a date too.
		java.sql.Date desde = java.sql.Date.valueOf(aniomes + "-01");
		java.sql.Date hasta = java.sql.Date.valueOf(PeriodoUtil.lastDay(desde.toString()));

		// Default text, for x Entidad and any unlisted tipo, narrows by module, etiqueta and
		// contacto. It uses plain =, so a null etiqueta or contacto matches no rows.
		String hquery = "select sum(c.importe*c.signo) " + " from Comprobante c " + " where (c.propietario = ?) and "
				+ "       (c.modulo = ?) and " + "       (c.etiqueta = ?) and " + "       (c.contactoTxt = ?) and "
				+ "       (c.categoria <> 'Pagos') and (c.categoria <> 'Cobros') and "
				+ "       (c.comprobanteTxt <> 'Saldo Inicial') and " + "       (c.fecha between ? and ?) "
				+ " order by c.modulo desc";
		// Each params array must match its query's placeholders in count and order, so the array
		// is replaced together with the text.
		Object[] params = new Object[] { usr, modulo, etiqueta, contacto, desde, hasta };
		if ("x Etiqueta".equals(tipo)) {
			hquery = "select sum(c.importe*c.signo) " + " from Comprobante c " + " where (c.propietario = ?) and "
					+ "       (c.modulo = ?) and " + "       (c.etiqueta = ?) and "
					+ "       (c.categoria <> 'Pagos') and (c.categoria <> 'Cobros') and "
					+ "       (c.comprobanteTxt <> 'Saldo Inicial') and "
					+ "       (c.fecha between ? and ?) " + " order by c.modulo desc";
			params = new Object[] { usr, modulo, etiqueta, desde, hasta };
		}
		// Both these tipos total the whole module, without etiqueta or contacto.
		if ("Global".equals(tipo) || "x Comprobante".equals(tipo)) {
			hquery = "select sum(c.importe*c.signo) " + " from Comprobante c " + " where (c.propietario = ?) and "
					+ "       (c.modulo = ?) and " + "       (c.categoria <> 'Pagos') and (c.categoria <> 'Cobros') and "
					+ "       (c.comprobanteTxt <> 'Saldo Inicial') and "
					+ "       (c.fecha between ? and ?) " + " order by c.modulo desc";
			params = new Object[] { usr, modulo, desde, hasta };
		}

		@SuppressWarnings("unchecked")
		List<BigDecimal> list = getHibernateTemplate()
				.find(hquery, params);

		// An aggregate without group by returns a single row, so index 0 exists; when no voucher
		// matches, that sum is null and null is returned.
		return list.get(0);
	}

}
