/*
 * Seeds vouchers for a new confirmed user straight into the MariaDB tables, and then checks the
 * figures on the fiscal, general and demo report screens. The dates are counted from the first day
 * of the current month, so the expected totals hold whenever the tests run. The current month has
 * three sales vouchers and three purchases. One further sale falls on the tenth of the previous
 * month and one more on the first day two months back. The users are created through the web
 * sign-up before the rows are inserted, because the rows are tied to that user's name.
 */
package it;

import static it.ScreenSupport.*;
import static it.WebSupport.*;
import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlTable;

/** Fiscal, general and demo reports, on vouchers of this and the previous month. */
public class ReportsIT {

    @BeforeClass public static void start() { startMail(); }
    @AfterClass public static void stop() { stopMail(); }

    /**
     * MES is the first day of the current month and ANT the first day of the previous month; the
     * seeded dates are offsets from these.
     */
    private static final LocalDate MES = LocalDate.now().withDayOfMonth(1), ANT = MES.minusMonths(1);
    private final WebClient wc = client();

    /** A voucher with its taxes (nograv, neto, iva, impu1), as the voucher screens save it. */
    private static void voucher(Connection c, String user, String modulo, String categoria, LocalDate fecha,
            String txt, String contacto, String condIva, String pago, double... imp) throws Exception {
        // Every seeded voucher gets the same formatted number and sign 1; the total amount is
        // imp[0].
        PreparedStatement s = c.prepareStatement("INSERT INTO comprobante (propietario, modulo, categoria, fecha,"
                + " comprobante_txt, nro_fmt, contacto_txt, cond_iva, pago_forma, signo, importe) VALUES (?,?,?,?,?,'0001-00000001',?,?,?,1,?)");
        // Values are bound in the order of the placeholders, with the LocalDate converted to
        // java.sql.Date.
        Object[] v = {user, modulo, categoria, java.sql.Date.valueOf(fecha), txt, contacto, condIva, pago, imp[0]};
        for (int i = 0; i < v.length; i++) s.setObject(i + 1, v[i]);
        s.executeUpdate();
        // The tax row is written only when the figures after the total are given, as nograv, neto,
        // iva and impu1. It uses LAST_INSERT_ID(), the id generated by the voucher insert just
        // made on this same connection, so it must run right after that insert.
        if (imp.length > 1) {
            s = c.prepareStatement("INSERT INTO impuesto (id, propietario, modulo, nograv, neto, iva, impu1)"
                    + " VALUES (LAST_INSERT_ID(), ?, ?, ?, ?, ?, ?)");
            v = new Object[] {user, modulo, imp[1], imp[2], imp[3], imp[4]};
            for (int i = 0; i < v.length; i++) s.setObject(i + 1, v[i]);
            s.executeUpdate();
        }
    }

    private void loginWithVouchers() throws Exception {
        String u = newConfirmedUser(wc);
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/draletra", "draletra", "draletra")) {
            // Sales this month: Factura A of 121 (neto 100, IVA 21) in cash, Factura B of 242
            // (neto 200, IVA 42) by bank, and a 5.00 IVA withholding with no tax row.
            voucher(c, u, "Ventas", "Facturas", MES.plusDays(4), "Factura A", "Cli Uno", "Responsable Inscripto", "Efectivo", 121, 0, 100, 21, 0);
            voucher(c, u, "Ventas", "Facturas", MES.plusDays(5), "Factura B", "Consumidor Final", "Consumidor Final", "Bancaria", 242, 0, 200, 42, 0);
            voucher(c, u, "Ventas", "Cobros", MES.plusDays(6), "Retencion IVA", "Cli Uno", "Responsable Inscripto", "Otra", 5);
            // Two more sales of 121, one in the previous month and one two months back, so the
            // period navigation and the month comparisons have earlier data.
            voucher(c, u, "Ventas", "Facturas", ANT.plusDays(9), "Factura A", "Cli Uno", "Responsable Inscripto", "Bancaria", 121, 0, 100, 21, 0);
            voucher(c, u, "Ventas", "Facturas", ANT.minusMonths(1), "Factura A", "Cli Uno", "Responsable Inscripto", "Bancaria", 121, 0, 100, 21, 0);
            // Purchases this month: 62.50 = 50 neto + 10.50 IVA + 2 impu1, then 30 and 15 that are
            // wholly non-taxed, all paid in cash.
            voucher(c, u, "Compras", "Facturas", MES.plusDays(7), "Factura A", "Prov Uno", "Responsable Inscripto", "Efectivo", 62.5, 0, 50, 10.5, 2);
            voucher(c, u, "Compras", "Facturas", MES.plusDays(8), "Factura C", "Prov Mono", "Responsable Monotributo", "Efectivo", 30, 30, 0, 0, 0);
            voucher(c, u, "Compras", "Facturas", MES.plusDays(9), "Factura C", "Prov Exento", "Exento", "Efectivo", 15, 15, 0, 0, 0);
        }
        login(wc, u, "pw" + u);
    }

    @Test public void fiscalReports() throws Exception {
        loginWithVouchers();
        HtmlPage p = open(wc, "/app/fiscal.xhtml");
        // The book opens on purchases: non-taxed 30 + 15 = 45, neto 50, IVA 10.50, impu1 2 and
        // total 62.50 + 30 + 15 = 107.50.
        assertTrue(text(p, "libro:totales").contains("Total No Grav. 45.00 Total Neto 50.00 Total IVA 10.50 Total Impu1 2.00 Total Importe 107.50"));
        // Purchases from suppliers that are not VAT-registered are totalled by IVA condition:
        // Exento 15.00 and Monotributo 30.00.
        assertEquals("Exento 15.00 Monotributo 30.00", text(p, "libro:totalxCI"));
        // IVA due: sales IVA 21 + 42 = 63, minus purchase IVA 10.50, minus the 5.00 withholding,
        // gives 47.50.
        assertTrue(text(p, "info:resumen").contains("Total IVA Ventas 63.00 Total IVA Compras -10.50 Total Retenciones IVA -5.00 IVA a Pagar 47.50"));
        assertTrue(text(p, "info:retenciones").contains("Retencion IVA 0001-00000001 Cli Uno 5.00"));
        download(p, "pdf:libro", "application/pdf");
        download(p = open(wc, "/app/fiscal.xhtml"), "pdf:info", "application/pdf");
        // The book switched to Ventas: the final-consumer condition shows as "CF", and the totals
        // are neto 100 + 200 = 300 and total 121 + 242 = 363, with the withholding left out.
        p = pick(p, "libro:moduloControl", "Ventas");
        assertTrue(text(p, "libro:tabla").contains("Factura B 0001-00000001 Consumidor Final CF 0.00 200.00 42.00"));
        assertTrue(text(p, "libro:totales").contains("Total Neto 300.00 Total IVA 63.00 Total Impu1 0.00 Total Importe 363.00"));
        download(p, "pdf:libro", "application/pdf");
        p = pick(open(wc, "/app/fiscal.xhtml"), "info:moduloFiscal", "IIBB");
        // The impu1 of 2.00 on the purchase shows here as IIBB perceptions.
        assertTrue(text(p, "info:resumen").endsWith("Total Percepciones IIBB -2.00 Total Retenciones IIBB 0.00 IIBB a Pagar 8.50"));
        download(p, "pdf:info", "application/pdf");
        p = pick(open(wc, "/app/fiscal.xhtml"), "info:moduloFiscal", "IIGG");
        assertTrue(text(p, "info:resumen").endsWith("IIGG a Pagar (Maximo ESTIMADO) 105.00"));
        // The previous period runs from the first to the last day of the previous month. The book
        // still shows Ventas, chosen earlier in this session, so only the sale on the tenth counts
        // and the total is 121.00; next returns to this month's 363.00.
        p = click(p, "periodo:anterior");
        assertTrue(text(p, "periodo:rango").endsWith(ANT + " - " + ANT.plusMonths(1).minusDays(1)));
        assertTrue(text(p, "libro:totales").contains("Total Importe 121.00"));
        p = click(p, "periodo:siguiente");
        assertTrue(text(p, "libro:totales").contains("Total Importe 363.00"));
    }

    @Test public void generalReports() throws Exception {
        loginWithVouchers();
        HtmlPage p = pick(open(wc, "/app/servicios.xhtml"), "comparativo:moduloControl", "Ventas");
        // The Cli Uno Factura A row counts one voucher of 121.00 in each of its two periods, and
        // the total line sets 121.00 against all sales of 363.00.
        assertTrue(text(p, "comparativo:tabla").contains("Cli Uno Factura A 0001-00000001 1 121.00 1 121.00 0.00"));
        assertEquals("Total: 121.00 / 363.00", text(p, "comparativo:total"));
        download(p, "comparativo:pdf", "application/pdf");
        download(p = open(wc, "/app/servicios.xhtml"), "comparativo:xls", "application/vnd.ms-excel");
        p = open(wc, "/app/servicios.xhtml");
        // The default cash account is Efectivo: debit is the 121 cash sale, credit is the cash
        // purchases 62.50 + 30 + 15 = 107.50, and the balance is 13.50.
        assertEquals("Debe: 121.00 Haber: 107.50 Saldo: 13.50", text(p, "caja:total"));
        download(p, "caja:pdf", "application/pdf");
        download(p = open(wc, "/app/servicios.xhtml"), "caja:xls", "application/vnd.ms-excel");
        p = pick(open(wc, "/app/servicios.xhtml"), "caja:ctaMonetaria", "Bancaria");
        // For Bancaria only Factura B's 242 falls in this month; the previous-month bank sale is
        // outside the period.
        assertEquals("Debe: 242.00 Haber: 0 Saldo: 242.00", text(p, "caja:total"));
        p = pick(p, "resultados:tipoResultado", "Global");
        // Global results: two sales vouchers for 363 (the withholding not counted) and three
        // purchases for -107.50, giving 363 - 107.50 = 255.50; the per-voucher view must reach the
        // same total.
        assertTrue(text(p, "resultados:tabla").contains("Ventas *** *** 2 Comprobantes 363.00 Compras *** *** 3 Comprobantes -107.50"));
        assertEquals("Total: 255.50", text(p, "resultados:total"));
        download(p, "resultados:pdf", "application/pdf");
        p = pick(open(wc, "/app/servicios.xhtml"), "resultados:tipoResultado", "x Comprobante");
        assertEquals("Total: 255.50", text(p, "resultados:total"));
        p = pick(p, "resultados:tipoResultado", "x Entidad");
        assertTrue(text(p, "resultados:tabla").contains("Compras Prov Mono 1 Comprobantes -30.00"));
        type(p, "anual:anio", String.valueOf(MES.getYear()));
        p = click(p, "anual:ver");
        HtmlTable t = (HtmlTable) p.getElementById("anual:totales");
        // In the annual totals table, the cell in row 1 at column month - 1 holds this month's
        // result of 255.50.
        assertEquals("255.50", t.getCellAt(1, MES.getMonthValue() - 1).asNormalizedText());
        assertTrue(text(p, "anual:tabla").contains("Compras Prov Mono"));
    }

    @Test public void demoReport() throws Exception {
        loginNewUser(wc);
        // The demo PDF must start with the PDF signature and contain its end marker, and it comes
        // as an attachment named prueba.pdf.
        com.gargoylesoftware.htmlunit.WebResponse r = click(open(wc, "/app/demo.xhtml"), "demo:pdf").getWebResponse();
        assertTrue(r.getContentAsString().startsWith("%PDF") && r.getContentAsString().contains("%%EOF"));
        assertEquals("attachment; filename=prueba.pdf", r.getResponseHeaderValue("Content-disposition"));
    }
}
