/*
 * Contract for a Renglon service: it holds an auxiliary CRUD DAO, sets a Renglon's article by id
 * or code for a module, and totals a Renglon list.
 */
package draletra.extras.renglones;

import java.util.List;

import qap.crud.InterfaceCrudDao;

public interface IRenglonSvc {
    
    InterfaceCrudDao getAuxDao();
    
    void setAuxDao(InterfaceCrudDao auxDao);
    
    void changeArticuloById(Renglon renglon, Integer idArticulo, String modulo );
    
    void changeArticuloByCod(Renglon renglon, String codArticulo, String modulo );
    
    Renglon getTotal(List<Renglon> items);
    
}
