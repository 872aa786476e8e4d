/*
 * Page controller for the Impuesto of the current comprobante. Its action methods forward to the
 * injected service and report failures as page messages, while registro keeps the record between
 * requests.
 */
package draletra.extras.impuesto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import static java.math.BigDecimal.ZERO;

import javax.faces.event.ActionEvent;

import qap.crud.JsfUtil;

@SuppressWarnings("serial")
public class ImpuestoJsf implements Serializable {
    
    //--Fields
    private IImpuestoSvc svc;
    private Impuesto registro;

    public void setSvc(IImpuestoSvc svc){
        this.svc = svc;
    }
    
    /**
     * Asks the service on every read; the service keeps the cached record while it still belongs
     * to the current comprobante, otherwise loads the one that does, or returns null when no
     * comprobante is current.
     */
    public Impuesto getRegistro() {
        registro = svc.getRegistro(registro);
        return registro;
    }
    
    public void facturaAfip(ActionEvent actionEvent){
        // A record that already has a non-empty CAE number is not sent again; a null record goes
        // to the service, which creates one first.
        if (registro != null && registro.getCaeNro()!=null && !registro.getCaeNro().isEmpty()){
            JsfUtil.addErrorMessage("No se puede generar FE si el comprobante ya tiene CAE asignado");
        }else{
            registro = svc.getFacturaAfip(registro);
        }
    }
    
    public void create(ActionEvent event) {
        try {
            registro = svc.create();
        } catch (Exception ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            JsfUtil.addErrorMessage(ex, "Error al crear los impuestos");
        }
    }

    /**
     * Does nothing when no record is loaded; a failed save is logged and shown on the page instead
     * of being thrown.
     */
    public void save(ActionEvent event) {
        if (registro != null){
            try {
                svc.save(registro);
            } catch (Exception ex) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                JsfUtil.addErrorMessage(ex, "Error al grabar los impuestos");
            }
        }
    }    
    
    public void recalc(ActionEvent event){
        // Changes registro in memory only; the new amounts reach the database on the next save.
        svc.recalc(registro);
    } 
    
    //-- Suma importe en columna condIva segun referencia    
    public static BigDecimal getImportexCI(String refCondIva, String condIva, BigDecimal importe){
        // Returns importe only when the reference condition equals condIva: ("Exento", "Exento",
        // 50) gives 50 and ("Exento", "Monotributo", 50) gives ZERO. A null importe also gives
        // ZERO, and refCondIva must not be null.
        if (importe != null){
            if (refCondIva.equals(condIva)){
                return importe;
            }else{
                return ZERO;
            }
        }else{
            return ZERO;
        }
    }
    
}
