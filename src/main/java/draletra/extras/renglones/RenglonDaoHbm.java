/*
 * Hibernate CRUD DAO for Renglon that ties its query and its new records to the comprobante and
 * user that DraletraUtilJsf reports for the current request. findFilter lists the current
 * comprobante's Renglon ordered by id. newEntity stamps the owner, comprobante and module.
 * cloneEntity copies a few fields into a fresh Renglon.
 */
package draletra.extras.renglones;

import java.io.Serializable;
import java.util.List;

import draletra.util.DraletraUtilJsf;

import qap.crud.AbstractCrudDaoHbm;
import qap.crud.InterfaceCrudDao;
import qap.modulo.comprobante.Comprobante;

public class RenglonDaoHbm extends AbstractCrudDaoHbm implements Serializable, InterfaceCrudDao {

    public RenglonDaoHbm() {
        super(Renglon.class);
    }

    @Override
    public List findFilter(String[] filter) {
        // The filter array is not read; the bound parameter is always the current comprobante.
        Comprobante comprobante = DraletraUtilJsf.getCurrentComprobante();
        
        String hquery = "from Renglon where comprobante = ? order by id";
                
        return getHibernateTemplate().find(hquery, comprobante);
    }

    @Override
    public Renglon newEntity() {
        Renglon newEntity = (Renglon) super.newEntity();
        
        // asigna el usuario que crea el nuevo renglon
        String userName = DraletraUtilJsf.getCurrentUser();
        newEntity.setPropietario(userName);
        
        // obtiene el comprobante actual y lo asigna como comprobante del nuevo renglon
        Comprobante comprobante = DraletraUtilJsf.getCurrentComprobante();
        newEntity.setComprobante(comprobante);
        
        // Reads getModulo() with no null check, so newEntity needs a current comprobante.
        newEntity.setModulo(comprobante.getModulo());
        
        return newEntity;
    }

    /**
     * Copies only module, description and importe, and sets the owner to the current user; the
     * comprobante and id are not copied.
     */
    public Object cloneEntity(Object entidad) {
        Renglon e = (Renglon) entidad;
        Renglon p = new Renglon ();
        p.setPropietario(DraletraUtilJsf.getCurrentUser());
        p.setModulo(e.getModulo());
        p.setDescripcion(e.getDescripcion());
        p.setImporte(e.getImporte());
        return p;
    }
    
}
