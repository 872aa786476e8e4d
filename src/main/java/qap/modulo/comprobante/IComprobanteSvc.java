/*
 * Declares the service for Comprobante entities: it holds a main IComprobanteDao plus a generic
 * CRUD DAO, fills a Comprobante from a Contacto or from another Comprobante, and sums lists of
 * them into one Comprobante.
 */
package qap.modulo.comprobante;

import java.util.List;

import qap.crud.InterfaceCrudDao;
import qap.modulo.contacto.Contacto;

public interface IComprobanteSvc {

    public IComprobanteDao getDao();
    public void setDao(IComprobanteDao dao);
    public InterfaceCrudDao getAuxDao();
    public void setAuxDao(InterfaceCrudDao auxDao);

    public void initItem(Comprobante item, Contacto contacto);
    public void copyItem(Comprobante origen, Comprobante item);
    public void pagoItem(Comprobante origen, Comprobante destino);
    public void transporteItem(Comprobante origen, Comprobante destino);

    /**
     * The contact can be given as a String, as a Contacto or as an Integer id.
     */
    public void changeComprobante(Comprobante item, String contacto);
    public void changeContacto(Comprobante item, Contacto cto);
    public void changeContactoById(Comprobante item, Integer id);

    public Comprobante getTotal(List<Comprobante> items);
    public Comprobante getTotalCta(List<Comprobante> items, Integer idCta);

}
