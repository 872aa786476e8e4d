/*
 * Backs a page that lists and creates Valor rows filtered by the selected modulo and lista,
 * delegating storage to the inherited dao. The modulo picks which group of lista names is offered,
 * and changing it resets lista to that group's first name and rebuilds the model.
 */
package qap.modulo.valor;

import java.util.Arrays;
import java.util.List;

import javax.faces.event.ActionEvent;

import qap.crud.AbstractCrudJsf;
import qap.util.ModuloJsf;

public class ListaCfgJsf extends AbstractCrudJsf {

    private String modulo = "Perfil";
    private String lista = "Comprobantes";

    private static final List<String> listas_modulos = Arrays.asList(
            "Comprobantes", "Contactos", "Articulos");
    private static final List<String> listas_plantillas = Arrays.asList(
            "Compras", "Ventas", "Sueldos", "Impuestos", "Tesoreria");
    private static final List<String> listas_valores = Arrays.asList(
            "Condicion IVA", "Condicion VTA", "Pago Forma", "Pago Estado",
            "Usos Art");

    public ListaCfgJsf() {
        super(Valor.class);
    }

    /**
     * The inherited dao must implement IValorDao, otherwise this cast throws ClassCastException.
     */
    private IValorDao getIdao() {
        return (IValorDao) dao;
    }

    @Override
    public List<Valor> getItems() {
        // Loaded lazily and kept until items is null again; the filter passes modulo first, then
        // lista.
        if (items == null) {
            items = dao.findFilterOwner(new String[]{modulo, lista});
        }
        return items;
    }

    @Override
    public Valor prepareCreate(ActionEvent event) {
        Valor newItem = getIdao().newEntity(modulo, lista); // modulo ya se carga al newEntity
        this.selected = newItem;
        return newItem;
    }

    public String textByModulo(String clave) {
        return ModuloJsf.textByModulo(clave, modulo);
    }

    public void refresh() {
        recreateModel();
    }

    // getter & setter
    public String getModulo() {
        return modulo;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
        // Resets lista to the first name of the new group, so it never keeps a lista from the
        // previous modulo.
        this.lista = (String) getListas().get(0);
        recreateModel();
    }

    public String getLista() {
        return this.lista;
    }

    /**
     * Unlike setModulo, this does not call recreateModel; refresh does that.
     */
    public void setLista(String lista) {
        this.lista = lista;
    }

    /**
     * Any modulo other than Modulos or Plantillas, including the default Perfil, falls back to the
     * value lists.
     */
    public List getListas() {
        if ("Modulos".equals(modulo)) {
            return listas_modulos;
        } else if ("Plantillas".equals(modulo)) {
            return listas_plantillas;
        }
        return listas_valores;
    }

}
