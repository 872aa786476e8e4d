/*
 * Service contract for Impuesto records: lookup for the current comprobante, creation,
 * recalculation of amounts, saving, and requesting a CAE from the AFIP web service.
 */
package draletra.extras.impuesto;

import qap.crud.InterfaceCrudDao;

public interface IImpuestoSvc {

    abstract public InterfaceCrudDao getDao();

    abstract public void setDao(InterfaceCrudDao dao);

    abstract public Impuesto getRegistro(Impuesto origen);

    abstract public Impuesto getFacturaAfip(Impuesto registro);

    abstract public Impuesto create();

    abstract public void recalc(Impuesto registro);

    abstract public void save(Impuesto registro);

}
