/*
 * Applies the business rules for Impuesto records tied to the current comprobante. getRegistro and
 * create supply the record, recalc splits the comprobante's amount into neto and iva, and save
 * persists the record and pushes its total back to the comprobante. getFacturaAfip chains these
 * with a call to the AFIP electronic invoice web service and stores the returned CAE data before
 * saving. The dao must be set before any method that reads or writes records.
 */
package draletra.extras.impuesto;

import com.sieteideas.WSFacturaElectronica;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import static java.math.BigDecimal.ZERO;

import draletra.util.DraletraUtil;
import draletra.util.DraletraUtilJsf;

import qap.crud.InterfaceCrudDao;
import qap.crud.JsfUtil;
import qap.modulo.comprobante.Comprobante;
import qap.modulo.contacto.Contacto;

@SuppressWarnings("serial")
public class ImpuestoSvc implements Serializable, IImpuestoSvc {

    private InterfaceCrudDao dao;

    @Override
    public InterfaceCrudDao getDao() {
        return dao;
    }

    @Override
    public void setDao(InterfaceCrudDao dao) {
        this.dao = dao;
    }

    /* 
    Relacion entre entidades.    
    Impuesto----------<>Comprobante     
    */
    @Override
    public Impuesto getRegistro(Impuesto origen) {
        Comprobante comprobante = DraletraUtilJsf.getCurrentComprobante();
        Impuesto registro;
        if (comprobante != null && comprobante.getId() != null) {
            // Reuses origen only when its id matches the current comprobante's id, so a page keeps
            // its unsaved edits; in every other case the record is loaded from the dao.
            if (origen != null && comprobante.getId() == origen.getId()) {
                registro = origen;
            } else {
                Integer id = comprobante.getId();
                registro = (Impuesto) dao.find(id);
            }
        } else {
            registro = null;
        }

        return registro;
    }
        
    @Override
    public Impuesto create(){
        // The new record gets its amounts before the insert, so the stored row already matches the
        // comprobante.
        Impuesto registro = (Impuesto) dao.newEntity();        
        recalc(registro);
        dao.create(registro);
        return registro;
    }
    
    @Override
    public void save(Impuesto registro){
        if (registro != null){
            // Edits the record first, then sends getTotal to the comprobante so that both hold the
            // same amount.
            dao.edit(registro);
            //-- Sincronizar los montos entre los controladores
            DraletraUtilJsf.syncTotalComprobante(registro.getTotal());
        }
    }

    @Override
    public void recalc(Impuesto registro){
        //--Proceso para el recálculo de los montos                   
        List<String> condIvaCol = Arrays.asList("Exento", "Responsable Monotributo");
        //--Buscar importe y condIva del comprobante --> Reglas de Negocio
        Comprobante comprobante = DraletraUtilJsf.getCurrentComprobante();        
        // Does nothing when either the comprobante or registro is null; nograv and the extra
        // charges are never touched.
        if (comprobante != null && registro != null){
            // For the listed conditions the whole amount is kept out of neto and iva, and both are
            // set to ZERO.
            if (condIvaCol.contains(comprobante.getCondIva())){
                registro.setNeto(ZERO);
                registro.setIva(ZERO);
            }else{
                //--Variables auxiliares 
                BigDecimal impo = comprobante.getImporte();                                
                // Divides the amount by 1.21 to two decimals, rounding half-even, and takes iva as
                // the remainder, so neto plus iva always equals the amount; for example 100.00
                // gives neto 82.64 and iva 17.36.
                BigDecimal neto = impo.divide(new BigDecimal("1.21"), 2, RoundingMode.HALF_EVEN);
                registro.setNeto(neto);
                registro.setIva(impo.subtract(neto));
            }
        }
    }    
    
    @Override
    public Impuesto getFacturaAfip(Impuesto registro){
        //-- Asegurarse que exista el registro
        if (registro == null) {
            // A missing record is created, recalculated and inserted before the web service is
            // called.
            registro = create();
        }
        //--Invoca al servicio web que brinda AFIP para recibir el CAE, 
        // luego actualiza los montos en el comprobante.
        Contacto emisor = DraletraUtilJsf.getCurrentPerfil();
        Comprobante comprobante = DraletraUtilJsf.getCurrentComprobante();
        String infoCAE = this.wsFacturaAfip(emisor, comprobante);
        // Runs even when the call failed: caeCodbar then becomes null, the page shows the error,
        // and the save that follows still persists and syncs the record.
        this.updateCAE(registro, infoCAE);
        //--Persistir en base de datos
        this.save(registro);
        return registro;        
    }
    
    //-- Proceso particular de la Regla de Negocio.
    private String wsFacturaAfip(Contacto emisor, Comprobante comprobante){
        String afipPath = DraletraUtilJsf.getConfigProp("path.afip");
        String afipServer = DraletraUtilJsf.getConfigProp("server.afip");
        int puestoVenta = 3;
        long cuitEmisor = DraletraUtil.numCuit(emisor.getDocNro());
        long cuitReceptor = DraletraUtil.numCuit(comprobante.getDocNro());
        int compTipo = DraletraUtil.numCompAfip(comprobante.getComprobanteTxt());
        String infoCAE = null;
        
        String userName = DraletraUtilJsf.getCurrentUser();
        
        // Every exception is logged and shown on the page, and the call returns null.
        try {
            WSFacturaElectronica factura = new WSFacturaElectronica(afipServer, userName, afipPath);
            infoCAE = factura.facturacionElectronica(cuitEmisor, puestoVenta, comprobante.getComprobanteTxt(), compTipo, cuitReceptor, comprobante.getImporte());
        } catch (Exception ex) {
            Logger.getLogger(ImpuestoSvc.class.getName()).log(Level.SEVERE, null, ex);
            JsfUtil.addErrorMessage(ex, "Error al solicitar el CAE");
        }   
        
        return infoCAE;
    }
    
    private void updateCAE(Impuesto registro, String infoCAE){
        registro.setCaeCodbar(infoCAE);
        // Only a reply of exactly 39 characters updates caeNro and caeVto; any other reply leaves
        // them unchanged.
        if (infoCAE != null && infoCAE.length() == 39){
            // Characters 16 through 30 form the CAE number.
            String nroCAE = infoCAE.substring(16, 31);
            // Reorders the last eight characters: a tail ABCDEFGH at positions 31 to 38 becomes
            // GH/EF/ABCD.
            String vtoCAE = infoCAE.substring(37) + "/" + infoCAE.substring(35, 37) + "/" + infoCAE.substring(31, 35);
            registro.setCaeNro(nroCAE); 
            registro.setCaeVto(vtoCAE);
        }
    }
    
}
