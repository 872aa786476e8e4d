/*
 * JSF controller for article lists. It keeps the chosen modulo and categoria and loads the owner's
 * items through the DAO only when the cached list is null. Each setter calls recreateModel after
 * changing the filter. New items are created pre-filled with the current selection and become the
 * selected item. The same list feeds Jasper reports exported as PDF or XLS, with the file name
 * built from the selection.
 */
package qap.modulo.articulo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import qap.crud.AbstractCrudJsf;
import qap.util.JasperUtilJsf;
import qap.util.ModuloJsf;

public class ArticuloJsf extends AbstractCrudJsf {

    /**
     * The default modulo is "Articulos", with no category filter. listJasper compares against this
     * same text to choose the report template.
     */
    private String modulo = "Articulos";
    private String categoria = ArticuloDaoHbm.TODOS;

    // ------------------------------------------------------------------------
    /**
     * Crea un nuevo controlador y asigna el dao
     */
    public ArticuloJsf() {
        super(Articulo.class);
    }

    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------
    /**
     * Dao con los metodos propios de Articulo
     *
     * @return
     */
    private IArticuloDao getIdao() {
        // The inherited dao must also implement IArticuloDao; if it does not, this cast throws
        // ClassCastException.
        return (IArticuloDao) this.dao;
    }

    // ------------------------------------------------------------------------
    /**
     * Recrea la lista al cargar el formulario
     *
     * @return
     */
    @Override
    public List<Articulo> getItems() {
        if (items == null) {
            // The modulo and categoria are passed in the order findFilterOwner expects: modulo
            // first, then category.
            items = this.dao.findFilterOwner(new String[]{modulo, categoria});
        }
        return items;
    }

    // ------------------------------------------------------------------------
    /**
     * Agregar un nuevo elemento
     *
     * @param event
     * @return Articulo recién creado
     */
    @Override
    public Articulo prepareCreate(ActionEvent event) {
        // The new article carries the current user, modulo and categoria. It is stored as selected
        // so the create form edits it.
        Articulo newItem = this.getIdao().newEntity(modulo, categoria);
        selected = newItem;
        return newItem;
    }

    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------
    public String textByModulo(String clave) {
        return ModuloJsf.textByModulo(clave, modulo);
    }

    // ------------------------------------------------------------------------
    public String getModulo() {
        return modulo;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
        // Switching modulo also resets categoria to the no-filter value, so the list shows every
        // category of the new modulo.
        this.categoria = ArticuloDaoHbm.TODOS;
        this.recreateModel();
    }

    // ------------------------------------------------------------------------
    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
        // Only the category changes here; modulo is kept.
        this.recreateModel();
    }

    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------
    /**
     * Guarda items en un archivo PDF
     *
     * @param actionEvent
     */
    public void listPDF(ActionEvent actionEvent) throws JRException, IOException {
        this.listJasper("PDF");
    }

    // ------------------------------------------------------------------------
    /**
     * Guarda items en un archivo XLS
     *
     * @param actionEvent
     */
    public void listXLS(ActionEvent actionEvent) throws JRException, IOException {
        this.listJasper("XLS");
    }

    // ------------------------------------------------------------------------
    /**
     * Genera informe
     *
     * @param format
     * @throws JRException
     * @throws IOException
     */
    public void listJasper(String format) throws JRException, IOException {
        String fileName = "listado-" + modulo + "-" + categoria;
        //Obtiene Parametros
        String reportName;
        // Only the exact modulo "Articulos" uses list_art; every other modulo uses
        // list_art_concep.
        if ("Articulos".equals(modulo)) {
            reportName = (FacesContext.getCurrentInstance().getExternalContext()
                    .getRealPath("/resources/reportes/listados/list_art.jasper"));
        } else {
            reportName = (FacesContext.getCurrentInstance().getExternalContext()
                    .getRealPath("/resources/reportes/listados/list_art_concep.jasper"));
        }

        HashMap paramList = new HashMap<String, String>();
        // The report receives the current selection as its MODULO and CATEGORIA parameters.
        paramList.put("MODULO", modulo);
        paramList.put("CATEGORIA", categoria);

        //Lista
        JRBeanCollectionDataSource beanCollectionDataSource = new JRBeanCollectionDataSource(getItems());
        // The report is filled from getItems(), so it holds the same list the screen shows and
        // loads it first if it is not yet cached.
        JasperPrint jasperPrint = JasperFillManager.fillReport(reportName,
                paramList, beanCollectionDataSource);
        //Exporta respuesta
        if ("XLS".equals(format)) {
            // Only "XLS" gives a spreadsheet; any other format value produces PDF.
            JasperUtilJsf.responseXLS(jasperPrint, fileName.replaceAll("\\s+", ""));
        } else {
            JasperUtilJsf.responsePDF(jasperPrint, fileName.replaceAll("\\s+", ""));
        }
    }

}
