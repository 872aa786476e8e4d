/*
 * Each response method resets the current JSF response, then sets the content type and an
 * attachment file name. It then wires an exporter to the response stream and runs the shared
 * export step, which flushes and completes the response. createPDF instead writes to a file path,
 * creating missing parent folders first. The response methods need a current FacesContext, and
 * anything written to the response before them is discarded by the reset.
 */
package qap.util;

import java.io.File;
import java.io.IOException;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.export.Exporter;
import net.sf.jasperreports.export.SimpleCsvExporterConfiguration;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;

/**
 * Envia un reporte ya llenado al navegador como descarga (PDF, XLS, CSV) o lo graba en un archivo.
 */
public class JasperUtilJsf {

    public static void responsePDF(JasperPrint jasperPrint, String fileName) throws JRException, IOException {
        // fileName gets its extension appended here, so callers pass it without one; "ventas"
        // becomes ventas.pdf.
        ExternalContext ec = startResponse(fileName + ".pdf", "application/pdf");
        JRPdfExporter exporter = new JRPdfExporter();
        exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(ec.getResponseOutputStream()));
        export(exporter, jasperPrint);
    }

    public static void responseXLS(JasperPrint jasperPrint, String fileName) throws JRException, IOException {
        ExternalContext ec = startResponse(fileName + ".xls", "application/vnd.ms-excel");
        JRXlsExporter exporter = new JRXlsExporter();
        exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(ec.getResponseOutputStream()));
        export(exporter, jasperPrint);
    }

    public static void responseCSV(JasperPrint jasperPrint, String fileName) throws JRException, IOException {
        ExternalContext ec = startResponse(fileName + ".csv", "text/csv");
        JRCsvExporter exporter = new JRCsvExporter();
        exporter.setConfiguration(new SimpleCsvExporterConfiguration());
        // CSV goes through a character writer in UTF-8, while PDF and XLS write raw bytes.
        exporter.setExporterOutput(new SimpleWriterExporterOutput(ec.getResponseOutputStream(), "UTF-8"));
        export(exporter, jasperPrint);
    }

    public static void createPDF(JasperPrint jasperPrint, String fullFileName) throws JRException, IOException {
        File parent = new File(fullFileName).getAbsoluteFile().getParentFile();
        // A missing folder that mkdirs cannot create raises IOException before any export. For a
        // bare file name the parent is the working directory, taken from the absolute path.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("No se pudo crear la carpeta " + parent);
        }
        JasperExportManager.exportReportToPdfFile(jasperPrint, fullFileName);
    }

    private static ExternalContext startResponse(String fileName, String contentType) {
        ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
        // Clears any buffered output and headers, so content already queued for this response is
        // dropped.
        ec.responseReset();
        ec.setResponseContentType(contentType);
        // The attachment disposition makes the browser save the report under the given name
        // instead of showing it.
        ec.setResponseHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
        return ec;
    }

    private static void export(Exporter exporter, JasperPrint jasperPrint) throws JRException, IOException {
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        exporter.exportReport();
        // responseComplete tells JSF to skip rendering the view, which would otherwise write page
        // markup after the report bytes.
        FacesContext.getCurrentInstance().getExternalContext().getResponseOutputStream().flush();
        FacesContext.getCurrentInstance().responseComplete();
    }

}
