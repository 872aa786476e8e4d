/*
 * Hibernate-backed DAO for Valor that filters rows by owner, modulo and lista and builds new rows
 * stamped with the current user.
 */
package qap.modulo.valor;

import java.io.Serializable;
import java.util.List;

import draletra.util.DraletraUtilJsf;

import qap.crud.AbstractCrudDaoHbm;
import qap.crud.InterfaceCrudDao;

public class ValorDaoHbm extends AbstractCrudDaoHbm implements Serializable, InterfaceCrudDao, IValorDao {

    public ValorDaoHbm() {
        super(Valor.class);
    }

    @Override
    public List findFilterOwner(String[] filter) {
        // Four placeholders, in order: entity, propietario, modulo, lista; rows sort by orden,
        // then nombre.
        String hquery = "from %s where (propietario = '%s') "
                +" and (modulo = '%s') "
                +" and (lista = '%s') "
                + " order by orden, nombre";
        return queryFilterOwner(hquery, filter);
    }

    @Override
    public Valor newEntity(String modulo, String lista) {
        Valor newEntity = (Valor)super.newEntity();
        // The owner is the logged-in user, so owner-filtered queries for that user include the new
        // row.
        String userName = DraletraUtilJsf.getCurrentUser();
        newEntity.setPropietario(userName);
        newEntity.setModulo(modulo);
        newEntity.setLista(lista);
        return newEntity;
    }

}
