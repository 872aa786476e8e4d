/*
 * Fills and recalculates comprobantes for the JSF bean: it prepares new, copied, payment and
 * transport entries from a contact or an origin comprobante, reacts to type and contact changes,
 * and computes totals. Each fill follows the same order: link and sync the contact, set the type
 * text, derive the number and sign from that text, then set conditions and payment. Numbers come
 * from the comprobante DAO's highest number, and contacts are reloaded by id through auxDao.
 */
package qap.modulo.comprobante;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import draletra.util.DraletraUtil;

import qap.crud.InterfaceCrudDao;
import qap.modulo.contacto.Contacto;
import qap.util.ComboItemsUtil;
import qap.util.PeriodoUtil;
import qap.util.PlantillaUtil;

public class ComprobanteSvc implements Serializable, IComprobanteSvc {

    /**
     * Supplies the highest numbers; pagoItem also casts it to InterfaceCrudDao to persist the
     * origin.
     */
    private IComprobanteDao dao;
    /**
     * Loads contacts by id; the results are cast to Contacto.
     */
    private InterfaceCrudDao auxDao;

    public ComprobanteSvc() {
    }

    @Override
    public IComprobanteDao getDao() {
        return dao;
    }

    @Override
    public void setDao(IComprobanteDao dao) {
        this.dao = dao;
    }

    @Override
    public InterfaceCrudDao getAuxDao() {
        return auxDao;
    }

    @Override
    public void setAuxDao(InterfaceCrudDao auxDao) {
        this.auxDao = auxDao;
    }

    @Override
    public void initItem(Comprobante item, Contacto contacto) {
        item.setContactoId(contacto.getId());
        item.sincronizarContacto(contacto);
        item.setComprobanteTxt(PlantillaUtil.defaultComprobante(item.getModulo(), item.getCategoria(), item.getCondIva()));
        item.setNroFmt(defaultNro(item, item.getComprobanteTxt()));
        item.setSigno(PlantillaUtil.defaultSigno(item.getComprobanteTxt(), item.getModulo()));
        item.setCondiciones(ComboItemsUtil.defaultCondiciones());
        item.sincronizarCondiciones();
        item.sincronizarPago();
    }

    @Override
    public void copyItem(Comprobante origen, Comprobante destino) {
        Contacto nuevoContacto = (Contacto) auxDao.find(origen.getContactoId());
        destino.setContactoId(origen.getContactoId());
        destino.sincronizarContacto(nuevoContacto);
        destino.setCategoria(origen.getCategoria());
        destino.setComprobanteTxt(origen.getComprobanteTxt());
        destino.setNroFmt(defaultNro(destino, destino.getComprobanteTxt()));
        destino.setSigno(PlantillaUtil.defaultSigno(destino.getComprobanteTxt(), destino.getModulo()));
        destino.setEtiqueta(origen.getEtiqueta());
        destino.setCondiciones(origen.getCondiciones());
        destino.sincronizarCondiciones();
        destino.setPagoForma(origen.getPagoForma());
        destino.sincronizarPago();
        destino.setResumen(origen.getResumen());
        destino.setImporte(origen.getImporte());
    }

    @Override
    public void pagoItem(Comprobante origen, Comprobante destino) {
        String pagoForma = origen.getPagoForma();
        if (!"Tesoreria".equals(destino.getModulo())) {
            origen.setPagoForma("en Cta. Cte.");
            origen.setPagoEstado("Pagado");
            ((InterfaceCrudDao)dao).edit(origen);
        }

        Contacto nuevoContacto = (Contacto) auxDao.find(origen.getContactoId());
        destino.setContactoId(origen.getContactoId());
        destino.sincronizarContacto(nuevoContacto);
        destino.setComprobanteTxt(PlantillaUtil.defaultComprobante(destino.getModulo(), destino.getCategoria(), destino.getCondIva()));
        destino.setNroFmt(defaultNro(destino, destino.getComprobanteTxt()));
        destino.setSigno(PlantillaUtil.defaultSigno(destino.getComprobanteTxt(), destino.getModulo()));
        destino.setCondiciones(origen.getCondiciones());
        destino.sincronizarCondiciones();
        destino.setPagoForma(pagoForma);
        destino.sincronizarPago();
        // The summary names the origin's type and number: "Flujo a ..." in Tesoreria and "Pago
        // ..." elsewhere.
        if ("Tesoreria".equals(destino.getModulo())) {
            destino.setResumen("Flujo a " + origen.getComprobanteTxt() + " " + origen.nroFmt(4));
        } else {
            destino.setResumen("Pago " + origen.getComprobanteTxt() + " " + origen.nroFmt(4));
        }
        destino.setImporte(origen.getImporte());
    }

    @Override
    public void transporteItem(Comprobante origen, Comprobante destino) {
        Contacto nuevoContacto = (Contacto) auxDao.find(origen.getContactoId());
        destino.setContactoId(origen.getContactoId());
        destino.sincronizarContacto(nuevoContacto);
        destino.setFecha(PeriodoUtil.agregarDias(origen.getFecha(), 1));
        destino.setComprobanteTxt("Saldo Inicial");
        destino.setNroFmt(defaultNro(destino, destino.getComprobanteTxt()));
        destino.setSigno(PlantillaUtil.defaultSigno(destino.getComprobanteTxt(), destino.getModulo()));
        destino.setCondiciones(origen.getCondiciones());
        destino.sincronizarCondiciones();
        destino.setPagoForma(origen.getPagoForma());
        destino.sincronizarPago();
        destino.setResumen("Transporte Saldo " + origen.nroFmt(4));
        destino.setImporte(origen.getImporte());
    }

    @Override
    public void changeComprobante(Comprobante comprobante, String nuevoNombre) {
        String nroFmt = defaultNro(comprobante, nuevoNombre);
        comprobante.setNroFmt(nroFmt);
        Short sg = PlantillaUtil.defaultSigno(nuevoNombre, comprobante.getModulo());
        comprobante.setSigno(sg);
    }

    @Override
    public void changeContacto(Comprobante comprobante, Contacto nuevoContacto) {
        String oldCondIva = comprobante.getCondIva();
        String oldComprobante = comprobante.getComprobanteTxt();
        comprobante.setContactoId(nuevoContacto.getId());
        comprobante.sincronizarContacto(nuevoContacto);
        if (!oldCondIva.equals(comprobante.getCondIva())) {
            comprobante.setComprobanteTxt(PlantillaUtil.defaultComprobante(comprobante.getModulo(), comprobante.getCategoria(), comprobante.getCondIva()));
            if (!oldComprobante.equals(comprobante.getComprobanteTxt())) {
                comprobante.setNroFmt(defaultNro(comprobante, comprobante.getComprobanteTxt()));
            }
        }
    }

    @Override
    public void changeContactoById(Comprobante comprobante, Integer idContacto) {
        String oldCondIva = comprobante.getCondIva();
        String oldComprobante = comprobante.getComprobanteTxt();
        comprobante.setContactoId(idContacto);
        Contacto nuevoContacto = (Contacto) auxDao.find(idContacto);
        comprobante.sincronizarContacto(nuevoContacto);
        if (!oldCondIva.equals(comprobante.getCondIva())) {
            comprobante.setComprobanteTxt(PlantillaUtil.defaultComprobante(comprobante.getModulo(), comprobante.getCategoria(), comprobante.getCondIva()));
            if (!oldComprobante.equals(comprobante.getComprobanteTxt())) {
                comprobante.setNroFmt(defaultNro(comprobante, comprobante.getComprobanteTxt()));
            }
        }
    }

    /**
     * For Compras the highest number is looked up with the contact name as a filter, so
     * sincronizarContacto must run first. The DAO result is formatted using the type name.
     */
    private String defaultNro(Comprobante comprobante, String Nombre) {
        String filtroRazSoc = "";
        if ("Compras".equals(comprobante.getModulo())) {
            filtroRazSoc = comprobante.getContactoNomb();
        }
        String nro = dao.getMaxNro(comprobante.getModulo(), Nombre, filtroRazSoc);
        return DraletraUtil.formatNro(nro, 1, Nombre);
    }

    @Override
    public Comprobante getTotal(List<Comprobante> items) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal debe = BigDecimal.ZERO;
        BigDecimal haber = BigDecimal.ZERO;
        Comprobante resu = new Comprobante();
        for (Comprobante c : items) {
            if (c.getImporteSg() != null) {
                total = total.add(c.getImporteSg());
            }
            if (c.getImporteDb() != null) {
                debe = debe.add(c.getImporteDb());
            }
            if (c.getImporteHb() != null) {
                haber = haber.add(c.getImporteHb());
            }
        }
        resu.setImporte(total);
        resu.setDebe(debe);
        resu.setHaber(haber);
        resu.setSaldo(debe.subtract(haber));
        return resu;
    }

    /**
     * Ventas entries, and entries in the Ingresos or Cancelado category, count on the debit side.
     */
    public boolean isCtaDb(String modulo, String categoria) {
        return ("Ventas".equals(modulo)
                || "Ingresos".equals(categoria)
                || "Cancelado".equals(categoria));
    }

    /**
     * A Tesoreria movement of one of the listed types counts as a flow only when its contact
     * differs from the account being totalled.
     */
    public boolean isFlujo(Integer idCta, Integer idCtaComp, String modulo, String comprob) {
        if (!idCta.equals(idCtaComp) && "Tesoreria".equals(modulo)) {
            return ("Deposito".equals(comprob)
                    || "Extraccion".equals(comprob)
                    || "Credito".equals(comprob)
                    || "Debito".equals(comprob)
                    || "Cobro".equals(comprob)
                    || "Pago".equals(comprob)
                    || "Plazo Fijo".equals(comprob));
        }
        return false;
    }

    @Override
    public Comprobante getTotalCta(List<Comprobante> items, Integer idCta) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal debe = BigDecimal.ZERO;
        BigDecimal haber = BigDecimal.ZERO;
        Comprobante resu = new Comprobante();
        for (int i = items.size() - 1; i >= 0; i--) {
            Comprobante c = items.get(i);
            if (isCtaDb(c.getModulo(), c.getCategoria()) ^ isFlujo(idCta, c.getContactoId(), c.getModulo(), c.getComprobanteTxt())) {
                debe = debe.add(c.getImporte());
                total = total.add(c.getImporte());
                c.setDebe(c.getImporte());
            } else {
                haber = haber.add(c.getImporte());
                total = total.subtract(c.getImporte());
                c.setHaber(c.getImporte());
            }
            c.setSaldo(total);
        }
        resu.setImporte(total);
        resu.setDebe(debe);
        resu.setHaber(haber);
        resu.setSaldo(total);
        return resu;
    }

}
