/*
 * Holds one line of a voucher: a link to its Comprobante, an article id, a description and four
 * BigDecimal amounts. sincronizarArt fills the description and amounts from an Articulo. It picks
 * purchase or sale prices by the module name it is given, and derives the tax as total minus net.
 * Identity for equals and hashCode rests on id alone, so lines not yet given an id all compare
 * equal to each other.
 */
package draletra.extras.renglones;

import java.io.Serializable;
import java.math.BigDecimal;

import qap.modulo.articulo.Articulo;
import qap.modulo.comprobante.Comprobante;

public class Renglon implements Serializable {

    private Integer id;
    private Comprobante comprobante;
    private String propietario;
    private String modulo;
    private Integer artId;
    private String descripcion;
    /**
     * The amounts start at zero rather than null, so sums over lines work before any price is set;
     * the setters can still store null.
     */
    private BigDecimal nograv = BigDecimal.ZERO;
    private BigDecimal neto = BigDecimal.ZERO;
    private BigDecimal iva = BigDecimal.ZERO;
    private BigDecimal importe = BigDecimal.ZERO;

    // ----------------------------------------------------------------------------

    public Renglon() {
    }

    // ----------------------------------------------------------------------------

    /**
     * Completa el renglon con el articulo: precios de compra en Compras, de venta en el resto;
     * sin articulo queda un renglon generico.
     */
    public void sincronizarArt(Articulo syncArt, String modulo) {
        // With no article only the description changes; neto, iva and importe keep whatever they
        // held before.
        if (syncArt != null) {
            descripcion = syncArt.getDescripcion();
            BigDecimal n, p;
            // Compares against the parameter, not the modulo field; a null parameter falls to the
            // sale prices.
            if ("Compras".equals(modulo)) {
                n = syncArt.getPrecioNetoCpa();
                p = syncArt.getPrecioCpa();
            } else {
                n = syncArt.getPrecioNeto();
                p = syncArt.getPrecio();
            }
            // A missing price counts as zero. Example with purchase prices net 100 and total 121:
            // neto 100, importe 121, iva 121 - 100 = 21.
            neto = (n != null) ? n : BigDecimal.ZERO;
            importe = (p != null) ? p : BigDecimal.ZERO;
            // The article's tasaIva is not read here; iva is only the gap between total and net,
            // so a total of 100 with net 110 gives iva -10. artId and nograv are left as they
            // were.
            iva = importe.subtract(neto);
        } else {
            descripcion = "Generico";
        }
    }

    // ----------------------------------------------------------------------------

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public Integer getArtId() {
        return artId;
    }

    public void setArtId(Integer artId) {
        this.artId = artId;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    public BigDecimal getImporte() {
        return importe;
    }

    public void setImporte(BigDecimal importe) {
        this.importe = importe;
    }

    // ----------------------------------------------------------------------------

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes from id only, matching equals; a null id hashes to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Renglon)) {
            return false;
        }
        Renglon other = (Renglon) object;
        // Two lines are equal when both ids are null or the ids are equal; every other field is
        // ignored.
        if ((this.id == null && other.id != null) ||
                                (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "draletra.extras.renglones.Renglon[ id=" + id + " ]";
    }

}
