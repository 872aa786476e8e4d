/*
 * Backing bean for the fiscal screens. It holds the selected period and modules, and lazily loads
 * and caches the IVA sales and purchase books, the retentions, their totals and three summaries.
 * Each getter fills its field on first access from the DAO or from static ServicioFiscalSvc
 * calculations. Summaries pull totals, which pull lists, so each query runs at most once until the
 * caches are cleared. recreateModel clears them on refrescar, on period navigation and on a
 * moduloFiscal change, but setDesde, setHasta and setModuloControl alone do not. libroPDF and
 * infoPDF feed the cached data to Jasper and send the PDF through JasperUtilJsf.
 */
package draletra.fiscal;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import qap.modulo.comprobante.Comprobante;
import qap.util.JasperUtilJsf;
import qap.util.PeriodoUtil;

public class ServicioFiscalJsf implements Serializable {

    private IServicioFiscalDao dao;

    /**
     * The default period runs from PeriodoUtil.firstDay() to PeriodoUtil.lastDay of that day; the
     * strings must be in the form the DAO parses with java.sql.Date.valueOf.
     */
    private String desde = PeriodoUtil.firstDay();
    private String hasta = PeriodoUtil.lastDay(PeriodoUtil.firstDay());

    /**
     * moduloControl chooses which book libroPDF prints, Compras or otherwise Ventas; moduloFiscal
     * chooses the retention type and the infoPDF summary.
     */
    private String moduloControl = "Compras";
    private String moduloFiscal = "IVA";

    /**
     * Null means not loaded yet; the getters below treat null as the signal to query or compute
     * again.
     */
    private List itemsLibroIvaVta = null;
    private List itemsLibroIvaCpa = null;

    private ItemLibro totalLibroIvaVta = null;
    private ItemLibro totalLibroIvaCpa = null;

    private List retenciones = null;
    private BigDecimal totalRetenciones = null;

    private List resumenIVA = null;
    private List resumenIIBB = null;
    private List resumenIIGG = null;

    public ServicioFiscalJsf() {
    }

    public void setDao(IServicioFiscalDao dao) {
        this.dao = dao;
    }

    /**
     * Resets every cache to null, so the next getter reloads with the current period and
     * moduloFiscal; it must follow any change that affects the queries.
     */
    private void recreateModel() {
        itemsLibroIvaVta = null;
        itemsLibroIvaCpa = null;

        totalLibroIvaVta = null;
        totalLibroIvaCpa = null;

        retenciones = null;
        totalRetenciones = null;

        resumenIVA = null;
        resumenIIBB = null;
        resumenIIGG = null;
    }

    public List<ItemLibro> getItemsLibroIvaVta() {
        if (itemsLibroIvaVta == null) {
            itemsLibroIvaVta = dao.getEntityLibroList("Ventas", getDesde(), getHasta());
        }
        return itemsLibroIvaVta;
    }

    public List<ItemLibro> getItemsLibroIvaCpa() {
        if (itemsLibroIvaCpa == null) {
            itemsLibroIvaCpa = dao.getEntityLibroList("Compras", getDesde(), getHasta());
        }
        return itemsLibroIvaCpa;
    }

    public List<Comprobante> getRetenciones() {
        if (retenciones == null) {
            // The retention type is built from moduloFiscal, so IVA gives Retencion IVA, which the
            // DAO matches exactly.
            retenciones = dao.getEntityRetencionList("Retencion " + moduloFiscal, getDesde(), getHasta());
        }
        return retenciones;
    }

    public ItemLibro getTotalLibroIvaVta() {
        if (totalLibroIvaVta == null) {
            totalLibroIvaVta = ServicioFiscalSvc.calcTotLibroIva(getItemsLibroIvaVta());
        }
        return totalLibroIvaVta;
    }

    public ItemLibro getTotalLibroIvaCpa() {
        if (totalLibroIvaCpa == null) {
            totalLibroIvaCpa = ServicioFiscalSvc.calcTotLibroIva(getItemsLibroIvaCpa());
        }
        return totalLibroIvaCpa;
    }

    public BigDecimal getTotalRetenciones() {
        if (totalRetenciones == null) {
            totalRetenciones = ServicioFiscalSvc.calcTotRetenciones(getRetenciones());
        }
        return totalRetenciones;
    }

    /**
     * The three summaries take the same sales, purchase and retention totals and differ only in
     * the ServicioFiscalSvc method applied.
     */
    public List<ItemLibro> getResumenIVA() {
        if (resumenIVA == null) {
            resumenIVA = ServicioFiscalSvc.fillResumenIVA(getTotalLibroIvaVta(), getTotalLibroIvaCpa(), getTotalRetenciones());
        }
        return resumenIVA;
    }

    public List<ItemLibro> getResumenIIBB() {
        if (resumenIIBB == null) {
            resumenIIBB = ServicioFiscalSvc.fillResumenIIBB(getTotalLibroIvaVta(), getTotalLibroIvaCpa(), getTotalRetenciones());
        }
        return resumenIIBB;
    }

    public List<ItemLibro> getResumenIIGG() {
        if (resumenIIGG == null) {
            resumenIIGG = ServicioFiscalSvc.fillResumenIIGG(getTotalLibroIvaVta(), getTotalLibroIvaCpa(), getTotalRetenciones());
        }
        return resumenIIGG;
    }

    /**
     * Not cached, so the total is recomputed from the purchase book on each call.
     */
    public BigDecimal getTotalxCI(String condIva) {
        return ServicioFiscalSvc.getTotalxCI(condIva, getItemsLibroIvaCpa());
    }

    public String refrescar() {
        recreateModel();
        return null;
    }

    /**
     * The offset is +1 here and -1 in periodoSiguiente; which month that means depends on the
     * order of periodos in PeriodoUtil.getRelativeComboMonth. setDesde also resets hasta before
     * the caches are cleared, and returning null keeps the current view.
     */
    public String periodoAnterior(SelectItem[] periodos) {
        setDesde(PeriodoUtil.getRelativeComboMonth(periodos, getDesde(), +1));
        recreateModel();
        return null;
    }

    public String periodoSiguiente(SelectItem[] periodos) {
        setDesde(PeriodoUtil.getRelativeComboMonth(periodos, getDesde(), -1));
        recreateModel();
        return null;
    }

    public void libroPDF(ActionEvent actionEvent) throws JRException, IOException {
        // The file name is built from moduloControl and the raw period strings.
        String fileName = "libro-" + moduloControl + "-" + desde + " - " + hasta;

        String reportName;
        JRBeanCollectionDataSource beanCollectionDataSource;

        // Any moduloControl other than Compras prints the sales book.
        if ("Compras".equals(moduloControl)) {
            reportName = FacesContext.getCurrentInstance().getExternalContext().getRealPath("/resources/reportes/fiscales/list_iva_cpas.jasper");
            beanCollectionDataSource = new JRBeanCollectionDataSource(getItemsLibroIvaCpa());
        } else {
            reportName = FacesContext.getCurrentInstance().getExternalContext().getRealPath("/resources/reportes/fiscales/list_iva_vtas.jasper");
            beanCollectionDataSource = new JRBeanCollectionDataSource(getItemsLibroIvaVta());
        }
        JasperPrint jasperPrint = JasperFillManager.fillReport(reportName, new HashMap(), beanCollectionDataSource);
        JasperUtilJsf.responsePDF(jasperPrint, fileName);
    }

    public void infoPDF(ActionEvent actionEvent) throws JRException, IOException {
        String reportName = FacesContext.getCurrentInstance().getExternalContext().getRealPath("/resources/reportes/fiscales/info_fiscal.jasper");
        String subReportDir = FacesContext.getCurrentInstance().getExternalContext().getRealPath("/resources/reportes/fiscales") + "/";
        String fileName = "info-" + moduloFiscal + "-" + desde + " - " + hasta;

        // definir el reportData con base en el modulo fiscal seleccionado
        String reportTitle;
        JRBeanCollectionDataSource beanCollectionDataSource;

        // Any moduloFiscal other than IVA or IIBB falls through to the Ganancias summary.
        if ("IVA".equals(moduloFiscal)) {
            reportTitle = "Informe Fiscal de IVA";
            beanCollectionDataSource = new JRBeanCollectionDataSource(getResumenIVA());
        } else if ("IIBB".equals(moduloFiscal)) {
            reportTitle = "Informe Fiscal de Ingresos Brutos";
            beanCollectionDataSource = new JRBeanCollectionDataSource(getResumenIIBB());
        } else {
            reportTitle = "Informe Fiscal de Ganancias";
            beanCollectionDataSource = new JRBeanCollectionDataSource(getResumenIIGG());
        }

        HashMap paramList = new HashMap();
        // SUBREPORT_DIR ends in a slash so file names can be appended to it. The books and
        // retentions go in as parameters beside the main data source, which loads them here if
        // they are not cached.
        paramList.put("SUBREPORT_DIR", subReportDir);
        paramList.put("TITLE", reportTitle);

        paramList.put("IVA_VTAS_DS", getItemsLibroIvaVta());
        paramList.put("IVA_CPAS_DS", getItemsLibroIvaCpa());
        paramList.put("RETENC_DS", getRetenciones());

        JasperPrint jasperPrint = JasperFillManager.fillReport(reportName, paramList, beanCollectionDataSource);

        JasperUtilJsf.responsePDF(jasperPrint, fileName);
    }

    public String getDesde() {
        return desde;
    }

    /**
     * Setting desde recomputes hasta as PeriodoUtil.lastDay(desde), overriding any earlier
     * setHasta, or PeriodoUtil.LAST_DATE when desde equals PeriodoUtil.FIRST_DATE; it does not
     * clear the caches by itself.
     */
    public void setDesde(String desde) {
        this.desde = desde;
        this.hasta = PeriodoUtil.lastDay(desde);
        if (PeriodoUtil.FIRST_DATE.equals(desde)) {
            // desde '2000-01-01' el rango se extiende hasta '2050-01-01'
            this.hasta = PeriodoUtil.LAST_DATE;
        }
    }

    public String getHasta() {
        return hasta;
    }

    /**
     * Sets hasta directly without clearing the caches; a later setDesde overwrites it.
     */
    public void setHasta(String hasta) {
        this.hasta = hasta;
    }

    public String getModuloControl() {
        return moduloControl;
    }

    /**
     * Does not clear the caches; the sales and purchase books are cached separately, so switching
     * needs no reload.
     */
    public void setModuloControl(String moduloControl) {
        this.moduloControl = moduloControl;
    }

    public String getModuloFiscal() {
        return moduloFiscal;
    }

    /**
     * Clears the caches because the retentions, and the totals and summaries built from them,
     * depend on moduloFiscal.
     */
    public void setModuloFiscal(String moduloFiscal) {
        this.moduloFiscal = moduloFiscal;
        recreateModel();
    }

}
