/*
 * Provides Hibernate-backed CRUD access for Impuesto, fills default values into new records, and
 * offers a partial copy of an existing one.
 */
package draletra.extras.impuesto;

import java.io.Serializable;

import draletra.util.DraletraUtilJsf;

import qap.crud.AbstractCrudDaoHbm;
import qap.crud.InterfaceCrudDao;
import qap.modulo.comprobante.Comprobante;

@SuppressWarnings("serial")
public class ImpuestoDaoHbm extends AbstractCrudDaoHbm implements Serializable, InterfaceCrudDao {

    public ImpuestoDaoHbm() {
        super(Impuesto.class);
    }
    
    @Override
    public Impuesto newEntity() {
        // Starts from the base entity, then takes the owner from the logged-in user and takes id
        // and modulo from the current comprobante, which ties the record one-to-one to it. A
        // comprobante must be current when this runs.
        Impuesto newEntity = (Impuesto)super.newEntity();        
        //--Setear ID de campos Padre o de Audit
        String userName = DraletraUtilJsf.getCurrentUser();
        newEntity.setPropietario(userName);        
        Comprobante comprobante = DraletraUtilJsf.getCurrentComprobante();
        newEntity.setId(comprobante.getId()); //Entidad 1:1 Comprobante       
        newEntity.setModulo(comprobante.getModulo()); //TODO: Revisar Normaliza
        return newEntity; //Falta cargar valores predefinidos
    }   
    
        /**
         * Copies only modulo, nograv, neto and iva, and sets the current user as owner; id,
         * comprobante, the extra charges and the CAE fields keep their defaults.
         */
        public Object cloneEntity(Object entidad) {
            Impuesto e = (Impuesto) entidad;
            Impuesto p = new Impuesto();
            p.setPropietario(DraletraUtilJsf.getCurrentUser());
            p.setModulo(e.getModulo());
            p.setNograv(e.getNograv());
            p.setNeto(e.getNeto());
            p.setIva(e.getIva());
            return p;
        }        
    
    
}
