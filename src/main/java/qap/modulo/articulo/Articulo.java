/*
 * Holds an article with its code, description, unit, tax rate and two price pairs, net and total:
 * one pair for purchases and one for sales. Renglon.sincronizarArt reads the purchase pair for the
 * "Compras" module and the sale pair otherwise. Equality and hashing depend on id alone.
 */
package qap.modulo.articulo;

import java.io.Serializable;
import java.math.BigDecimal;

public class Articulo implements Serializable {

    private Integer id;
    private String propietario;
    private String modulo;
    private String categoria;
    private String cod;
    private String descripcion;
    private String unidad;
    /**
     * Stored as given; nothing in this class derives a price from it, or a net price from a total.
     */
    private BigDecimal tasaIva;
    /**
     * Purchase pair: the net and total price used when a line is filled for the "Compras" module.
     * Either may be null, which the line reads as zero.
     */
    private BigDecimal precioNetoCpa;
    private BigDecimal precioCpa;
    /**
     * Sale pair, used for any module other than "Compras", a null module included.
     */
    private BigDecimal precioNeto;
    private BigDecimal precio;

    // ----------------------------------------------------------------------------

    public Articulo() {
    }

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

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getUnidad() {
        return unidad;
    }

    public void setUnidad(String unidad) {
        this.unidad = unidad;
    }

    public BigDecimal getTasaIva() {
        return tasaIva;
    }

    public void setTasaIva(BigDecimal tasaIva) {
        this.tasaIva = tasaIva;
    }

    public BigDecimal getPrecioNetoCpa() {
        return precioNetoCpa;
    }

    public void setPrecioNetoCpa(BigDecimal precioNetoCpa) {
        this.precioNetoCpa = precioNetoCpa;
    }

    public BigDecimal getPrecioCpa() {
        return precioCpa;
    }

    public void setPrecioCpa(BigDecimal precioCpa) {
        this.precioCpa = precioCpa;
    }

    public BigDecimal getPrecioNeto() {
        return precioNeto;
    }

    public void setPrecioNeto(BigDecimal precioNeto) {
        this.precioNeto = precioNeto;
    }

    public BigDecimal getPrecio() {
        return precio;
    }

    public void setPrecio(BigDecimal precio) {
        this.precio = precio;
    }

    // ----------------------------------------------------------------------------

    @Override
    public int hashCode() {
        int hash = 0;
        // Only id feeds the hash, so changing the id of an object already held in a hash-based set
        // moves its bucket; a null id hashes to 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Articulo)) {
            return false;
        }
        Articulo other = (Articulo) object;
        // Equal when both ids are null or equal; a subclass instance also qualifies, since the
        // check uses instanceof.
        if ((this.id == null && other.id != null) ||
                                (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "qap.modulo.articulo.Articulo[ id=" + id + " ]";
    }

}
