/*
 * Persistent voucher record owned by a user within a modulo and categoria. It holds copied contact
 * data, an amount with a sign, payment fields and a set of taxes. Derived getters split the amount
 * into debit and credit columns by signo and payment form, build a storage path, and shorten text
 * for display. The sincronizar methods fill fields from other values; sincronizarCondiciones must
 * run before sincronizarPago for pagoEstado to reflect the current condiciones. toXml serializes
 * the whole object, and equality rests on id alone.
 */
package qap.modulo.comprobante;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.StaxDriver;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import draletra.util.DraletraUtil;

import qap.modulo.contacto.Contacto;

public class Comprobante implements Serializable {

    private Integer id;
    private String propietario;
    private String modulo;
    private String categoria;
    private String etiqueta = "";
    /**
     * Secondary sort key: the Comprobante list queries order by fecha desc, then orden desc, then
     * id desc.
     */
    private Short orden = 0; //cron asc
    private Date fecha;
    private String codCom;
    private String comprobanteTxt;
    /**
     * Formatted number. getMaxNro takes its text maximum, and nroFmt(int) keeps its tail.
     */
    private String nroFmt; //normalizado AfipWs
    /**
     * Matched against the contact id in the contact and payment list queries.
     */
    private Integer contactoId;
    private String contactoTxt;
    private String contactoNomb;
    private String domicilio;
    private String localidad;
    private String docTipo;
    private String docNro;
    private String condIva;
    private String periodo; 
    private String condiciones;
    private String resumen;
    private String detalle;
    /**
     * getImporteSg multiplies the amount by this value. getImporteDb and getImporteHb test it
     * against 1 and -1.
     */
    private Short signo = 1;
    private BigDecimal importe = BigDecimal.ZERO;
    private String pagoForma;
    private String pagoEstado;
    private Date pagoVto;
    private String observaciones;
    private String fileLink;
    /**
     * Starts empty. toXml handles the Hibernate PersistentSet that may replace it after loading.
     */
    private Set impuestos = new HashSet(0);
    // calc
    private BigDecimal debe;
    private BigDecimal haber;
    private BigDecimal saldo;

    // ----------------------------------------------------------------------------
    
    public Comprobante() {
    }

    // ----------------------------------------------------------------------------
    
    public Comprobante(Integer id) {
        this.id = id;
    }

    // ----------------------------------------------------------------------------
    
    public Comprobante(Integer id, String propietario, String modulo) {
        this.id = id;
        this.propietario = propietario;
        this.modulo = modulo;
    }

    // ----------------------------------------------------------------------------
    
    public BigDecimal getImporteSg() {
        // Signed amount: importe 150.00 with signo -1 gives -150.00. The result is null if either
        // field is null.
        if ((importe != null) && (signo != null)) {
            return importe.multiply(new BigDecimal(signo));
        } else return null;
    }

    // ----------------------------------------------------------------------------
    
    public BigDecimal getImporteDb () {
        // Debit column: the amount appears only when signo is 1; otherwise the result is null.
        if (signo == 1) {
            return importe;
        } else return null;
    }

    // ----------------------------------------------------------------------------
    
    public BigDecimal getImporteHb () {
        // Credit column: signo -1 always shows the amount. Any other sign also shows it unless
        // pagoForma is "en Cta. Cte." or categoria is "Ingresos". For example, signo 1, "Efectivo"
        // and "Gastos" put the amount in both columns.
        if (signo == -1) {
            return importe;
        } else {
            if (!("en Cta. Cte.".equals(pagoForma)) && !("Ingresos".equals(categoria))) { 
                return importe;
            } else return null;
        }
    }

    // ----------------------------------------------------------------------------
    public String getLetraAfip(){
        return DraletraUtil.letraAfip(this.comprobanteTxt);
    }

    // ----------------------------------------------------------------------------
    public String getCompAfip() {
        return DraletraUtil.compAfip(this.comprobanteTxt);
    }

    // ----------------------------------------------------------------------------
    public String getCodAfip() {
        return DraletraUtil.codAfip(this.comprobanteTxt);
    }

    // ----------------------------------------------------------------------------
    
    public String getFileName() {
        // Path is propietario/year/modulo/, using the four-digit year of fecha. fecha and
        // comprobanteTxt must be set.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy");
        String AAAA=sdf.format(fecha);
        //path
        String path = propietario+ "/" + AAAA + "/" + modulo + "/";
        //file
        String file = contactoTxt + "-" + comprobanteTxt + "-" + nroFmt;
        // In Ventas, unless comprobanteTxt contains "Retencion", the file name starts with the
        // owner and ends with the contact, instead of starting with the contact.
        if ( "Ventas".equals(modulo) && !(this.comprobanteTxt.contains("Retencion")) ) {        
             file = propietario + "-" + comprobanteTxt + "-" + nroFmt + "-" + contactoTxt ;
        }
        return path + file;
    }

    // ----------------------------------------------------------------------------
    public String getTxtMes() {
        SimpleDateFormat sdf=new SimpleDateFormat("MMM");
        // Month abbreviation of fecha in the default locale, in upper case.
        return sdf.format(fecha).toUpperCase();
    }

    // ----------------------------------------------------------------------------

    public String resumen(int size) {
        if (this.resumen != null) {
            int l = this.resumen.length();
            if (l > size) {
                // Keeps size-1 characters and adds "...". With size 10, a 15-character text
                // becomes 9 characters plus "...". Null text, or text no longer than size, is
                // returned unchanged.
                return this.resumen.substring(0, size-1) + "...";
            }
        }
        return this.resumen;
    }

    // ----------------------------------------------------------------------------
    public String nroFmt(int size) {
        if (this.nroFmt != null) {
            int l = this.nroFmt.length();
            if (l > size) {
                // Keeps the last size characters: "0001-00000123" with size 8 gives
                // substring(5,13), which is "00000123".
                return this.nroFmt.substring(l - size, l);
            }
        }
        return this.nroFmt;
    }
    
    // ----------------------------------------------------------------------------
    
    public void sincronizarContacto(Contacto syncContacto) {
        // With a contact, all identity and tax fields are copied, including etiqueta. Without one,
        // only contactoTxt, contactoNomb and condIva are set, to defaults chosen by modulo;
        // domicilio, localidad, etiqueta and the document fields keep their earlier values.
        if (syncContacto != null) {
            // todos
            contactoTxt = syncContacto.getContactoTxt();
            contactoNomb = syncContacto.getNombre();
            domicilio = syncContacto.getDomicilio();
            localidad = syncContacto.getLocalidad();
            etiqueta = syncContacto.getEtiqueta();
            condIva = syncContacto.getCondIva();
            docTipo = syncContacto.getDocTipo();
            docNro = syncContacto.getDocNro();
        } else { 
            if ("Ventas".equals(modulo)) {
                contactoTxt = "Consumidor Final";
                contactoNomb = "Consumidor Final";
                condIva = "Consumidor Final";
            } else {
                contactoTxt = "Generico";
                contactoNomb = "Generico";
                condIva = "Exento";
            }
        }
    }

    // ----------------------------------------------------------------------------
    public void sincronizarCondiciones() {
        // Only condiciones exactly equal to "Cta. Cte." maps to the current-account form "en Cta.
        // Cte."; any other value, null included, gives "Efectivo".
        if ("Cta. Cte.".equals(this.condiciones)) {
            this.pagoForma = "en Cta. Cte.";
        } else {
            this.pagoForma = "Efectivo";
        }
    }

    // ----------------------------------------------------------------------------
    public void sincronizarPago() {
        // pagoEstado depends only on pagoForma: "en Cta. Cte." is Pendiente, anything else is
        // Pagado.
        if ("en Cta. Cte.".equals(this.pagoForma)) {
            this.pagoEstado = "Pendiente";
        } else {
            this.pagoEstado = "Pagado";
        }
    }

    // ----------------------------------------------------------------------------
    // ----------------------------------------------------------------------------
    public String toXml(String plantilla) {
        // Builds a new XStream on each call. The PersistentSet mapping and converter let a
        // Hibernate-loaded impuestos set serialize as a plain collection.
        XStream xstream = new XStream(new StaxDriver());
        xstream.alias("comprobante", Comprobante.class);
        xstream.addDefaultImplementation(org.hibernate.collection.PersistentSet.class, Set.class);
        xstream.registerConverter(new com.thoughtworks.xstream.converters.collections.CollectionConverter(xstream.getMapper(), org.hibernate.collection.PersistentSet.class));
        String xml = xstream.toXML(this);

        // With any plantilla other than "XML", the XML declaration is replaced by one followed by
        // a stylesheet instruction naming comprobante-<plantilla>.xsl.
        if (!"XML".equals(plantilla)) {
            xml = xml.replaceFirst("<\\?xml[^>]*\\?>", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><?xml-stylesheet type=\"text/xsl\" href=\"/DraleTra/resources/xml/comprobante-" + plantilla + ".xsl\"?>");
        }
        return xml;
    }
    
    // ----------------------------------------------------------------------------
    // ----------------------------------------------------------------------------
    // ----------------------------------------------------------------------------
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }

    public Short getOrden() {
        return orden;
    }

    public void setOrden(Short orden) {
        this.orden = orden;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getCodCom() {
        return codCom;
    }

    public void setCodCom(String codCom) {
        this.codCom = codCom;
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

    public Integer getContactoId() {
        return contactoId;
    }

    public void setContactoId(Integer contactoId) {
        this.contactoId = contactoId;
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

    public String getDocTipo() {
        return docTipo;
    }

    public void setDocTipo(String docTipo) {
        this.docTipo = docTipo;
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

    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public String getCondiciones() {
        return condiciones;
    }

    public void setCondiciones(String condiciones) {
        this.condiciones = condiciones;
    }

    public String getResumen() {
        return resumen;
    }

    public void setResumen(String resumen) {
        this.resumen = resumen;
    }

    public String getDetalle() {
        return detalle;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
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

    public String getPagoForma() {
        return pagoForma;
    }

    public void setPagoForma(String pagoForma) {
        this.pagoForma = pagoForma;
    }

    public String getPagoEstado() {
        return pagoEstado;
    }

    public void setPagoEstado(String pagoEstado) {
        this.pagoEstado = pagoEstado;
    }

    public Date getPagoVto() {
        return pagoVto;
    }

    public void setPagoVto(Date pagoVto) {
        this.pagoVto = pagoVto;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public Set getImpuestos() {
        return this.impuestos;
    }

    public void setImpuestos(Set impuestos) {
        this.impuestos = impuestos;
    }

    public BigDecimal getDebe() {
        return debe;
    }

    public void setDebe(BigDecimal debe) {
        this.debe = debe;
    }

    public BigDecimal getHaber() {
        return haber;
    }

    public void setHaber(BigDecimal haber) {
        this.haber = haber;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    // ----------------------------------------------------------------------------
    // ----------------------------------------------------------------------------

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash uses only id, matching equals; every instance with a null id hashes to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Comprobante)) {
            return false;
        }
        Comprobante other = (Comprobante) object;
        // Equality is decided by id alone; all other fields are ignored.
        if ((this.id == null && other.id != null) || 
                                (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "qap.modelo.entidades.Comprobante[ id=" + id + " ]";
    }

}
