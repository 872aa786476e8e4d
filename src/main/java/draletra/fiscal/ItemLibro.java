/*
 * Flat row of the IVA book: the identifying and contact text of one comprobante plus its sign and
 * amounts. ServicioFiscalDaoHbm fills it from a query projection, and ServicioFiscalJsf hands
 * lists of it to Jasper reports and to the total and summary calculations. Besides plain
 * properties it offers derived getters: a two-letter code for the IVA condition, the signed
 * importe, and importe filtered by IVA condition, which gives the Exento and Monotributo columns.
 */
package draletra.fiscal;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Columnas del Libro de IVA, usada para transferencia con reportes 
 * y para calculo de totales
 */
public class ItemLibro {

    private Integer id;
    private String categoria;
    private Date fecha;
    private String comprobanteTxt;
    private String nroFmt;

    private String contactoTxt;
    private String contactoNomb;
    private String domicilio;
    private String localidad;
    private String docNro;
    private String condIva;

    /**
     * The default sign is 1; the DAO passes c.signo here, and the amounts it passes are already
     * multiplied by that sign in the query.
     */
    private Short signo = 1;
    /**
     * A bean made with the no-arg constructor starts every amount at zero rather than null; the
     * full constructor stores whatever it receives, including null tax columns from the left join
     * when a comprobante has no impuestos row.
     */
    private BigDecimal importe = BigDecimal.ZERO;

    private BigDecimal nograv = BigDecimal.ZERO;
    private BigDecimal neto = BigDecimal.ZERO;
    private BigDecimal iva = BigDecimal.ZERO;

    /**
     * Four further tax columns, filled from impu1 to impu4 of the joined impuestos row.
     */
    private BigDecimal impu1 = BigDecimal.ZERO;
    private BigDecimal impu2 = BigDecimal.ZERO;
    private BigDecimal impu3 = BigDecimal.ZERO;
    private BigDecimal impu4 = BigDecimal.ZERO;

    public ItemLibro() {
    }

    /**
     * Argument order matches the select list in ServicioFiscalDaoHbm.getEntityLibroList, index 0
     * to 19; reordering either side breaks the casts made there.
     */
    public ItemLibro(Integer id, 
            String categoria, 
            Date fecha, 
            String comprobanteTxt,
            String nroFmt, 
            String contactoTxt,
            String contactoNomb,
            String domicilio, 
            String localidad, 
            String docNro, 
            String condIva,
            Short signo,
            BigDecimal importe, 
            BigDecimal nograv,
            BigDecimal neto, 
            BigDecimal iva,
            BigDecimal impu1, 
            BigDecimal impu2, 
            BigDecimal impu3, 
            BigDecimal impu4) {

        this.id = id;
        this.categoria = categoria;
        this.fecha = fecha;
        this.comprobanteTxt = comprobanteTxt;
        this.nroFmt = nroFmt;
        this.contactoTxt = contactoTxt;
        this.contactoNomb = contactoNomb;
        this.domicilio = domicilio;
        this.localidad = localidad;
        this.docNro = docNro;
        this.condIva = condIva;
        this.signo = signo;
        this.importe = importe;
        this.nograv = nograv;
        this.neto = neto;
    	this.iva = iva;
    	this.impu1 = impu1;
    	this.impu2 = impu2;
    	this.impu3 = impu3;
    	this.impu4 = impu4;
    }

    /**
     * Maps the exact condIva text to a two-letter code, and any other text, including null,
     * becomes OT, for example Consumidor Final gives CF and Monotributo alone gives OT.
     */
    public String getAbrIva() {
        String Abr;

        if ("Responsable Inscripto".equals(condIva)) {
            Abr = "RI";
        } else if ("Responsable Monotributo".equals(condIva)) {
            Abr = "RM";
        } else if ("Consumidor Final".equals(condIva)) {
            Abr = "CF";
        } else if ("Exento".equals(condIva)) {
            Abr = "EX";
        } else {
            Abr = "OT";
        }

        return Abr;
    }

    /**
     * Returns importe times signo, or null when either one is missing, for example importe 100
     * with signo -1 gives -100.
     */
    public BigDecimal getImporteSg() {
        if (importe != null && signo != null) {
            return importe.multiply(new BigDecimal(signo));
        } else {
            return null;
        }
    }

    /**
     * The parameter shadows the field, so this.condIva is the row's own condition. Returns importe
     * only on an exact match, otherwise zero and never null, so results can be summed without
     * checks; a row with condIva Exento and importe 50 gives 50 for Exento and 0 for any other
     * condition.
     */
    public BigDecimal getImportexCI(String condIva) {
        if (importe != null && condIva != null && condIva.equals(this.condIva)) {
            return importe;
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * importe of rows whose condition is exactly Exento, zero for the rest.
     */
    public BigDecimal getExento() {
        return getImportexCI("Exento");
    }

    /**
     * importe of rows whose condition is exactly Responsable Monotributo, zero for the rest.
     */
    public BigDecimal getMono() {
        return getImportexCI("Responsable Monotributo");
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getComprobanteTxt() {
        return comprobanteTxt;
    }

    public void setComprobanteTxt(String comprobanteTxt) {
        this.comprobanteTxt = comprobanteTxt;
    }

    public String getNroFmt() {
        return nroFmt;
    }

    public void setNroFmt(String nroFmt) {
        this.nroFmt = nroFmt;
    }

    public String getContactoTxt() {
        return contactoTxt;
    }

    public void setContactoTxt(String contactoTxt) {
        this.contactoTxt = contactoTxt;
    }

    public String getContactoNomb() {
        return contactoNomb;
    }

    public void setContactoNomb(String contactoNomb) {
        this.contactoNomb = contactoNomb;
    }

    public String getDomicilio() {
        return domicilio;
    }

    public void setDomicilio(String domicilio) {
        this.domicilio = domicilio;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getDocNro() {
        return docNro;
    }

    public void setDocNro(String docNro) {
        this.docNro = docNro;
    }

    public String getCondIva() {
        return condIva;
    }

    public void setCondIva(String condIva) {
        this.condIva = condIva;
    }

    public Short getSigno() {
        return signo;
    }

    public void setSigno(Short signo) {
        this.signo = signo;
    }

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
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

    public BigDecimal getIva() {
        return iva;
    }

    public void setIva(BigDecimal iva) {
        this.iva = iva;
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

}
