/*
 * Unit tests that pin down business rules by asserting on plain objects and static helpers:
 * payment state following a voucher's conditions, number and code formatting, AFIP codes, the
 * default invoice type per IVA condition, account totals, signed results and period dates. Each
 * test builds its inputs in memory, so the tests need no setup and no order among them.
 */
package qap.modulo.comprobante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;

import draletra.servicios.ItemComparativo;
import draletra.servicios.ItemResultado;
import draletra.util.DraletraUtil;
import qap.util.PeriodoUtil;
import qap.util.PlantillaUtil;

/** Rules the voucher and report jobs rest on, without database or web. */
public class ReglasTest {

    @Test
    public void condicionesYPago() {
        Comprobante c = new Comprobante();
        c.setImporte(new BigDecimal("50"));
        c.setCondiciones("Cta. Cte.");
        // Conditions are synced before payment, and both syncs are run again after each change of
        // conditions.
        c.sincronizarCondiciones();
        c.sincronizarPago();
        assertEquals("en Cta. Cte.", c.getPagoForma());
        assertEquals("Pendiente", c.getPagoEstado());
        // On current account the voucher is still pending, so the paid amount stays null; with
        // Contado it becomes the full 50.
        assertNull(c.getImporteHb());
        c.setCondiciones("Contado");
        c.sincronizarCondiciones();
        c.sincronizarPago();
        assertEquals("Pagado", c.getPagoEstado());
        assertEquals(new BigDecimal("50"), c.getImporteHb());
    }

    @Test
    public void numerosCodigosYAfip() {
        assertEquals("0001-00000001", DraletraUtil.formatNro(null, 1, "Factura A"));
        // The point-of-sale prefix 0003 is kept and the counter goes from 41 to 42; with no
        // previous number the prefix starts at 0001.
        assertEquals("0003-00000042", DraletraUtil.formatNro("0003-00000041", 1, "Factura A"));
        // A Recibo carries no prefix here, only the eight-digit counter.
        assertEquals("00000008", DraletraUtil.formatNro("00000007", 1, "Recibo"));
        assertEquals("Pro0001", DraletraUtil.formatCod(null, 1, "Pro"));
        assertEquals("Cli0010", DraletraUtil.formatCod("Cli0009", 1, "Cli"));
        assertEquals(6, DraletraUtil.numCompAfip("Factura B"));
        // A voucher type with no AFIP code maps to 0.
        assertEquals(0, DraletraUtil.numCompAfip("Ticket"));
        assertEquals("B", DraletraUtil.letraAfip("Factura B"));
        assertEquals("acme", DraletraUtil.getPropietario("ana@acme"));
        // The hyphens are dropped and the eleven digits are read as a long.
        assertEquals(20123456786L, DraletraUtil.numCuit("20-12345678-6"));
    }

    @Test
    public void tipoDeFacturaPorCondicionIva() {
        // Module and category stay the same, and only the IVA condition changes the letter: A for
        // Responsable Inscripto, B for Consumidor Final.
        assertEquals("Factura A", PlantillaUtil.defaultComprobante("Ventas", "Facturas", "Responsable Inscripto"));
        assertEquals("Factura B", PlantillaUtil.defaultComprobante("Ventas", "Facturas", "Consumidor Final"));
        assertEquals("Factura C", PlantillaUtil.defaultComprobante("Compras", "Facturas", "Exento"));
        // These modules take a null IVA condition.
        assertEquals("Generico", PlantillaUtil.defaultComprobante("Tesoreria", "Otros", null));
        assertEquals("Recibo de Sueldo", PlantillaUtil.defaultComprobante("Sueldos", "Sueldos", null));
        assertEquals("Impuesto", PlantillaUtil.defaultComprobante("Impuestos", "Impuestos", null));
    }

    @Test
    public void totalesDeCuentaYResultados() {
        Comprobante venta = new Comprobante(1, "o", "Ventas");
        venta.setCategoria("Facturas");
        venta.setContactoId(7);
        venta.setImporte(new BigDecimal("100"));
        Comprobante deposito = new Comprobante(2, "o", "Tesoreria");
        deposito.setComprobanteTxt("Deposito");
        deposito.setContactoId(7);
        deposito.setImporte(new BigDecimal("30"));
        // The deposit of 30 for contact 7 is subtracted from the invoice of 100, leaving 70, while
        // the invoice's own saldo stays 100.
        Comprobante total = new ComprobanteSvc().getTotalCta(Arrays.asList(deposito, venta), 7);
        assertEquals(new BigDecimal("70"), total.getSaldo());
        assertEquals(new BigDecimal("100"), venta.getSaldo());

        ItemResultado compra = new ItemResultado("Compras", "", "x", new BigDecimal("5"));
        compra.setMeses(Arrays.asList(new BigDecimal("5"), null));
        // Purchases come out negative and sales positive.
        assertEquals(new BigDecimal("-5"), compra.getImporteSg());
        // A null month stays null rather than becoming zero.
        assertNull(compra.getImporteMensualSg(1));
        assertEquals(new BigDecimal("5"), new ItemResultado("Ventas", "", "x", new BigDecimal("5")).getImporteSg());
        // (150 - 100) / 100 gives 50, expected with two decimals.
        assertEquals(new BigDecimal("50.00"), new ItemComparativo("", "", null, "", null, new BigDecimal("100"), null,
                new BigDecimal("150")).getImportePorc());    // variation over the previous amount
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals("2024-02-29", PeriodoUtil.lastDay("2024-02-01"));
        // preDay returns the first day of the previous month.
        assertEquals("2024-02-01", PeriodoUtil.preDay("2024-03-01"));
    }
}
