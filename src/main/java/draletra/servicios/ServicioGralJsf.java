/*
 * Feeds JSF pages with general reports: a comparison by module, a cash-account control listing
 * with running balances, and period and annual results. Each list and total is loaded on its first
 * get through svc and cached in a field. recreateModel clears every cache, so the next getter
 * reruns its query with the current filters. The period actions move desde, which also resets
 * hasta and inicial, and then clear the caches. The report actions fill Jasper templates from the
 * same cached lists and send them back as PDF or XLS through JasperUtilJsf.
 */
package draletra.servicios;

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

public class ServicioGralJsf implements Serializable {

    /**
     * setSvc must supply this before any list getter or total runs, because every query goes
     * through it.
     */
    private IServicioGralSvc svc;

    /**
     * Sent as the starting argument of the comparison query, and setDesde keeps it in step with
     * desde.
     */
    private String inicial = PeriodoUtil.preDay(PeriodoUtil.firstDay()); 

    /**
     * desde and hasta bound the period for the payment, result and comparison queries, and hasta
     * starts as lastDay of the same first day.
     */
    private String desde = PeriodoUtil.firstDay(); 
    private String hasta = PeriodoUtil.lastDay(PeriodoUtil.firstDay());
	/**
	 * Used only by the annual results, where svc appends "-01" to "-12" to it for the monthly
	 * queries.
	 */
	private String anio = "2014";
	private String moduloControl = "Compras";
	private String ctaMonetaria = "Efectivo";
	private String tipoResultado = "x Etiqueta";
	/**
	 * TRUE sends "Tesoreria" as the exclusion text to the result queries and FALSE sends "NADA". A
	 * null value fails when it is unboxed in the getters.
	 */
	private Boolean	excluirOtros = Boolean.TRUE;

    /**
     * A null list means "not loaded yet". The raw lists are cast without checks in the typed
     * getters.
     */
    private List itemsComparativo = null;
    private List itemsCtaMonetaria = null;
    private List itemsResultado = null;
    private List itemsResultadoAnual = null;
    /**
     * The totals are derived from the lists above and cached the same way, so they must be cleared
     * together with them.
     */
    private ItemComparativo totalComparativo = null;
    private Comprobante totalCtaMonetaria = null;
    private BigDecimal totalResultado = null;

    public void setSvc(IServicioGralSvc svc) {
        this.svc=svc;
    }
    
    // MODEL -------------------------------------------------------------------
    private void recreateModel() {
        // Clearing the totals along with their lists stops a total from outliving the list it was
        // summed from.
        itemsComparativo = null;				
		itemsCtaMonetaria = null;
        itemsResultado = null;
        itemsResultadoAnual = null;
        totalComparativo = null;
        totalCtaMonetaria = null;
        totalResultado = null;
    }

    @SuppressWarnings("unchecked")
	public List<Comprobante> getItemsCtaMonetaria() {
        if(itemsCtaMonetaria == null) {
        	// After the first load, changing ctaMonetaria or the period has no effect on this list
        	// until refrescar or a period action calls recreateModel.
        	itemsCtaMonetaria = svc.getEntityPagoList(this.getCtaMonetaria(), this.getDesde(), this.getHasta());
        }
        return itemsCtaMonetaria;
    }

	@SuppressWarnings("unchecked")
	public List<ItemResultado> getItemsResultado() {
		// The text is rebuilt on every call but only reaches svc when the cache is empty.
		String excluirTxt = excluirOtros ? "Tesoreria" : "NADA";
		if(itemsResultado == null) {
        	itemsResultado = svc.getEntityResultadoList(this.getTipoResultado(), excluirTxt, this.getDesde(), this.getHasta());
        }
        return itemsResultado;
	}

	@SuppressWarnings("unchecked")
	public List<ItemResultado> getItemsResultadoAnual() {		
		String excluirTxt = excluirOtros ? "Tesoreria" : "NADA";
		if(itemsResultadoAnual == null) {			
        	// While svc loads this list it also rebuilds its column totals, so
        	// getTotalResultadoAnual only has data after this getter has run.
        	itemsResultadoAnual = svc.getEntityResultadoAnualList(this.getTipoResultado(), excluirTxt, this.getAnio());        	
        }
        return itemsResultadoAnual;
	}

	@SuppressWarnings("unchecked")
	public List<ItemComparativo> getItemsComparativo() {
		if(itemsComparativo == null) {
        	itemsComparativo = svc.getEntityComparativoList(this.getModuloControl(), this.getInicial(), this.getDesde(), this.getHasta());
        }
		return itemsComparativo;
	}

	/**
	 * Adds the non-null importeAnt and importeMes of each row onto a fresh ItemComparativo, so it
	 * expects that object's amounts to start non-null.
	 */
	public ItemComparativo getTotalComparativo() {
		if(totalComparativo == null) {
        	totalComparativo = new ItemComparativo();
        	for (ItemComparativo c: getItemsComparativo()) {
        		if(c.getImporteAnt() != null) {
        			totalComparativo.setImporteAnt(totalComparativo.getImporteAnt().add(c.getImporteAnt()));	
        		}
        		if(c.getImporteMes() != null) {
        			totalComparativo.setImporteMes(totalComparativo.getImporteMes().add(c.getImporteMes()));
        		}        		
        	}
        }
		return totalComparativo;
	}

	public Comprobante getTotalCtaMonetaria() {
		if(totalCtaMonetaria == null) {
        	// Besides returning the sums, the helper writes debe, haber and saldo onto each cached
        	// row, so the listing shows running balances only after this total has been computed.
        	totalCtaMonetaria = ServicioGralSvc.getTotalCtaMonetaria(getItemsCtaMonetaria());        	
        }
		return totalCtaMonetaria;
	}

	public BigDecimal getTotalResultado() {
		if(totalResultado == null) {
        	// Rows with a null importe are skipped inside the helper.
        	totalResultado = ServicioGralSvc.getTotalResultado(getItemsResultado());        	
        }
		return totalResultado;
	}

	/**
	 * Index 0 to 11 gives the month columns and 12 the TOTAL column.
	 */
	public BigDecimal getTotalResultadoAnual(Integer index) {
		return svc.getTotalResultadoAnual(index);
	}

	public String[] getHeadersResultadoAnual() {
		return ServicioGralSvc.getHeadersResultadoAnual();
	}

	public List<Integer> getIndexResultadoAnual() {
		return ServicioGralSvc.getIndexResultadoAnual();
	}

	// ACTIONS -----------------------------------------------------------------
    public String refrescar() {
        recreateModel();
        return null;
    }
    
    /**
     * Passes offset 1 to getRelativeComboMonth (periodoSiguiente passes -1). setDesde then
     * realigns hasta and inicial, and returning null keeps JSF on the same view.
     */
    public String periodoAnterior(SelectItem[] periodos) {
        this.setDesde(PeriodoUtil.getRelativeComboMonth(periodos, this.getDesde(), 1));
        recreateModel();
        return null;
    }
    
    public String periodoSiguiente(SelectItem[] periodos) {
        this.setDesde(PeriodoUtil.getRelativeComboMonth(periodos, this.getDesde(), -1));
        recreateModel();
        return null;
    }

	// REPORTES ------------------------------------------------------------
	
    public void resultadosPDF(ActionEvent actionEvent) throws JRException, IOException {
        // Unlike the listing reports, this name keeps its spaces around the dash.
        String fileName = "resultados-"+this.getTipoResultado()+"-"+this.getDesde()+" - "+this.getHasta();
        // getRealPath turns the compiled template's web path into a file path inside the deployed
        // application.
        String reportName = FacesContext.getCurrentInstance().getExternalContext().getRealPath("/resources/reportes/generales/list_resultados.jasper");
        JRBeanCollectionDataSource beanCollectionDataSource = new JRBeanCollectionDataSource(getItemsResultado());
        // This template gets no parameters, only the rows.
        JasperPrint jasperPrint = JasperFillManager.fillReport(reportName, new HashMap(), beanCollectionDataSource);
        JasperUtilJsf.responsePDF(jasperPrint, fileName);
	}

	//ACCESSORS --------------------------------------------------------------
    public String getInicial() {
    	return inicial;
    }

    public void setInicial(String inicial) {
    	this.inicial = inicial;
    }

    public String getDesde() {
        return this.desde;
    }
        
    /**
     * The order matters: hasta and inicial are always derived from the new desde. When desde
     * equals FIRST_DATE, the range widens to end at LAST_DATE and inicial becomes desde itself.
     */
    public void setDesde(String desde) {
        this.desde = desde;
        this.hasta = PeriodoUtil.lastDay(desde);
        this.inicial = PeriodoUtil.preDay(desde);
        if(PeriodoUtil.FIRST_DATE.equals(desde)) {
        	this.hasta = PeriodoUtil.LAST_DATE;
        	this.inicial = desde;
        }
    }

	public String getHasta() {
		return hasta;
	}

	/**
	 * Only hasta changes here, and a later setDesde overwrites it, so set desde first.
	 */
	public void setHasta(String hasta) {
		this.hasta = hasta;
	}
    
    public String getAnio() {		
		return anio;
	}

	public void setAnio(String anio) {
		this.anio = anio;
	}
    
    public String getModuloControl() {
		return moduloControl;
	}

	public void setModuloControl(String moduloControl) {
		this.moduloControl = moduloControl;
	}    
	
	public String getCtaMonetaria() {
		return ctaMonetaria;
	}

	public void setCtaMonetaria(String ctaMonetaria) {
		this.ctaMonetaria = ctaMonetaria;
	}
	
	public String getTipoResultado() {
		return tipoResultado;
	}

	public void setTipoResultado(String tipoResultado) {
		this.tipoResultado = tipoResultado;
	}
	
	public Boolean getExcluirOtros() {
		return excluirOtros;
	}

	public void setExcluirOtros(Boolean excluirOtros) {
		this.excluirOtros = excluirOtros;
	}
	
	// Generar reportes
	public void listPDF(ActionEvent actionEvent) throws JRException, IOException {
        listJasper("PDF");
	}

	public void listXLS(ActionEvent actionEvent) throws JRException, IOException {
        listJasper("XLS");
	}

	/**
	 * "XLS" produces a spreadsheet and any other value produces a PDF. Whitespace is removed from
	 * the file name, so "comparativo-Compras-A - B" becomes "comparativo-Compras-A-B".
	 */
	public void listJasper(String format) throws JRException, IOException {
        String periodoTxt = this.getDesde()+" - "+this.getHasta(); 
        String fileName = "comparativo-"+this.getModuloControl()+"-"+periodoTxt;
		String reportName = FacesContext.getCurrentInstance().getExternalContext().getRealPath("/resources/reportes/listados/list_comparativo.jasper");
        HashMap paramList = new HashMap();
        // MODULO and PERIODO are the parameter names the template reads.
        paramList.put("MODULO", this.getModuloControl());
        paramList.put("PERIODO", periodoTxt);
        JRBeanCollectionDataSource beanCollectionDataSource = new JRBeanCollectionDataSource(this.getItemsComparativo());
		JasperPrint jasperPrint = JasperFillManager.fillReport(reportName, paramList, beanCollectionDataSource);
        if ("XLS".equals(format))
            JasperUtilJsf.responseXLS(jasperPrint, fileName.replaceAll("\\s+", ""));
        else
            JasperUtilJsf.responsePDF(jasperPrint, fileName.replaceAll("\\s+", ""));
	}

	public void listPDFControl(ActionEvent actionEvent) throws JRException, IOException {
        listJasperControl("PDF");
	}

	public void listXLSControl(ActionEvent actionEvent) throws JRException, IOException {
        listJasperControl("XLS");
	}

	/**
	 * Same steps as listJasper, but it uses the cash-control template and puts ctaMonetaria under
	 * MODULO.
	 */
	public void listJasperControl(String format) throws JRException, IOException {
        String periodoTxt = this.getDesde()+" - "+this.getHasta(); 
        String fileName = "control-"+this.getCtaMonetaria()+"-"+periodoTxt;
		String reportName = FacesContext.getCurrentInstance().getExternalContext().getRealPath("/resources/reportes/listados/list_control_caja.jasper");
        HashMap paramList = new HashMap();
        paramList.put("MODULO", this.getCtaMonetaria());
        paramList.put("PERIODO", periodoTxt);
        // The debe, haber and saldo on these rows are filled only if getTotalCtaMonetaria has
        // already run on the cached list.
        JRBeanCollectionDataSource beanCollectionDataSource = new JRBeanCollectionDataSource(this.getItemsCtaMonetaria());
		JasperPrint jasperPrint = JasperFillManager.fillReport(reportName, paramList, beanCollectionDataSource);
        if ("XLS".equals(format))
            JasperUtilJsf.responseXLS(jasperPrint, fileName.replaceAll("\\s+", ""));
        else
            JasperUtilJsf.responsePDF(jasperPrint, fileName.replaceAll("\\s+", ""));
	}
}
