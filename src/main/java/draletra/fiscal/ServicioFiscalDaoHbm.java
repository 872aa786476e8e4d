/*
 * Hibernate queries behind the fiscal screens, each limited to comprobantes owned by the current
 * user. getEntityLibroList projects each Factura or Nota comprobante of a module and period,
 * joined to its impuestos, into ItemLibro rows. getEntityRetencionList returns whole Comprobante
 * entities of one exact comprobanteTxt. Both take desde and hasta as date strings.
 */
package draletra.fiscal;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import draletra.util.DraletraUtilJsf;

public class ServicioFiscalDaoHbm extends HibernateDaoSupport implements Serializable, IServicioFiscalDao {

    @Override
    public List getEntityLibroList(
            String modulo, String desde, String hasta) {

        String usr = DraletraUtilJsf.getCurrentUser();
        // Every amount is multiplied by c.signo in the query, so rows come back signed. The left
        // join keeps comprobantes with no impuestos, whose tax columns then come back null. A
        // comprobante with several impuestos yields one row per impuesto.
        String hquery = "select c.id, c.categoria, c.fecha, c.comprobanteTxt, c.nroFmt, "
                + "    c.contactoTxt, c.contactoNomb, c.domicilio, c.localidad, c.docNro, c.condIva, "
                + "    c.signo, c.signo*c.importe, c.signo*i.nograv, c.signo*i.neto, c.signo*i.iva, "
                + "    c.signo*i.impu1, c.signo*i.impu2, c.signo*i.impu3, c.signo*i.impu4 "
                + " from Comprobante c left join c.impuestos i "
                + "  where (c.propietario = ?) and (c.modulo = ?) "
                + "   and (c.fecha between ? and ?) "
                + "   and ( (c.comprobanteTxt like 'Factura%') or (c.comprobanteTxt like 'Nota%') ) "
                + " order by c.fecha, c.orden, c.id";

        // java.sql.Date.valueOf throws IllegalArgumentException unless both strings are in
        // yyyy-[m]m-[d]d form; between includes both end dates.
        List array_list = getHibernateTemplate().find(
                hquery, new Object[]{usr, modulo, java.sql.Date.valueOf(desde), java.sql.Date.valueOf(hasta)});

        List resu_list = new ArrayList();
        Iterator it = array_list.iterator();

        while (it.hasNext()) {
            // Each result is an Object[] in select-list order; the casts must match the mapped
            // property types, or a ClassCastException is thrown here.
            Object[] c = (Object[]) it.next();

            resu_list.add(new ItemLibro(
                    (Integer) c[0],
                    (String) c[1],
                    (Date) c[2],
                    (String) c[3],
                    (String) c[4],
                    (String) c[5],
                    (String) c[6],
                    (String) c[7],
                    (String) c[8],
                    (String) c[9],
                    (String) c[10],
                    (Short) c[11],
                    (BigDecimal) c[12],
                    (BigDecimal) c[13],
                    (BigDecimal) c[14],
                    (BigDecimal) c[15],
                    (BigDecimal) c[16],
                    (BigDecimal) c[17],
                    (BigDecimal) c[18],
                    (BigDecimal) c[19]));
        }

        return resu_list;
    }

    @Override
    public List getEntityRetencionList(
            String comprobante, String desde, String hasta) {

        String usr = DraletraUtilJsf.getCurrentUser();
        // comprobanteTxt must match exactly, unlike the Factura and Nota prefix match above.
        String hquery = "from Comprobante "
                + " where (propietario = ?) and (comprobanteTxt = ?) and "
                + " (fecha between ? and ?) "
                + " order by fecha, orden, id";

        return getHibernateTemplate().find(
                hquery, new Object[]{usr, comprobante, java.sql.Date.valueOf(desde), java.sql.Date.valueOf(hasta)});
    }
}
