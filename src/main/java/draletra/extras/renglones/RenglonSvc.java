/*
 * Implements IRenglonSvc. An article change sets the article on a Renglon and calls
 * Renglon.sincronizarArt for the given module; the by-id path loads the Articulo through auxDao.
 * getTotal adds four amount columns across a list into a new Renglon.
 */
package draletra.extras.renglones;

import java.io.Serializable;
import java.util.List;

import qap.crud.InterfaceCrudDao;
import qap.modulo.articulo.Articulo;

public class RenglonSvc implements Serializable, IRenglonSvc {

    private InterfaceCrudDao auxDao;

    @Override
    public InterfaceCrudDao getAuxDao() {
        return auxDao;
    }

    @Override
    public void setAuxDao(InterfaceCrudDao auxDao) {
        this.auxDao = auxDao;
    }

    @Override
    public void changeArticuloById(Renglon renglon, Integer idArticulo, String modulo) {
        renglon.setArtId(idArticulo);
        // auxDao must be injected before this call; the Articulo is loaded by the same id just
        // stored on the Renglon.
        Articulo nuevoArt = (Articulo) auxDao.find(idArticulo);
        renglon.sincronizarArt(nuevoArt, modulo);
        System.out.println("change idArt");
    }

    @Override
    public void changeArticuloByCod(Renglon renglon, String codArticulo, String modulo) {
        // TODO: se recupera por codigo
        renglon.sincronizarArt(null, modulo);
        System.out.println("change codArt");
    }

    @Override
    public Renglon getTotal(List<Renglon> items) {
        Renglon total = new Renglon();

        // items must not be null; an empty list returns a fresh Renglon.
        for (Renglon r : items) {
            if (r.getImporte() != null) {
                // total.getImporte() must be non-null on a new Renglon for add to work, and null
                // line amounts are skipped, for example importe 10.00, null and 5.50 give 15.50.
                total.setImporte(total.getImporte().add(r.getImporte()));
            }
            if (r.getNograv() != null) {
                total.setNograv(total.getNograv().add(r.getNograv()));
            }
            if (r.getNeto() != null) {
                total.setNeto(total.getNeto().add(r.getNeto()));
            }
            if (r.getIva() != null) {
                total.setIva(total.getIva().add(r.getIva()));
            }
        }
        return total;
    }
}
