/*
 * Session-scoped JSF bean that fills a compiled JasperReports template with no parameters and an
 * empty data source, then streams it to the browser as a PDF download. PDF calls init first, so
 * every action refills the report into the jasperPrint field before exporting it.
 */
package test.controller;

import java.io.IOException;
import java.util.HashMap;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

@ManagedBean
@SessionScoped
public class DemoJSF
{
    /**
     * Filled report shared by init and PDF; null until init has run.
     */
    JasperPrint jasperPrint;

    public DemoJSF()
    {
    }

    /**
     * Throws JRException when the template file cannot be loaded or filled.
     */
    public void init() throws JRException
    {
        // Llena el reporte compilado sin parametros y con un DataSource vacio
        jasperPrint = JasperFillManager.fillReport(FacesContext.getCurrentInstance().getExternalContext().getRealPath("/resources/reportes/newReport.jasper") , new HashMap<String,Object>() , new JREmptyDataSource());
    }

    public void PDF( ActionEvent actionEvent ) throws IOException, JRException
    {
        // Refilling on each action means jasperPrint is never null at export, even if init was not
        // called beforehand.
        this.init();
        // Variable local instance current FacesContext
        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletResponse httpServletResponse = (HttpServletResponse) facesContext.getExternalContext().getResponse();
        // The attachment disposition makes the browser save the file as prueba.pdf instead of
        // displaying it inline.
        httpServletResponse.addHeader( "Content-disposition" , "attachment; filename=prueba.pdf" );
        
        ServletOutputStream servletOutputStream = httpServletResponse.getOutputStream();        
        // Writes the PDF bytes straight into the response body.
        JasperExportManager.exportReportToPdfStream( jasperPrint , servletOutputStream );
        facesContext.responseComplete();
    }    
    
}
