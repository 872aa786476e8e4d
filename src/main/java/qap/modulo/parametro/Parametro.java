/*
 * Holds one named entry of a list: owner, module, the list name, a position within that list and
 * the entry's name. Instances are compared and hashed by id alone, and the Valor subclass adds no
 * fields or behaviour of its own.
 */
package qap.modulo.parametro;

import java.io.Serializable;

public class Parametro implements Serializable {

    private Integer id;
    private String propietario;
    private String modulo;
    /**
     * lista groups entries and orden places one entry within its group. Both are plain values that
     * nothing in this class orders or validates.
     */
    private String lista;
    private Integer orden;
    private String nombre;

    // ----------------------------------------------------------------------------

    public Parametro() {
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

    public String getLista() {
        return lista;
    }

    public void setLista(String lista) {
        this.lista = lista;
    }

    public Integer getOrden() {
        return orden;
    }

    public void setOrden(Integer orden) {
        this.orden = orden;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    // ----------------------------------------------------------------------------

    @Override
    public int hashCode() {
        int hash = 0;
        // Only id feeds the hash; a null id gives 0.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Parametro)) {
            return false;
        }
        Parametro other = (Parametro) object;
        // Equal when both ids are null or equal. Because the check uses instanceof, a Valor equals
        // a Parametro with the same id.
        if ((this.id == null && other.id != null) ||
                                (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "qap.modulo.parametro.Parametro[ id=" + id + " ]";
    }

}
