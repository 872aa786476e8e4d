package qap.modulo.parametro;

import java.util.Arrays;
import java.util.List;

import javax.faces.event.ActionEvent;

import qap.crud.AbstractCrudJsf;
import qap.util.ModuloJsf;

public class ListaCfgJsf extends AbstractCrudJsf {

    // default values
    private String modulo   = "Perfil" ;
    private String lista    = "Condicion IVA" ;


    private static final List listas_modulos
            = Arrays.asList("Comprobantes", "Contactos", "Articulos");

    private static final List listas_plantillas
            = Arrays.asList("Compras", "Ventas", "Sueldos", "Impuestos", "Tesoreria");

    private static final List listas_valores
            = Arrays.asList("Condicion IVA", "Condicion VTA", "Pago Forma",
                            "Pago Estado", "Usos Art");


    /**
     *  Ini del super
     */
    public ListaCfgJsf() {
        super(Parametro.class);
    }


    private IParametroDao getIdao() {
        return (IParametroDao) this.dao ;
    }


    /**
     * Trae los parametros del *modulo y *lista actuales
     * @return  items del *modulo y *lista
     */
    @Override
    public List<Parametro> getItems() {
        if (items == null) {
            items = dao.findFilterOwner(new String[]{modulo,lista});
        }
        return items ;
    }

    /**
     * Prepara el 'selected' para una nueva creacion
     * @param event
     * @return  Entidad : new() con parametros incorporador
     */
    @Override
    public Parametro prepareCreate(ActionEvent event) {
        Parametro newItem = this.getIdao().newEntity(modulo, lista);
        selected = newItem;
        return newItem;
    }



    ////// gets/sets


    /**
     * Chequea los labels estaticos por modulos
     * @param clave  -> texto de la clave
     * @return  texto cargado o generico
     */
    public String textByModulo (String clave) {
         return ModuloJsf.textByModulo(clave, modulo);
    }


    /**
     * Rearmamos el modelo
     */
    public void refresh(){
        this.recreateModel();
    }

    
    public String getModulo() {
        return modulo;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
        // seleccionamos la primera lista
        this.lista = (String) this.getListas().get(0);
        this.recreateModel();
    }

    public String getLista() {
        return lista;
    }

    public void setLista(String lista) {
        this.lista = lista;
    }


    /**
     * @return  la lista segun el modulo seleccionado
     */
    public List getListas() {
        if ("Modulos".equals(modulo)) {
            return listas_modulos ;
        }
        else if ("Plantillas".equals(modulo)){
            return listas_plantillas ;
        }
        else { // son para la tabla de valores (ID,NOMBRE)
            return listas_valores;
        }
    }

}
