package qap.modulo.parametro;

import java.io.Serializable;
import java.util.List;

import draletra.util.DraletraUtilJsf;

import qap.crud.AbstractCrudDaoHbm;
import qap.crud.InterfaceCrudDao;

/**
 * Guarda las listas de parametros por propietario, modulo y lista.
 */

public class ParametroDaoHbm  extends AbstractCrudDaoHbm
        implements Serializable, InterfaceCrudDao, IParametroDao  {

    public ParametroDaoHbm() {
        super(Parametro.class) ;
    }


    /**
     * Arma query por 3 parametros (propietario + modulo + lista)
     */
    @Override
    public List findFilterOwner(String[] filter) {
        String hquery ="from Parametro where (propietario = ?) "
                        + " and (modulo = ?) "
                        + " and (lista = ?) "
                        + " order by orden, nombre" ;

        String userName = DraletraUtilJsf.getCurrentUser();
        return this.getHibernateTemplate()
                .find(hquery, userName, filter[0], filter[1]);
    }


    ////////// PARAMETROS DE PROCESO


    /**
     * Prepara una nueva entidad para el alta (estados iniciales)
     */
    @Override
    public Parametro newEntity(String modulo, String lista) {
            Parametro newEntity = (Parametro) super.newEntity();

            // incoporamos propietario, modulo y lista
            String userName = DraletraUtilJsf.getCurrentUser();
            newEntity.setPropietario(userName);
            newEntity.setModulo(modulo);
            newEntity.setLista(lista);

            return newEntity;
    }


}
