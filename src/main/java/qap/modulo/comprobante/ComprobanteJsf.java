/*
 * Backs the comprobante list and edit screens: it keeps the current module, category and date
 * range, loads and caches the matching comprobantes, and exposes their totals. The prepare methods
 * ask the DAO for a new entity, hand it to the service together with the current contacto or the
 * selected comprobante, and make it the selected item, so copy, payment and transport all start
 * from whatever is selected. Value-change handlers pass type and contact edits to the service, and
 * the file methods rename the attached file. The Jasper methods fill reports from the cached list
 * or from the selected comprobante and either send them as PDF, XLS or CSV or write a PDF to disk.
 */
package qap.modulo.comprobante;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ComponentSystemEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import draletra.util.DraletraUtilJsf;

import qap.crud.AbstractCrudJsf;
import qap.crud.JsfUtil;
import qap.modulo.contacto.Contacto;
import qap.util.FileUtil;
import qap.util.JasperUtilJsf;
import qap.util.ModuloJsf;
import qap.util.ModuloUtil;
import qap.util.PeriodoUtil;

public class ComprobanteJsf extends AbstractCrudJsf {

    /**
     * Fills and recalculates comprobantes; it must be set before any prepare, change or total
     * method runs.
     */
    private IComprobanteSvc svc;

    /**
     * Module and category drive every query, new entity and report; setModulo also resets
     * categoria to the module's first category.
     */
    private String modulo = "Compras";
    private String categoria = "Facturas";
    /**
     * Only "Periodo Abierto" and "Periodo Mensual" change hasta when the list loads; any other
     * value keeps hasta as last set.
     */
    private String periodo = "Periodo Abierto";
    private String desde = PeriodoUtil.firstDay();
    private String hasta = PeriodoUtil.LAST_DATE;
    private boolean entorno = true;
    private boolean filtroContacto = false;
    /**
     * Reset to 1 by every prepare method and by entornoEdit.
     */
    private int paso = 1;
    private String plantillaXML = "completo";

    public ComprobanteJsf() {
        super(Comprobante.class);
    }

    public void setSvc(IComprobanteSvc svc) {
        this.svc = svc;
    }

    /**
     * The inherited dao is cast for the extra queries and newEntity, so it must implement
     * IComprobanteDao.
     */
    private IComprobanteDao getIdao() {
        return (IComprobanteDao) dao;
    }

    @Override
    public List<Comprobante> getItems() {
        if (items == null) {
            // hasta is recomputed here rather than in the setters, so a monthly period always ends
            // on the last day of desde's month.
            if ("Periodo Abierto".equals(periodo)) {
                hasta = PeriodoUtil.LAST_DATE;
            }
            if ("Periodo Mensual".equals(periodo)) {
                hasta = PeriodoUtil.lastDay(desde);
            }
            if ("Tesoreria".equals(modulo)) {
                String idContacto = DraletraUtilJsf.getCurrentContacto().getId().toString();
                String pagoForma = DraletraUtilJsf.getCurrentContacto().getCod();
                items = getIdao().findFilterPago(new String[]{desde, hasta, modulo, idContacto, pagoForma});
            } else if (filtroContacto) {
                String idContacto = DraletraUtilJsf.getCurrentContacto().getId().toString();
                items = getIdao().findFilterContacto(new String[]{modulo, categoria, idContacto, desde, hasta});
            } else {
                items = dao.findFilterOwner(new String[]{modulo, categoria, desde, hasta});
            }
        }
        return items;
    }

    /**
     * Totals are recomputed from the cached list on every call.
     */
    public Comprobante getTotal() {
        return svc.getTotal(getItems());
    }

    /**
     * Gives a running balance from the current contacto's side; the service also writes debe,
     * haber and saldo onto each listed item.
     */
    public Comprobante getTotalCta() {
        Integer idCta = DraletraUtilJsf.getCurrentContacto().getId();
        return svc.getTotalCta(getItems(), idCta);
    }

    @Override
    public Comprobante prepareCreate(ActionEvent event) {
        Comprobante newItem = getIdao().newEntity(modulo, categoria);
        Contacto contacto = DraletraUtilJsf.getCurrentContacto();
        svc.initItem(newItem, contacto);
        paso = 1;
        selected = newItem;
        return newItem;
    }

    /**
     * Reads selected before replacing it, so a comprobante must already be selected; the service
     * then overwrites the category with the origin's.
     */
    public Comprobante prepareCopy(ActionEvent event) {
        Comprobante newItem = getIdao().newEntity(modulo, categoria);
        svc.copyItem((Comprobante) selected, newItem);
        paso = 1;
        selected = newItem;
        return newItem;
    }

    /**
     * Creates the payment in the module's "categoria2" category; outside Tesoreria the service
     * also marks the selected comprobante as paid and persists it.
     */
    public Comprobante preparePago(ActionEvent event) {
        Comprobante newItem = getIdao().newEntity(modulo, ModuloUtil.textByModulo("categoria2", modulo));
        svc.pagoItem((Comprobante) selected, newItem);
        paso = 1;
        selected = newItem;
        return newItem;
    }

    /**
     * Carries the selected comprobante's balance into a new entry in the module's "categoria1"
     * category.
     */
    public Comprobante prepareTransporte(ActionEvent event) {
        Comprobante newItem = getIdao().newEntity(modulo, ModuloUtil.textByModulo("categoria1", modulo));
        svc.transporteItem((Comprobante) selected, newItem);
        paso = 1;
        selected = newItem;
        return newItem;
    }

    /**
     * At most one of the four actions matches; with any other string the method only resets paso
     * and still redirects to the edit page.
     */
    public String entornoEdit(String action) {
        if ("NEW".equals(action)) {
            prepareCreate(null);
        }
        if ("COPY".equals(action)) {
            prepareCopy(null);
        }
        if ("SAVENEW".equals(action)) {
            saveNew(null);
        }
        if ("SAVE".equals(action)) {
            save(null);
        }
        paso = 1;
        return "/edit/comprobante/index.xhtml?faces-redirect=true";
    }

    public String textByModulo(String clave) {
        return ModuloJsf.textByModulo(clave, modulo);
    }

    /**
     * Moves desde one combo entry away, with offset 1 here and -1 in periodoSiguiente; hasta is
     * recomputed when the list reloads.
     */
    public void periodoAnterior(SelectItem[] periodos) {
        setDesde(PeriodoUtil.getRelativeComboMonth(periodos, getDesde(), 1));
        recreateModel();
    }

    public void periodoSiguiente(SelectItem[] periodos) {
        setDesde(PeriodoUtil.getRelativeComboMonth(periodos, getDesde(), -1));
        recreateModel();
    }

    @Override
    public void save(ActionEvent event) {
        // Clearing items after saving makes the next getItems call reload from the database.
        super.save(event);
        items = null;
    }

    @Override
    protected void recreateModel() {
        super.recreateModel();
    }

    public void refresh() {
        recreateModel();
    }

    /**
     * The new value is unboxed from Boolean, so the component must submit a boolean.
     */
    public void changeMode(ValueChangeEvent ev) {
        filtroContacto = (Boolean) ev.getNewValue();
        recreateModel();
    }

    /**
     * Recomputes the selected comprobante's number and sign for the new type.
     */
    public void changeComprobante(ValueChangeEvent ev) {
        Comprobante comprobante = (Comprobante) selected;
        String nuevoNombre = (String) ev.getNewValue();
        svc.changeComprobante(comprobante, nuevoNombre);
    }

    /**
     * Expects an Integer contact id as the new value; the service reloads that contact.
     */
    public void changeContacto(ValueChangeEvent ev) {
        Comprobante comprobante = (Comprobante) selected;
        Integer idContacto = (Integer) ev.getNewValue();
        svc.changeContactoById(comprobante, idContacto);
    }

    /**
     * Renames without saving or messages, and only when a link exists and differs from the name
     * built from getFileName.
     */
    public void autoRenameFile() throws IOException {
        Comprobante c = (Comprobante) selected;
        String oldFile = c.getFileLink();
        String newFile = FileUtil.getFullName(oldFile, c.getFileName());
        if (oldFile != null && !oldFile.equals(newFile)) {
            FileUtil.renameFile(oldFile, newFile);
            c.setFileLink(newFile);
        }
    }

    /**
     * Unlike autoRenameFile it always tries. On success it stores the new link, saves and reports;
     * on failure it only shows an error.
     */
    public void renameFile() throws IOException {
        Comprobante c = (Comprobante) selected;
        String oldFile = c.getFileLink();
        String newFile = FileUtil.getFullName(oldFile, c.getFileName());
        if (FileUtil.renameFile(oldFile, newFile)) {
            c.setFileLink(newFile);
            save(null);
            JsfUtil.addSuccessMessage("" + oldFile + " se ha renombrado como " + newFile);
        } else {
            JsfUtil.addErrorMessage("Error al renombrar el archivo " + oldFile + " como " + newFile);
        }
    }

    /**
     * True only when a link exists and already equals the computed name; a null link gives false.
     */
    public boolean equalFileName() {
        Comprobante c = (Comprobante) selected;
        String oldFile = c.getFileLink();
        String newFile = FileUtil.getFullName(oldFile, c.getFileName());
        return (oldFile != null && oldFile.equals(newFile));
    }

    /**
     * Syncs the contacts bean with the contact module mapped to the current module.
     */
    public void resyncContacto(ComponentSystemEvent event) {
        String moduloContactos = ModuloJsf.textByModulo("contacto.modulo", modulo);
        DraletraUtilJsf.syncBeanContactos(moduloContactos);
    }

    public String getModulo() {
        return modulo;
    }

    /**
     * Changing the module resets categoria to the module's first category and rebuilds the model.
     */
    public void setModulo(String modulo) {
        this.modulo = modulo;
        this.categoria = textByModulo("categoria1");
        recreateModel();
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
        recreateModel();
    }

    public String getPeriodo() {
        return periodo;
    }

    /**
     * The period setters do not rebuild the model; call refresh afterwards.
     */
    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public String getDesde() {
        return desde;
    }

    public void setDesde(String desde) {
        this.desde = desde;
    }

    public String getHasta() {
        return hasta;
    }

    public void setHasta(String hasta) {
        this.hasta = hasta;
    }

    public boolean isEntorno() {
        return entorno;
    }

    public void setEntorno(boolean entorno) {
        this.entorno = entorno;
    }

    public boolean isFiltroContacto() {
        return filtroContacto;
    }

    public void setFiltroContacto(boolean filtroContacto) {
        this.filtroContacto = filtroContacto;
    }

    public int getPaso() {
        return paso;
    }

    public void setPaso(int paso) {
        this.paso = paso;
    }

    public String getPlantillaXML() {
        return plantillaXML;
    }

    public void setPlantillaXML(String plantillaXML) {
        this.plantillaXML = plantillaXML;
    }

    /**
     * Removes every hyphen from the selected comprobante's DocNro, so a 13-character value with
     * two hyphens becomes 11 characters; returns an empty string when nothing is selected.
     */
    public String cuit11() {
        if (selected != null) {
            String cuit_13 = ((Comprobante) selected).getDocNro();
            return cuit_13.replaceAll("-", "");
        } else {
            return "";
        }
    }

    /**
     * Uses AWT, so the text goes to the clipboard of the machine running this JVM; in a headless
     * environment nothing happens.
     */
    public void cuitClipboard() {
        if (selected != null && !java.awt.GraphicsEnvironment.isHeadless()) {
            java.awt.datatransfer.Clipboard portapapeles = java.awt.Toolkit.getDefaultToolkit()
                    .getSystemClipboard();
            String cuit_13 = ((Comprobante) selected).getDocNro();
            String cuit_11 = cuit_13.replaceAll("-", "");
            java.awt.datatransfer.StringSelection cuit = new java.awt.datatransfer.StringSelection(cuit_11);
            portapapeles.setContents(cuit, null);
        }
    }
    
        public void cuitClipboard(final ActionEvent actionEvent) throws JRException, IOException {
    
        };

    public void listPDF(final ActionEvent actionEvent) throws JRException, IOException {
        listJasper("PDF");
    }

    public void listXLS(final ActionEvent actionEvent) throws JRException, IOException {
        listJasper("XLS");
    };

    public void listCSV(final ActionEvent actionEvent) throws JRException, IOException {
        listJasper("CSV");
    };

    /**
     * Fills list_cpas.jasper from the web application's resources with the cached list, so the
     * report matches what getItems shows. Any format other than XLS or CSV gives a PDF.
     */
    public void listJasper(final String format) throws JRException, IOException {

        String periodoTxt;
        // Example: an open period from D gives "desde D" and a monthly one "D - H"; the same text
        // is used in the PERIODO parameter.
        if ("Periodo Abierto".equals(periodo)) {
            periodoTxt = "desde " + desde;
        } else {
            periodoTxt = desde + " - " + hasta;
        }
        String fileName = "listado-" + modulo + "-" + categoria + "-" + periodoTxt;
        String reportName = FacesContext.getCurrentInstance().getExternalContext().getRealPath("/resources/reportes/listados/list_cpas.jasper");

        HashMap paramList = new HashMap();
        paramList.put("MODULO", modulo);
        paramList.put("CATEGORIA", categoria);
        paramList.put("PERIODO", "Periodo: " + periodoTxt);

        JRBeanCollectionDataSource beanCollectionDataSource = new JRBeanCollectionDataSource(getItems());
        JasperPrint jasperPrint = JasperFillManager.fillReport(reportName, paramList, beanCollectionDataSource);

        if ("XLS".equals(format)) {
            // Whitespace is removed from the download name, so "listado-Compras-Facturas-desde D"
            // becomes "listado-Compras-Facturas-desdeD".
            JasperUtilJsf.responseXLS(jasperPrint, fileName.replaceAll("\\s+", ""));
        } else if ("CSV".equals(format)) {
            JasperUtilJsf.responseCSV(jasperPrint, fileName.replaceAll("\\s+", ""));
        } else {
            JasperUtilJsf.responsePDF(jasperPrint, fileName.replaceAll("\\s+", ""));
        }

    }

    public void selectedPDF(final ActionEvent actionEvent) throws JRException, IOException {
        // se usa para reimprimir el comprobante seleccionado
        String comprobanteTxt = ((Comprobante) selected).getComprobanteTxt();
        String comprobanteNro = ((Comprobante) selected).getNroFmt();
        // The download name joins the module, the type text and the formatted number with hyphens.
        String fileName = this.modulo + "-" + comprobanteTxt + "-" + comprobanteNro;
        JasperPrint jasperPrint = preparePDF();
        JasperUtilJsf.responsePDF(jasperPrint, fileName);
    }

    /**
     * Writes the selected comprobante's PDF into the path.image folder, named after its file name
     * plus .pdf, and records that name as the file link.
     */
    public void createPDF(final ActionEvent actionEvent) throws JRException, IOException {

        String filePath = DraletraUtilJsf.getConfigProp("path.image");
        String fileName = ((Comprobante) selected).getFileName();
        String fullFileName = filePath + "/" + fileName + ".pdf";

        // Both paths are made absolute and normalized, so a name whose ".." segments lead outside
        // path.image, or that resolves to the folder itself, is rejected before anything is
        // written.
        Path basePath = Paths.get(filePath + "/").toAbsolutePath().normalize();
        Path targetPath = Paths.get(fullFileName).toAbsolutePath().normalize();
        if (!targetPath.startsWith(basePath) || targetPath.equals(basePath)) {
            JsfUtil.addErrorMessage("Error al crear el PDF " + fullFileName);
            return;
        }

        JasperPrint jasperPrint = preparePDF();

        JasperUtilJsf.createPDF(jasperPrint, fullFileName);

        // The stored link holds only the file name, not the folder.
        DraletraUtilJsf.updateDbFileLink(fileName + ".pdf");
        
        JsfUtil.addSuccessMessage("Se ha creado PDF como " + fullFileName);
        
    }

    /**
     * Picks the predefined report by category first, so Pagos and Cobros win in any module. It
     * then goes by the bean's module, not the item's; for Ventas, the letter from getLetraAfip
     * chooses the report: A gives venta_A and any other letter gives venta_B.
     */
    private JasperPrint preparePDF() throws JRException, IOException {
        String pathName = DraletraUtilJsf.getConfigProp("path.report.comp") + "/_predef/";
        String comprobanteLetra = ((Comprobante) selected).getLetraAfip();
        String comprobanteCat = ((Comprobante) selected).getCategoria();
        String reportName;

        if ("Pagos".equals(comprobanteCat)) {
            reportName = "pago.jasper";
        } else if ("Cobros".equals(comprobanteCat)) {
            reportName = "cobro.jasper";
        } else if ("Ventas".equals(modulo) && "A".equals(comprobanteLetra)) {
            reportName = "venta_A.jasper";
        } else if ("Ventas".equals(modulo)) {
            reportName = "venta_B.jasper";
        } else if ("Compras".equals(modulo)) {
            reportName = "compra_B.jasper";
        } else if ("Sueldos".equals(modulo)) {
            reportName = "sueldo.jasper";
        } else {
            reportName = "generico.jasper";
        }
        // The main data source and COMP_DS each hold only the selected comprobante; PERFIL_DS
        // holds the current perfil.
        ArrayList selectedList = new ArrayList();
        selectedList.add(selected);

        JRBeanCollectionDataSource beanCollectionDataSource = new JRBeanCollectionDataSource(selectedList);

        HashMap paramList = new HashMap();
        paramList.put("SUBREPORT_DIR", pathName);
        
        ArrayList compList = new ArrayList();
        compList.add(selected);
        paramList.put("COMP_DS", compList);
        
        ArrayList perfilList = new ArrayList();
        perfilList.add(DraletraUtilJsf.getCurrentPerfil());
        paramList.put("PERFIL_DS", perfilList);        

        // Only Ventas reports get the current impuesto as IMPU_DS.
        if ("Ventas".equals(modulo)) {
            ArrayList impuList = new ArrayList();
            impuList.add(DraletraUtilJsf.getCurrentImpuesto());
            paramList.put("IMPU_DS", impuList);
        }        
        // Subreports are resolved from the _predef folder passed as SUBREPORT_DIR.
        return JasperFillManager.fillReport(pathName + reportName, paramList, beanCollectionDataSource);
    }

}
