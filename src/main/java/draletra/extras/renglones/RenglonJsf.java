package draletra.extras.renglones;

import java.math.BigDecimal;
import java.util.List;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import draletra.util.DraletraUtilJsf;

import qap.crud.AbstractCrudJsf;
import qap.modulo.comprobante.Comprobante;

public class RenglonJsf extends AbstractCrudJsf {
    private IRenglonSvc svc;
    
    /**
     * Referencia al comprobante de donde se tomaron los items actuales, 
     * se usa para detectar cambios de comprobante al recuperar la lista 
     * de items en el metodo getItems, si el comprobante actual es distinto 
     * hay que refrescar los items.
     */
    Comprobante comprobanteRng;

    public RenglonJsf() {
        super(Renglon.class);
    }

    public IRenglonSvc getSvc() {
        return svc;
    }

    public void setSvc(IRenglonSvc svc) {
        this.svc = svc;
    }

    @Override
    public List<Renglon> getItems() {
        Comprobante comprobante = DraletraUtilJsf.getCurrentComprobante();

        // si aun no se ha creado ninguno, o si ya se ha creado alguno pero 
        // ha habido un cambio de comprobante, hay que refrescar los items
        if (comprobante == null) {
            items = null;
            comprobanteRng = null;
        } else if (items == null || comprobanteRng == null
                || comprobante.getId() != comprobanteRng.getId()) {
            // recupera los items
            items = dao.findFilter(new String[]{"currentComprobante"});
        }
        return items;
    }

    public BigDecimal getTotal(String prop) {
        return svc_getTotal(getItems(), prop);
    }
    
    public void changeIdArticulo(ValueChangeEvent ev) {
        Comprobante comprobante = DraletraUtilJsf.getCurrentComprobante();

        // autocomplete articulo
        Renglon renglon = (Renglon) selected;
        Integer idArticulo = (Integer) ev.getNewValue();
        svc.changeArticuloById(renglon, idArticulo, comprobante.getModulo());
    }

    public void changeCodArticulo(ValueChangeEvent ev) {
        Comprobante comprobante = DraletraUtilJsf.getCurrentComprobante();

        // text Codigo
        Renglon renglon = (Renglon) selected;
        String codArticulo = (String) ev.getNewValue();
        svc.changeArticuloByCod(renglon, codArticulo, comprobante.getModulo());
    }
    
    @Override
    public void saveNew(ActionEvent event) {
        super.saveNew(event);
        DraletraUtilJsf.syncTotalComprobante(svc_getTotal(getItems(), "IMPORTE"));
    }
    
    @Override
    public void save(ActionEvent event) {
        super.save(event);
        DraletraUtilJsf.syncTotalComprobante(svc_getTotal(getItems(), "IMPORTE"));
    }
    
    @Override
    public void delete(ActionEvent event) {
        super.delete(event);
        DraletraUtilJsf.syncTotalComprobante(svc_getTotal(getItems(), "IMPORTE"));
    }
    
    public BigDecimal svc_getTotal(List<Renglon> items, String prop) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal val = BigDecimal.ZERO;
        if (items == null) {
            return total; // sin comprobante actual no hay renglones
        }

        for (Renglon r : items) {
            if ("IMPORTE".equals(prop)) {
                val = r.getImporte();
            } else if ("NOGRAV".equals(prop)) {
                val = r.getNograv();
            } else if ("NETO".equals(prop)) {
                val = r.getNeto();
            } else if ("IVA".equals(prop)) {
                val = r.getIva();
            }
            
            if (val != null) {
                total = total.add(val);
            }
        }
        
        return total;
    }
    
    public void svc_syncArticulo(Renglon renglon, Integer idArticulo, String codArticulo, String modulo) {
            renglon.sincronizarArt(null, modulo);
    }    
}
