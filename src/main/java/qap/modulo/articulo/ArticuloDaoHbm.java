package qap.modulo.articulo;

import java.io.Serializable;
import java.util.List;

import draletra.util.DraletraUtil;
import draletra.util.DraletraUtilJsf;

import qap.crud.AbstractCrudDaoHbm;
import qap.crud.InterfaceCrudDao;

public class ArticuloDaoHbm extends AbstractCrudDaoHbm implements Serializable, InterfaceCrudDao, IArticuloDao {

    /**
     * Category value meaning "no category filter". ArticuloJsf starts with it and returns to it
     * whenever the modulo changes.
     */
    public static String TODOS = "Todos";

    /**
     * Constructor
     */
    public ArticuloDaoHbm() {
        super(Articulo.class);
    }

    // ------------------------------------------------------------------------ 
    /**
     * Filtrado por modulo, categoria
     *
     * @param filter Arreglo de String con elementos a filtrar
     * @return Lista filtrada
     */
    @Override
    public List findFilterOwner(String[] filter) {
        String userName = DraletraUtilJsf.getCurrentUser();
        String hquery = "from Articulo where (propietario = ?)  and (modulo = ?) ";
        Object[] params;
        if (TODOS.equals(filter[1])) {
            hquery = hquery + " order by descripcion";
            params = new Object[]{userName, filter[0]};
        } else {
            hquery = hquery + " and (categoria = ?) " + " order by descripcion";
            params = new Object[]{userName, filter[0], filter[1]};
        }
        return this.getHibernateTemplate().find(hquery, params);
    }


// ------------------------------------------------------------------------ 
    /**
     *
     * @param categoria
     * @param modulo
     * @return Nuevo Articulo
     */
    @Override
    public Articulo newEntity(String modulo, String categoria) {
        Articulo newEntity = (Articulo) super.newEntity();
        String userName = DraletraUtilJsf.getCurrentUser();
        newEntity.setPropietario(userName);
        newEntity.setModulo(modulo);
        newEntity.setCategoria(categoria);
        // The code is assigned here, before the entity is saved, from the current maximum in the
        // database.
        newEntity.setCod(getMaxCod(modulo));
        return newEntity;
    }

    private String getMaxCod(String modulo) {
        String userName = DraletraUtilJsf.getCurrentUser();
        // The prefix is the first three characters of modulo, so modulo must be at least three
        // long; "Articulos" gives "Art" and matches codes starting "Art".
        String likeCod = modulo.substring(0, 3);
        String hquery = "select Max(c.cod) from Articulo c where c.propietario = ? and c.cod like ? ";
        // An aggregate Max query returns one row even when nothing matches; in that case dbCod is
        // null.
        String dbCod = (String) this.getHibernateTemplate().find(hquery, userName, likeCod + '%').get(0);
        // Passes the current maximum, a step of 1 and the prefix to formatCod, which builds the
        // next code.
        return DraletraUtil.formatCod(dbCod, 1, likeCod);
    }
}
