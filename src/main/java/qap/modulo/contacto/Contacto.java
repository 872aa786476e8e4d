/*
 * Holds a contact. It stores owner, module, category and label, a code and display text, name,
 * identity document, tax condition, address, phone, mail and an active flag. Equality, hashing and
 * the text form all rest on id alone. That text form is the bare id rather than a class-and-id
 * label, unlike the other entities here.
 */
package qap.modulo.contacto;

import java.io.Serializable;

public class Contacto implements Serializable {

    private Integer id;
    private String propietario;
    private String modulo;
    private String categoria;
    private String etiqueta;
    private String cod;
    private String contactoTxt;
    private String nombre;
    private String docTipo;
    private String docNro;
    private String condIva;
    private String domicilio;
    private String localidad;
    private String telefono;
    private String correo;
    /**
     * Boxed but starting true, so a contact built with the no-argument constructor counts as
     * active until set otherwise; setActivo still accepts null.
     */
    private Boolean activo = true;

    // ----------------------------------------------------------------------------

    public Contacto() {
    }

    /**
     * Fills only the identity and listing fields; category, label, name, document, tax condition,
     * address, phone and mail stay null. The primitive activo is boxed on assignment, so this path
     * never stores a null flag.
     */
    public Contacto(Integer id, String propietario, String modulo, String cod, String contactoTxt, boolean activo) {
        this.id = id;
        this.propietario = propietario;
        this.modulo = modulo;
        this.cod = cod;
        this.contactoTxt = contactoTxt;
        this.activo = activo;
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

    public String getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    public String getContactoTxt() {
        return contactoTxt;
    }

    public void setContactoTxt(String contactoTxt) {
        this.contactoTxt = contactoTxt;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    /**
     * Can return null after setActivo(null), so callers that unbox it need the value set.
     */
    public Boolean getActivo() {
        return activo;
    }

    public void setActivo(Boolean activo) {
        this.activo = activo;
    }

    // ----------------------------------------------------------------------------

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes from id only; null gives 0, in line with equals.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Contacto)) {
            return false;
        }
        Contacto other = (Contacto) object;
        // Equal when both ids are null or hold the same number, so a new contact without an id
        // equals every other contact without one.
        if ((this.id == null && other.id != null) ||
                                (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * El id como texto: AbstractConverter.getAsObject lo vuelve a leer.
     */
    @Override
    public String toString() {
        // A null id becomes an empty string; id 42 becomes "42".
        return (id != null) ? id.toString() : "";
    }

}
