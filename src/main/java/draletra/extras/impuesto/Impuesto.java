/*
 * Tax amounts attached one-to-one to a Comprobante and sharing its id. The base amounts nograv,
 * neto and iva, plus the extra charges impu1 to impu4, feed getSubTotal and getTotal; the numbered
 * neto and iva fields are stored but take part in neither total. The CAE fields start as null and
 * are filled by the service after the electronic invoice call, and a filled CAE number blocks any
 * further request for that record.
 */
package draletra.extras.impuesto;

import java.io.Serializable;
import java.math.BigDecimal;

import static java.math.BigDecimal.ZERO;

import qap.modulo.comprobante.Comprobante;

@SuppressWarnings("serial")
public class Impuesto implements Serializable {

    //-- 1:1 Comprobante
    private int id;
    /**
     * Records are looked up by id, which equals the comprobante's id, so lookups never go through
     * this reference.
     */
    private Comprobante comprobante;

    //-- Audit
    private String propietario = "admin";
    /**
     * Copied from the comprobante when a new record is made, and kept by cloneEntity.
     */
    private String modulo;
    
    //-- Propiedades privadas de la clase
    private boolean excluir=false;
    /**
     * Every amount starts at ZERO rather than null because the totals add them directly; a null
     * amount set through a setter makes getSubTotal or getTotal throw.
     */
    private BigDecimal nograv=ZERO;
    private BigDecimal neto=ZERO;
    private BigDecimal neto1=ZERO;
    private BigDecimal neto2=ZERO;
    private BigDecimal neto3=ZERO;
    private BigDecimal neto4=ZERO;
    private BigDecimal iva=ZERO;
    private BigDecimal iva1=ZERO;
    private BigDecimal iva2=ZERO;
    private BigDecimal iva3=ZERO;
    private BigDecimal iva4=ZERO;
    private BigDecimal impu1=ZERO;
    private BigDecimal impu2=ZERO;
    private BigDecimal impu3=ZERO;
    private BigDecimal impu4=ZERO;
    /**
     * Filled by ImpuestoSvc.updateCAE only when the web service reply has exactly 39 characters;
     * once it holds a non-empty value, ImpuestoJsf.facturaAfip refuses to request a new CAE.
     */
    private String caeNro;
    /**
     * Built from reply characters 37-38, 35-36 and 31-34, in that order, joined with slashes.
     */
    private String caeVto;
    /**
     * Holds the raw reply string, which is set even when the reply is null or has another length.
     */
    private String caeCodbar;

    public Impuesto() {
    }
    
    /**
     * Sets every field except the three CAE fields, which stay null.
     */
    public Impuesto(int id, Comprobante comprobante, String propietario, 
            String modulo, boolean excluir, 
            BigDecimal nograv, 
            BigDecimal neto, BigDecimal neto1, 
            BigDecimal neto2, BigDecimal neto3, BigDecimal neto4, 
            BigDecimal iva, BigDecimal iva1, BigDecimal iva2, 
            BigDecimal iva3, BigDecimal iva4, 
            BigDecimal impu1, BigDecimal impu2, 
            BigDecimal impu3, BigDecimal impu4) {
        this.id = id;
        this.comprobante = comprobante;
        this.propietario = propietario;
        this.modulo = modulo;
        this.excluir = excluir;
        this.nograv = nograv;
        this.neto = neto;
        this.neto1 = neto1;
        this.neto2 = neto2;
        this.neto3 = neto3;
        this.neto4 = neto4;
        this.iva = iva;
        this.iva1 = iva1;
        this.iva2 = iva2;
        this.iva3 = iva3;
        this.iva4 = iva4;
        this.impu1 = impu1;
        this.impu2 = impu2;
        this.impu3 = impu3;
        this.impu4 = impu4;
    }
    
    /**
     * Adds nograv, neto and iva only, so 0 plus 100.00 plus 21.00 gives 121.00.
     */
    public BigDecimal getSubTotal(){
        return nograv.add(neto.add(iva));
    }
    
    /**
     * Adds the four extra charges to the subtotal, so a subtotal of 121.00 with impu1 at 5.00 and
     * the others at zero gives 126.00. This is the amount the service pushes to the comprobante on
     * save.
     */
    public BigDecimal getTotal(){
        return getSubTotal().add(impu1.add(impu2.add(impu3.add(impu4))));
    }
    
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Comprobante getComprobante() {
        return comprobante;
    }

    public void setComprobante(Comprobante comprobante) {
        this.comprobante = comprobante;
    }

    public String getPropietario() {
        return propietario;
    }

    public void setPropietario(String propietario) {
        this.propietario = propietario;
    }

    public String getModulo() {
        return modulo;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
    }

    public boolean isExcluir() {
        return excluir;
    }

    public void setExcluir(boolean excluir) {
        this.excluir = excluir;
    }

    public BigDecimal getNograv() {
        return nograv;
    }

    public void setNograv(BigDecimal nograv) {
        this.nograv = nograv;
    }

    public BigDecimal getNeto() {
        return neto;
    }

    public void setNeto(BigDecimal neto) {
        this.neto = neto;
    }

    public BigDecimal getNeto1() {
        return neto1;
    }

    public void setNeto1(BigDecimal neto1) {
        this.neto1 = neto1;
    }

    public BigDecimal getNeto2() {
        return neto2;
    }

    public void setNeto2(BigDecimal neto2) {
        this.neto2 = neto2;
    }

    public BigDecimal getNeto3() {
        return neto3;
    }

    public void setNeto3(BigDecimal neto3) {
        this.neto3 = neto3;
    }

    public BigDecimal getNeto4() {
        return neto4;
    }

    public void setNeto4(BigDecimal neto4) {
        this.neto4 = neto4;
    }

    public BigDecimal getIva() {
        return iva;
    }

    public void setIva(BigDecimal iva) {
        this.iva = iva;
    }

    public BigDecimal getIva1() {
        return iva1;
    }

    public void setIva1(BigDecimal iva1) {
        this.iva1 = iva1;
    }

    public BigDecimal getIva2() {
        return iva2;
    }

    public void setIva2(BigDecimal iva2) {
        this.iva2 = iva2;
    }

    public BigDecimal getIva3() {
        return iva3;
    }

    public void setIva3(BigDecimal iva3) {
        this.iva3 = iva3;
    }

    public BigDecimal getIva4() {
        return iva4;
    }

    public void setIva4(BigDecimal iva4) {
        this.iva4 = iva4;
    }

    public BigDecimal getImpu1() {
        return impu1;
    }

    public void setImpu1(BigDecimal impu1) {
        this.impu1 = impu1;
    }

    public BigDecimal getImpu2() {
        return impu2;
    }

    public void setImpu2(BigDecimal impu2) {
        this.impu2 = impu2;
    }

    public BigDecimal getImpu3() {
        return impu3;
    }

    public void setImpu3(BigDecimal impu3) {
        this.impu3 = impu3;
    }

    public BigDecimal getImpu4() {
        return impu4;
    }

    public void setImpu4(BigDecimal impu4) {
        this.impu4 = impu4;
    }

    public String getCaeNro() {
        return caeNro;
    }

    public void setCaeNro(String caeNro) {
        this.caeNro = caeNro;
    }

    public String getCaeVto() {
        return caeVto;
    }

    public void setCaeVto(String caeVto) {
        this.caeVto = caeVto;
    }

    public String getCaeCodbar() {
        return caeCodbar;
    }

    public void setCaeCodbar(String caeCodbar) {
        this.caeCodbar = caeCodbar;
    }
      
}
