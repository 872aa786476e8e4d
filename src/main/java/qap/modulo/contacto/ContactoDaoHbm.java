package qap.modulo.contacto;

import java.io.Serializable;
import java.util.List;

import draletra.util.DraletraUtil;
import draletra.util.DraletraUtilJsf;

import qap.crud.AbstractCrudDaoHbm;
import qap.crud.InterfaceCrudDao;

public class ContactoDaoHbm
        extends AbstractCrudDaoHbm
        implements Serializable, InterfaceCrudDao, IContactoDao {


    public ContactoDaoHbm() {
        super(Contacto.class) ;
    }


    /**
     * Arma query por 3 parametros (propietario + modulo + activo)
     */
    @Override
    public List findFilterOwner(String[] filter) {
        String hquery = "from Contacto where (propietario = ?) "
                    + " and (modulo = ?) "
                    + " and (activo = ?) "
                    + " order by contacto_txt";

        String userName = DraletraUtilJsf.getCurrentUser();
        return this.getHibernateTemplate()
                .find(hquery, userName, filter[0], "1".equals(filter[1]));
    }

    /**
     * Busca el contacto :Perfil del usuario actual; si no existe devuelve uno nuevo
     */
    @Override
    public Contacto findPerfil() {
        Contacto c;
        String hquery = "from %s where propietario = '%s' and modulo = '%s'";
        List l = this.queryFilterOwner(hquery, new String[] {"Perfil"});
        if (!l.isEmpty()) {
            c = (Contacto) l.get(0);
        } else {
            // no existe el perfil, un new()
            c = new Contacto();
        }
        return c;
    }


    /**
     * Prepara una nueva entidad para el alta (estados iniciales)
     */
    @Override
    public Contacto newEntity(String modulo) {

            Contacto newEntity = (Contacto) super.newEntity();

            // modulo y propietario son imprescindibles
            String userName = DraletraUtilJsf.getCurrentUser();
            newEntity.setPropietario(userName);
            newEntity.setModulo(modulo);

            // obtenemos y asignamos el codigo
            newEntity.setCod(this.getMaxCod(modulo));

            // Inicializamos el tipo doc como CUIT
            newEntity.setDocTipo("CUIT");

            return newEntity;
    }


    private String getMaxCod (String modulo) {
        String userName = DraletraUtilJsf.getCurrentUser();
        String likeCod = modulo.substring(0,3);

        String hquery = "select Max(c.cod) from Contacto c"
                    + " where c.propietario = ? and c.cod like ? " ;

        String dbCod = (String) this.getHibernateTemplate()
                .find(hquery, userName, likeCod+'%').get(0);

        return DraletraUtil.formatCod(dbCod, 1,likeCod );
    }
}
