/*
 * Drives the contacts and articles screens of the running app through HtmlUnit, each test as a
 * freshly signed-up and confirmed user, so only that user's seeded rows and its own creations
 * appear. The tests create records through the shared create helper, move between them, edit,
 * deactivate and delete them, filter the tables and check that the PDF and XLS exports answer with
 * the right content type. The mail catcher runs for the whole class because confirming a new user
 * means following the link in its sign-up mail.
 */
package it;

import static it.ScreenSupport.*;
import static it.WebSupport.*;
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlCheckBoxInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

/** Contacts and articles. */
public class MasterDataIT {

    /**
     * The mail catcher has to be listening before any test signs up, since newConfirmedUser reads
     * the confirmation link from the caught mail.
     */
    @BeforeClass public static void start() { startMail(); }
    @AfterClass public static void stop() { stopMail(); }

    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own client with
     * its own cookies and session.
     */
    private final WebClient wc = client();

    /**
     * Opens the new-record form, checks the code the app proposes, types the name into the given
     * field and saves with saveNew, expecting the success message; the resulting page is returned
     * so callers can keep chaining on it.
     */
    private HtmlPage create(HtmlPage p, String field, String name, String code) throws Exception {
        p = click(p, "items:nuevo");
        // The proposed code is the next one in the module's sequence: with the seeded Pro0001
        // present, the first new provider must get Pro0002 and the second Pro0003.
        assertEquals(code, value(p, "edit:cod"));
        type(p, field, name);
        p = click(p, "edit:saveNew");
        assertTrue(p.asNormalizedText().contains("Creacion exitosa"));
        return p;
    }

    @Test public void contacts() throws Exception {
        loginNewUser(wc);
        HtmlPage p = open(wc, "/app/contactos.xhtml");
        assertTrue(text(p, "items:tabla").contains("Pro0001 Proveedor Generico"));
        p = create(p, "edit:contactoTxt", "Prov Uno", "Pro0002");
        p = create(p, "edit:contactoTxt", "Prov Dos", "Pro0003");
        // Starting from the page left by the second create, next is expected to show Prov Uno and
        // previous to bring back Prov Dos, which is then edited.
        p = click(p, "items:siguiente");
        assertEquals("Prov Uno", value(p, "edit:contactoTxt"));
        p = click(p, "items:anterior");
        assertEquals("Prov Dos", value(p, "edit:contactoTxt"));
        type(p, "edit:domicilio", "Calle 2");
        p = click(p, "edit:save");
        // Refreshing reloads the table so the saved address shows; text collapses whitespace, so
        // the row reads as "Prov Dos Calle 2".
        assertTrue(text(p = click(p, "items:refrescar"), "items:tabla").contains("Prov Dos Calle 2"));
        // Clicking the name anchor loads that contact into the edit form, and delete then acts on
        // it.
        p = click(p.getAnchorByText("Prov Uno").click(), "edit:delete");
        assertFalse(text(p, "items:tabla").contains("Prov Uno"));
        download(p, "listado:pdf", "application/pdf");
        // Picks the "Datos Fiscales" view on a freshly opened screen and checks that its listing
        // exports as Excel.
        download(pick(open(wc, "/app/contactos.xhtml"), "modulo:vista", "Datos Fiscales"), "listado:xls", "application/vnd.ms-excel");
        download(p = open(wc, "/app/contactos.xhtml"), "listado:pdf", "application/pdf");

        // In the Clientes module the codes use the Cli prefix; a new user already has Cli0001
        // Cliente Generico, so the first created client gets Cli0002.
        p = create(pick(p, "modulo:modulo", "Clientes"), "edit:contactoTxt", "Cli Uno", "Cli0002");
        assertTrue(text(p, "items:tabla").contains("Cli0001 Cliente Generico"));
        p = create(pick(p, "modulo:modulo", "Cuentas"), "edit:contactoTxt", "Banco", "Cue0001");
        // Accounts are listed in their own table, cuentas:tabla, not in items:tabla.
        assertTrue(text(p = click(p, "items:refrescar"), "cuentas:tabla").contains("Banco"));
        // Opens the Banco account and unchecks its active flag, so after saving and refreshing it
        // drops out of the default table.
        p = p.getAnchorByText("Banco").click();
        ((HtmlCheckBoxInput) p.getElementById("edit:activo")).setChecked(false);
        p = click(click(p, "edit:save"), "items:refrescar");
        assertFalse(text(p, "cuentas:tabla").contains("Banco"));
        // With the cuentas:activo filter set to false, the whole table text is expected to be just
        // the header and the single row for Cue0001 Banco.
        p = check(p, "cuentas:activo", false);
        assertEquals("Codigo Cuenta Cue0001 Banco", text(p, "cuentas:tabla"));
    }

    @Test public void articles() throws Exception {
        loginNewUser(wc);
        // Article codes follow the same sequence rule, so the first two created articles are
        // expected as Art0002 and Art0003.
        HtmlPage p = create(open(wc, "/app/articulos.xhtml"), "edit:descripcion", "Tornillo", "Art0002");
        p = create(p, "edit:descripcion", "Tuerca", "Art0003").getAnchorByText("Tuerca").click();
        // The price is typed as "12.50" and later read back from the table with two decimals, next
        // to the chosen category Insumos.
        type(p, "edit:precio", "12.50");
        ((HtmlSelect) p.getElementById("edit:categoria")).setSelectedAttribute("Insumos", true);
        p = click(p, "edit:save");
        assertTrue(text(p, "items:tabla").contains("Art0003 Tuerca Insumos 12.50"));
        // Filtering by Insumos keeps Tuerca and must hide Tornillo, which was saved without a
        // category being chosen.
        p = pick(p, "categoria:categoria", "Insumos");
        assertTrue(text(p, "items:tabla").contains("Tuerca"));
        assertFalse(text(p, "items:tabla").contains("Tornillo"));
        download(p, "listado:pdf", "application/pdf");
        // Reopening the screen before deleting starts again from an unfiltered table, where the
        // Tuerca anchor can be found.
        p = open(wc, "/app/articulos.xhtml");
        p = click(p.getAnchorByText("Tuerca").click(), "edit:delete");
        assertFalse(text(p, "items:tabla").contains("Tuerca"));

        // The Conceptos module has its own code prefix and seeded row, so the first concept
        // created is Con0002 beside Con0001 Servicio Generico.
        p = create(pick(p, "modulo:modulo", "Conceptos"), "edit:descripcion", "Flete", "Con0002");
        assertTrue(text(p, "items:tabla").contains("Con0001 Servicio Generico"));
        download(p, "listado:pdf", "application/pdf");
        download(open(wc, "/app/articulos.xhtml"), "listado:xls", "application/vnd.ms-excel");
    }
}
