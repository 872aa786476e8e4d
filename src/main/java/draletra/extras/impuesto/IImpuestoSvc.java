/*
 * Service contract for Impuesto records: lookup for the current comprobante, creation,
 * recalculation of amounts, saving, and requesting a CAE from the AFIP web service.
 */
package draletra.extras.impuesto;

import qap.crud.InterfaceCrudDao;

public interface IImpuestoSvc {

    public InterfaceCrudDao getDao();

    public void setDao(InterfaceCrudDao dao);

    public Impuesto getRegistro(Impuesto origen);

    public Impuesto getFacturaAfip(Impuesto registro);

    public Impuesto create();

    public void recalc(Impuesto registro);

    public void save(Impuesto registro);

}
