/*
 * Exercises the voucher screens of the running application with HtmlUnit. It covers the listing
 * and its filters, new, copy, payment and opening balance, taxes and CAE, and line items. It also
 * covers file upload and rename, PDF, spreadsheet and XML output, and the contact tax id. Before
 * each test a fresh client logs in as a new user, so data from one test never shows in another.
 * The helpers keep the current page in p and refresh it after each action, since AJAX clicks and
 * selections may replace it.
 */
package it;

import static it.WebSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.FormEncodingType;
import com.gargoylesoftware.htmlunit.HttpMethod;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.WebRequest;
import com.gargoylesoftware.htmlunit.WebResponse;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlForm;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;
import com.gargoylesoftware.htmlunit.util.KeyDataPair;
import com.gargoylesoftware.htmlunit.util.NameValuePair;

/** The voucher list and edit screens, each test as a new confirmed user. */
public class ComprobanteIT {

    @BeforeClass public static void start() { startMail(); }
    @AfterClass public static void stop() { stopMail(); }

    private WebClient wc;
    private HtmlPage p;

    @Before public void login() throws Exception { wc = client(); loginNewUser(wc); }

    private void go(String view) throws Exception { p = open(wc, view); }
    /**
     * Waits for scripts started within 2 seconds, then takes whatever page the window now holds,
     * which may be a new one after navigation.
     */
    private void now() { wc.waitForBackgroundJavaScriptStartingBefore(2000); p = (HtmlPage) wc.getCurrentWindow().getEnclosedPage(); }
    private void click(String id) throws Exception { ((HtmlElement) p.getElementById(id)).click(); now(); }
    private void clickRow(String table, String button) throws Exception {
        ((HtmlElement) p.getFirstByXPath("//table[@id='" + table + "']//input[@value='" + button + "']")).click(); now();
    }
    /**
     * Chooses the option by its visible label, then refreshes p so the effects of the change are
     * visible to the next step.
     */
    private void sel(String id, String label) throws Exception {
        HtmlSelect s = (HtmlSelect) p.getElementById(id); s.setSelectedAttribute(s.getOptionByText(label), true); now();
    }
    private String selected(String id) { return ((HtmlSelect) p.getElementById(id)).getSelectedOptions().get(0).getText(); }
    /**
     * Only sets the value; a later click submits it with the form.
     */
    private void type(String id, String v) { ((HtmlInput) p.getElementById(id)).setValueAttribute(v); }
    private String value(String id) { return ((HtmlInput) p.getElementById(id)).getValueAttribute(); }
    private String text(String id) { return p.getElementById(id).asNormalizedText(); }
    private boolean says(String s) { return p.asNormalizedText().contains(s); }
    /**
     * Fetches a path directly, outside the page, for content that is not a screen, such as the XML
     * output.
     */
    private WebResponse get(String path) throws Exception { return wc.loadWebResponse(new WebRequest(new URL(URL + path))); }
    /**
     * After a download the window no longer holds a usable screen, so the given view is reopened.
     */
    private void download(String id, String type, String view) throws Exception {
        ScreenSupport.download(p, id, type);
        go(view);
    }

    /** A new voucher of the module with the given amount, saved: its edit page. */
    private void voucher(String modulo, String importe) throws Exception {
        // Starting from the list each time resets the view. Choosing the module before lt:nuevo
        // makes the new voucher belong to that module.
        go("/app/comprobantes.xhtml");
        sel("lc:mod", modulo);
        click("lt:nuevo");
        type("fc:importe", importe);
        click("fc:guardar");
        assertTrue(says("Actualizacion exitosa"));
    }

    @Test public void voucherList() throws Exception {
        voucher("Compras", "100");
        go("/app/comprobantes.xhtml");
        assertEquals("100.00", text("lt:totImp"));
        sel("lc:cat", "Cta. Cte.");
        assertEquals("100.00", text("lt:totImp"));
        sel("lc:per", "Periodo Mensual");
        // With a monthly period, stepping back one month shows an empty total, printed as 0;
        // stepping forward returns to the current month.
        click("lc:ant");
        assertEquals("0", text("lt:totImp"));
        click("lc:sig");
        assertEquals("100.00", text("lt:totImp"));
        ((HtmlElement) p.getElementById("lc:modo")).click(); now();
        assertEquals("Proveedor Generico", selected("lc:cto"));
        assertEquals("100.00", text("lt:totImp"));
        sel("lc:mod", "Tesoreria");
        assertEquals("Caja", selected("lc:cto"));
        assertEquals("-100.00", text("lt:totSaldo"));
        assertTrue(text("lt:lista").contains("-100.00"));
    }

    @Test public void newCopyPaymentBalanceAndDelete() throws Exception {
        go("/app/comprobantes.xhtml");
        sel("lc:mod", "Compras");
        click("lt:nuevo");
        assertEquals("Factura A", selected("fc:tipo"));
        sel("fc:tipo", "Nota de Credito A");
        // Changing the type recomputes the sign but keeps the first number of the sequence,
        // 0001-00000001.
        assertEquals("-1", text("fc:signo"));
        assertEquals("0001-00000001", value("fc:nro"));
        sel("fc:tipo", "Factura A");
        sel("fc:cond", "Cta. Cte.");
        sel("fc:pagoForma", "en Cta. Cte.");
        sel("fc:pagoEstado", "Pendiente");
        type("fc:importe", "50");
        click("fc:guardar");
        go("/app/comprobantes.xhtml");
        click("lt:copiar");
        assertEquals("Pendiente", selected("fc:pagoEstado"));    // a copy on account stays unpaid
        click("fc:guardarNuevo");
        assertTrue(says("Creacion exitosa"));
        go("/app/comprobantes.xhtml");
        // lt:pago builds a payment order for the voucher. After it is saved, the listing shows the
        // original on-account voucher as paid.
        click("lt:pago");
        assertEquals("Orden de Pago", selected("fc:tipo"));
        assertEquals("-1", text("fc:signo"));
        click("fc:guardar");
        go("/app/comprobantes.xhtml");
        assertTrue(text("lt:lista").contains("en Cta. Cte. / Pagado"));
        // lt:transp opens an opening balance voucher. It is saved and then deleted from its own
        // edit page, so it is gone from the list.
        click("lt:transp");
        assertEquals("Saldo Inicial", selected("fc:tipo"));
        click("fc:guardar");
        click("fc:eliminar");
        assertFalse(text("lt:lista").contains("Saldo Inicial"));
    }

    @Test public void taxesAndCae() throws Exception {
        voucher("Ventas", "121");
        click("fi:crear");
        // 121 splits into net 100.00 and tax 21.00, since 121 / 1.21 = 100 at a 21 percent rate.
        assertEquals("100.00", value("fi:neto"));
        assertEquals("21.00", value("fi:iva"));
        type("fi:neto", "1");
        // Recalculating ignores the typed net of 1 and derives it again from the total, giving
        // 100.00.
        click("fi:recalc");
        assertEquals("100.00", value("fi:neto"));
        type("fi:impu1", "5");
        click("fi:guardar");
        // Adding 5 as the first extra tax raises the voucher total from 121 to 126.00.
        assertEquals("126.00", value("fc:importe"));
        click("fi:afip");
        String cae = text("fi:caeNro");
        // A CAE number is 15 characters long, and the barcode text includes it.
        assertEquals(15, cae.length());
        assertTrue(text("fi:caeVto").matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(text("fi:caeCodbar").contains(cae));
        // Asking for a CAE a second time is refused and leaves the number unchanged.
        click("fi:afip");
        assertTrue(says("ya tiene CAE asignado"));
        assertEquals(cae, text("fi:caeNro"));
        voucher("Ventas", "10");
        // A ticket gets no CAE: the barcode field holds an error text and the number stays empty.
        sel("fc:tipo", "Ticket");
        click("fc:guardar");
        click("fi:afip");
        assertTrue(text("fi:caeCodbar").startsWith("Error"));
        assertEquals("", text("fi:caeNro"));
    }

    @Test public void lineItems() throws Exception {
        voucher("Ventas", "1");
        click("fr:nuevo");
        sel("fr:art", "Art0001 Articulo Generico");
        // Picking the generic article fills the line total with its sale price, 242.00. Adding the
        // line sets the voucher total to the sum of its lines.
        assertEquals("242.00", value("fr:importe"));
        click("fr:agregar");
        assertEquals("242.00", text("fr:rgl:totImporte"));
        assertEquals("242.00", value("fc:importe"));
        type("fr:importe", "100");
        // Editing the line to 100 brings both totals to 100.00; deleting the only line then leaves
        // 0.
        click("fr:guardar");
        assertEquals("100.00", text("fr:rgl:totImporte"));
        assertEquals("100.00", value("fc:importe"));
        clickRow("fr:rgl", "Eliminar");
        assertEquals("0", text("fr:rgl:totImporte"));
        assertEquals("0", value("fc:importe"));
    }

    @Test public void attachedFile() throws Exception {
        voucher("Compras", "10");
        HtmlForm f = (HtmlForm) p.getElementById("ff");
        // Posts the upload by hand as a multipart AJAX request, copying the form's view state from
        // the page.
        WebRequest r = new WebRequest(new URL(p.getUrl(), f.getActionAttribute()), HttpMethod.POST);
        r.setEncodingType(FormEncodingType.MULTIPART);
        File file = File.createTempFile("adjunto", ".txt");
        r.setRequestParameters(Arrays.asList(new NameValuePair("ff", "ff"),
                new NameValuePair("javax.faces.ViewState", f.getInputByName("javax.faces.ViewState").getValueAttribute()),
                new NameValuePair("javax.faces.partial.ajax", "true"), new NameValuePair("javax.faces.source", "ff:up"),
                new NameValuePair("javax.faces.partial.execute", "ff:up"),
                new KeyDataPair("ff:up", file, "Adjunto.TXT", "text/plain", "UTF-8")));   // as p:fileUpload posts
        assertTrue(wc.getPage(r).getWebResponse().getContentAsString().contains("se ha subido como"));
        go("/edit/comprobante/index.xhtml");
        // The stored name is built from contact, type and number. Saving with a new number renames
        // the file at once, so no rename button is offered.
        assertTrue(text("ff:link").endsWith("Proveedor Generico-Factura A-0001-00000001.txt"));
        type("fc:nro", "0002-00000001");
        click("fc:guardar");    // autoRenameFile
        assertTrue(text("ff:link").endsWith("Factura A-0002-00000001.txt"));
        assertNull(p.getElementById("ff:renombrar"));
        // When only the type changes, reopening the page offers ff:renombrar, which renames the
        // file to the new type.
        sel("fc:tipo", "Factura C");
        go("/edit/comprobante/index.xhtml");
        click("ff:renombrar");
        assertTrue(says("se ha renombrado"));
        assertTrue(text("ff:link").endsWith("Factura C-0001-00000001.txt"));
    }

    @Test public void voucherPdf() throws Exception {
        // Each module's voucher must download as PDF; the loop leaves the Tesoreria voucher open.
        for (String m : new String[] {"Compras", "Ventas", "Tesoreria"}) {
            voucher(m, "10");
            download("fc:pdf", "application/pdf", "/edit/comprobante/index.xhtml");
        }
        // fc:crearPdf stores the PDF as the attached file, named Ingreso-00000001.pdf for that
        // Tesoreria voucher.
        click("fc:crearPdf");
        assertTrue(says("Se ha creado PDF"));
        assertTrue(text("ff:link").endsWith("Ingreso-00000001.pdf"));
    }

    @Test public void voucherListing() throws Exception {
        voucher("Ventas", "10");
        go("/app/comprobantes.xhtml");
        download("lt:pdf", "application/pdf", "/app/comprobantes.xhtml");
        download("lt:xls", "application/vnd.ms-excel", "/app/comprobantes.xhtml");
        download("lt:csv", "text/csv", "/app/comprobantes.xhtml");
    }

    @Test public void voucherXml() throws Exception {
        voucher("Ventas", "121");
        click("fi:crear");
        go("/app/comprobantes.xhtml");
        clickRow("lt:lista", "Editar");    // the voucher as Hibernate loads it
        String xml = get("/xml/comprobante").getContentAsString();
        // By default the XML links the complete stylesheet; choosing the plain XML template drops
        // the stylesheet line.
        assertTrue(xml.contains("href=\"/DraleTra/resources/xml/comprobante-completo.xsl\""));
        assertTrue(xml.contains("<nroFmt>0001-00000001</nroFmt>"));
        assertTrue(xml.contains("<neto>100.00</neto>"));
        assertFalse(xml.contains("hibernate"));
        sel("fc:plantillaXML", "XML");
        xml = get("/xml/comprobante").getContentAsString();
        assertTrue(xml.startsWith("<?xml") && !xml.contains("stylesheet"));
        assertEquals(200, get("/resources/xml/comprobante-completo.xsl").getStatusCode());
    }

    @Test public void contactCuit() throws Exception {
        go("/app/comprobantes.xhtml");
        // The module is chosen on the list before contacts are opened. The document number typed
        // with dashes then shows on a Ventas voucher as 11 digits, and again after fc:clip.
        sel("lc:mod", "Ventas");
        go("/app/contactos.xhtml");
        type("edit:docNro", "20-12345678-9");
        click("edit:save");
        voucher("Ventas", "10");
        assertEquals("20123456789", text("fc:cuit11"));
        click("fc:clip");
        assertEquals("20123456789", text("fc:cuit11"));
    }
}
