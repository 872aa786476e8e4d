/*
 * Hibernate data access for Comprobante rows of the current user. The list methods build HQL
 * format templates with %s placeholders and hand them, with the caller's filter array, to the
 * inherited queryFilterOwner. They differ in whether a categoria, a contact or a payment form
 * narrows the result, and each sorts by fecha, orden and id, all descending. The class also builds
 * new vouchers with defaults, finds the highest formatted number for a voucher type, and saves by
 * persist or merge depending on whether id is set.
 */
package qap.modulo.comprobante;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import draletra.util.DraletraUtilJsf;

import qap.crud.AbstractCrudDaoHbm;
import qap.crud.InterfaceCrudDao;
import qap.util.ModuloUtil;

public class ComprobanteDaoHbm extends AbstractCrudDaoHbm implements Serializable, InterfaceCrudDao, IComprobanteDao {

    // Constante
    public static String CTA_CTE = "Cta. Cte.";

    // ------------------------------------------------------------------------
    /**
     * Constructor
     */
    public ComprobanteDaoHbm() {
        super(Comprobante.class);
    }

    // ------------------------------------------------------------------------
    /**
     *
     * @param filter
     * @return Lista de Comprobantes filtrada
     */
    @Override
    public List findFilterOwner(String[] filter) {
        // Filtrado interesa sobre todos los contactos
        if (CTA_CTE.equals(filter[1])) {
            // filter[1] is the category. "Cta. Cte." is rewritten to empty so the category-free
            // template is used; this changes the caller's array.
            filter[1] = "";
        }
        
        //Obtiene Lista
        String hquery;
        // With an empty category, the fourth placeholder is a bare fragment instead of a categoria
        // LIKE test. Either way the dates come last, as two bounds for between.
        if (filter[1].isEmpty()) {
            // filtrando desde Inicio filter[1]='', en Libro filter[1]=Categoria 
            hquery = "from %s where ( propietario = '%s' ) "
                   + "   and ( modulo = '%s' )"
                   + "   %s"
                   + "   and ( fecha between '%s' and '%s' ) "
                   + "   order by fecha desc, orden desc, id desc";
        } else {
            // filtrando desde Libro filter1=Categoria
            hquery = "from %s where ( propietario = '%s' ) "
                   + "   and ( modulo = '%s' )"
                   + "   and ( categoria like '%s' ) "
                   + "   and ( fecha between '%s' and '%s' ) "
                   + "   order by fecha desc, orden desc, id desc";
        }    
        // filter must supply values in the placeholder order of the chosen template.
        return this.queryFilterOwner(hquery, filter);
    }

    // ------------------------------------------------------------------------
    /**
     *
     * @param filter
     * @return Comprobante de la cuenta + Cta. Cte.
     */
    @Override
    public List findFilterContacto(String[] filter) {
        // Si es Cta. Cte. filtra por TODOS los contactos
        if (CTA_CTE.equals(filter[1])) {
            // Same rewrite as in findFilterOwner, also changing the caller's array.
            filter[1] = "";
        }

        //Obtiene Lista
        String hquery;
        // Adds a contactoId test before the date range. Its placeholder is unquoted, so it is
        // compared as a number.
        if (filter[1].isEmpty()) {
            // filtrando desde Inicio filter[1]='', en Libro filter[1]=Categoria 
            hquery = "from %s where ( propietario = '%s' ) "
                   + "   and ( modulo = '%s' )"
                   + "   %s"
                   + "   and ( contactoId = %s ) "
                   + "   and ( fecha between '%s' and '%s' ) "
                   + "   order by fecha desc, orden desc, id desc";
        } else {
            // filtrando desde Libro filter1=Categoria
            hquery = "from %s where ( propietario = '%s' ) "
                   + "   and ( modulo = '%s' )"
                   + "   and ( categoria like '%s' ) "
                   + "   and ( contactoId = %s ) "
                   + "   and ( fecha between '%s' and '%s' ) "
                   + "   order by fecha desc, orden desc, id desc";
        }    
        return this.queryFilterOwner(hquery, filter);
    }

    // ------------------------------------------------------------------------
    /**
     *
     * @param filter
     * @return Comprobante de la cuenta + Contado
     */
    @Override
    public List findFilterPago(String[] filter) {
        // The date range applies to every row. A row then qualifies either by modulo plus contact,
        // or by pagoForma alone, so rows with that pagoForma come from any modulo or contact.
        String hquery = "from %s where ( propietario = '%s' ) "
                        + "   and ( fecha between '%s' and '%s' ) "
                        + "   and ((( modulo = '%s' ) and ( contactoId = %s )) "
                        + "        or ( pagoForma = '%s' )) "
                        + "   order by fecha desc, orden desc, id desc";
        return this.queryFilterOwner(hquery, filter);
    }

    // ------------------------------------------------------------------------
    /**
     *
     * @param modulo
     * @param categoria
     * @return Nuevo Comprobante
     */
    @Override
    public Comprobante newEntity(String modulo, String categoria) {
        // A new voucher is owned by the current user and dated now, with a payment due date of
        // now.
        Comprobante newEntity = (Comprobante) super.newEntity();
        String userName = DraletraUtilJsf.getCurrentUser();
        newEntity.setPropietario(userName);
        newEntity.setModulo(modulo);
        // If categoria equals the modulo's categoria3 text, the voucher gets categoria2 instead;
        // any other value is kept. categoria must not be null.
        if (categoria.equals(ModuloUtil.textByModulo("categoria3", modulo))) {
            categoria = ModuloUtil.textByModulo("categoria2", modulo);
        }
        newEntity.setCategoria(categoria);
        newEntity.setFecha(new Date());
        newEntity.setPagoVto(new Date());
        return newEntity;
    }

    // ------------------------------------------------------------------------
    @Override
    public String getMaxNro (String mod, String comp, String razSoc) {
        String userName = DraletraUtilJsf.getCurrentUser();
        // The maximum is taken over nroFmt text, so numbers compare as strings: "9" sorts above
        // "10" unless both are padded to the same width.
        String hquery = "select Max(c.nroFmt) from Comprobante c "
                + "where c.propietario = ? and c.modulo = ? and c.comprobanteTxt = ? ";
        Object[] params = {userName, mod, comp};
        // A non-empty razSoc narrows the search to that contactoNomb; razSoc must not be null. The
        // result is null when no row matches.
        if (!razSoc.isEmpty()) {
            hquery = "select Max(c.nroFmt) from Comprobante c "
                + "where c.propietario = ? and c.modulo = ? and c.comprobanteTxt = ? and c.contactoNomb = ?";
            params = new Object[]{userName, mod, comp, razSoc};
        }

        return (String) this.getHibernateTemplate().find(hquery, params).get(0);
    }

    // ------------------------------------------------------------------------
    
    @Override
    public void edit (Object entity) {
        Comprobante cp = (Comprobante)entity;
        // A null id means a new row, which persist inserts. Otherwise merge copies the state onto
        // the persistent row, and the object passed in stays detached.
        if (cp.getId() == null)
            this.getHibernateTemplate().persist(entity);
        else {
            this.getHibernateTemplate().merge(entity);
        }
    }
    

}
