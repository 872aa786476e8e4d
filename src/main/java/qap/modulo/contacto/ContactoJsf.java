package qap.modulo.contacto;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import qap.crud.AbstractCrudJsf;
import qap.crud.JsfUtil;
import qap.util.JasperUtilJsf;

public class ContactoJsf extends AbstractCrudJsf {

    private String modulo = "Proveedores"; // value por defecto
    private String vista = "Datos Geograficos";
    private boolean activo = true;
    private Contacto miPerfil ;
    private List<Contacto> cuentas ;

    public ContactoJsf() {
        super(Contacto.class);
    }

    private IContactoDao getIdao() {
        return (IContactoDao) this.dao ;
    }

    /**
     * Trae todos los objetos activos
     * @return  items de *modulo Clientes/Proveedores
     */
    @Override
    public List<Contacto> getItems() {
        if (items == null) {
            items = dao.findFilterOwner(new String[]{modulo,"1"}) ;
        }
        return items ;
    }

    /**
     * Prepara el 'selected' para una nueva creacion
     * @param event
     * @return  Entidad : new() con parametros incorporador
     */
    @Override
    public Contacto prepareCreate(ActionEvent event) {
        Contacto newItem = this.getIdao().newEntity(modulo);
        selected = newItem;
        return newItem;
    }

    /**
     * Inicializa *selected con el primer item si existe alguno
     */
    public void anySelected () {
        if (selected == null){
            this.getItems() ; // recupera listado si es necesario
            if (!this.items.isEmpty()) {
               this.selected = this.items.get(0);
           }
        }
    }



    /**
     * @return La info de Mi Perfil .
     */
    public Contacto getMiPerfil()  {

        if (this.miPerfil == null) {
            this.miPerfil = this.getIdao().findPerfil();
        }
        return miPerfil;
    }


    /**
     * Save Mi Perfil : dado que miPerfil puede haberse producido un new
     * vamos a usar edit (salva o actualiza)
     * @param event
     */
    public void saveMiPerfil(ActionEvent event) {
        if (miPerfil != null) {
            try {
                dao.edit(miPerfil);
                JsfUtil.addSuccessMessage("Actualizacion exitosa");
            }
            catch (Exception ex) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                JsfUtil.addErrorMessage(ex, "Error al grabar los datos");
            }
        }
    }

    /**
     * @return Lista de cuentas segun el filtro *activo
     */
    public List<Contacto> getCuentas() {
        String strActivo = (activo) ? "1" : "0" ;

        if (cuentas == null) {
            cuentas = this.dao.findFilterOwner(new String[]{"Cuentas", strActivo});
        }
        return cuentas;
    }


    /**
     * Recrea los modelos pero warning! si se terminan usando en otro
     * value, el modelo se vuelve a crear ¡!
     */
    @Override
    protected void recreateModel() {
        super.recreateModel();
        cuentas = null;
    }


    ///// action's

    public void refresh(){
        this.recreateModel();
    }



    ///// gets/sets

    public String getModulo() {
        return modulo;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
        this.recreateModel();
    }

    public String getVista() {
        return vista;
    }

    public void setVista(String vista) {
        this.vista = vista;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
        this.cuentas = null;
    }



    //////// metodos de impresion : JASPER


    /**
     * Genera list en PDF
     * @param actionEvent
     * @throws JRException
     * @throws IOException
     */
    public void listPDF(ActionEvent actionEvent) throws JRException, IOException {
        this.listJasper("PDF");
}

    /**
     * Genera list en XLS
     * @param actionEvent
     * @throws JRException
     * @throws IOException
     */
    public void listXLS(ActionEvent actionEvent) throws JRException, IOException {
        this.listJasper("XLS");
    }


    /**
     * Genera listado JASPER segun formato indicado. Usa 2 plantillas segun
     * *vista: "Datos Geograficos" o cualquier otra (fiscal)
     * @param format
     * @throws JRException
     * @throws IOException
     */

    public void listJasper(String format) throws JRException, IOException  {
        String fileName, reportName ;
        JasperPrint jasperPrint;
        HashMap paramList ;

        fileName = "listado-" + modulo + "-" + vista ;

        if ("Datos Geograficos".equals(vista)) {
            reportName = FacesContext.getCurrentInstance().getExternalContext().
                        getRealPath("/resources/reportes/listados/list_contactos_geo.jasper");
        }
        else {
            reportName = FacesContext.getCurrentInstance().getExternalContext().
                        getRealPath("/resources/reportes/listados/list_contactos_fisc.jasper");
        }

        // parametros y datos del reporte
        paramList = new HashMap();
        paramList.put("MODULO", modulo);
        paramList.put("VISTA", vista);
        JRBeanCollectionDataSource beanCollectionDataSource =
                new JRBeanCollectionDataSource(this.getItems());


       // llena el reporte; el nombre de archivo va sin espacios
       jasperPrint = JasperFillManager.fillReport(reportName,
                                                  paramList,
                                                  beanCollectionDataSource);
       if ("XLS".equals(format)){
           JasperUtilJsf.responseXLS(jasperPrint, fileName.replaceAll("\\s+", ""));
       }
       else {
           JasperUtilJsf.responsePDF(jasperPrint, fileName.replaceAll("\\s+", ""));
       }
    }

}
