/*
 * Checks three things through the browser client, each with a new confirmed user. First, firm data
 * saved on the profile screen survives into a second login, and changes the menu labels and the
 * contact modules offered. Second, the theme, page template and locale chosen on the profile take
 * effect on other views. Third, the lists editor refuses an invalid row and lets a list entry be
 * added, renamed and deleted. The mail catcher runs for the whole class because confirming a new
 * user means following the link in its sign-up mail.
 */
package it;

import static it.ScreenSupport.*;
import static it.WebSupport.*;
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

/** Profile, display settings and lists. */
public class ProfileIT {

    @BeforeClass public static void start() { startMail(); }
    @AfterClass public static void stop() { stopMail(); }

    private final WebClient wc = client();

    @Test public void profile() throws Exception {
        // The user name is kept, not just logged in through loginNewUser, because the same
        // credentials are needed again for the second client below.
        String user = newConfirmedUser(wc);
        login(wc, user, "pw" + user);
        HtmlPage p = open(wc, "/app/perfil.xhtml");
        type(p, "perfil:nombre", "Mi Razon SA");
        type(p, "perfil:docNro", "20-12345678-9");
        type(p, "perfil:domicilio", "Calle 1");
        ((HtmlSelect) p.getElementById("perfil:condIva")).setSelectedAttribute("Exento", true);
        ((HtmlSelect) p.getElementById("perfil:categoria")).setSelectedAttribute("Uso Personal", true);
        // The check reads the raw body of the save response instead of the rendered page text.
        assertTrue(click(p, "perfil:save").getWebResponse().getContentAsString().contains("Actualizacion exitosa"));

        // A second client has no cookies of the first, so reading the values back shows they were
        // stored on the server and not only held in the first session.
        WebClient again = client();
        login(again, user, "pw" + user);
        p = open(again, "/app/perfil.xhtml");
        assertEquals("Mi Razon SA", value(p, "perfil:nombre"));
        assertEquals("20-12345678-9", value(p, "perfil:docNro"));
        assertEquals("Calle 1", value(p, "perfil:domicilio"));
        assertTrue(text(p, "perfil").contains("Exento"));
        // Menu labels expected for this profile: the expense and income entries appear under the
        // names shown, separated by "|".
        assertTrue(text(p, "menu").contains("Fuentes de Gasto | Fuentes de Ingreso"));
        assertTrue(text(p, "menu").contains("Gastos | Ingresos"));
        // the contact modules follow the type of firm, without the disabled ones
        String modulos = open(again, "/app/contactos.xhtml").getElementById("modulo:modulo").asXml();
        // The provider option keeps its value Proveedores while the select also carries the label
        // Fuentes de Gasto.
        assertTrue(modulos.contains("value=\"Proveedores\"") && modulos.contains("Fuentes de Gasto"));
        assertTrue(modulos.contains("value=\"Cuentas\"") && !modulos.contains("Empleados"));
    }

    @Test public void displaySettings() throws Exception {
        loginNewUser(wc);
        HtmlPage p = open(wc, "/app/perfil.xhtml");
        // A new user starts with the aristo theme, and picking blitzer must switch the stylesheet
        // link on the returned page.
        assertTrue(p.asXml().contains("theme.css?ln=primefaces-aristo"));
        p = pick(p, "config:theme", "blitzer");
        assertTrue(p.asXml().contains("theme.css?ln=primefaces-blitzer"));
        // The page returned by pick is not needed; the template choice is checked on the lists
        // view, where fijo-600 sets a 600px height and a fixed 980px width.
        pick(p, "config:userTemplate", "fijo-600");
        p = open(wc, "/app/listas.xhtml");
        assertTrue(p.asXml().contains("height: 600px") && p.asXml().contains("width: 980px"));
        pick(p = open(wc, "/app/perfil.xhtml"), "config:userTemplate", "max-750");
        p = open(wc, "/app/listas.xhtml");
        // After max-750, the height becomes 750px and the fixed 980px width must be gone.
        assertTrue(p.asXml().contains("height: 750px") && !p.asXml().contains("width: 980px"));
        pick(open(wc, "/app/perfil.xhtml"), "config:locale", "en");
        // The locale choice reaches the PrimeFaces settings script on other views.
        assertTrue(open(wc, "/app/listas.xhtml").asXml().contains("PrimeFaces.settings.locale='en'"));
    }

    @Test public void lists() throws Exception {
        loginNewUser(wc);
        HtmlPage p = open(wc, "/app/listas.xhtml");
        assertTrue(text(p, "items:tabla").contains("Exento"));
        p = pick(p, "lista:lista", "Pago Forma");
        assertTrue(text(p, "items:tabla").contains("Bancaria"));
        p = click(p, "items:nuevo");
        // An order of "abc" is not a valid number; the row named "Malo" must never reach the
        // table, as checked after the unrelated save below.
        type(p, "edit:orden", "abc");
        type(p, "edit:nombre", "Malo");
        p = click(p, "edit:saveNew");
        // Opening and saving the existing Bancaria entry has to work, with its name loaded into
        // the edit form.
        p = p.getAnchorByText("Bancaria").click();
        assertEquals("Bancaria", value(p, "edit:nombre"));
        p = click(p, "edit:save");
        assertFalse(text(p, "items:tabla").contains("Malo"));
        p = click(p, "items:nuevo");
        type(p, "edit:orden", "9");
        type(p, "edit:nombre", "Cheque diferido");
        p = click(p, "edit:saveNew");
        assertTrue(text(p, "items:tabla").contains("9 Cheque diferido"));
        p = p.getAnchorByText("Cheque diferido").click();
        type(p, "edit:nombre", "Cheque dif");
        p = click(p, "edit:save");
        // Reopening the view shows the rename was stored; delete is then clicked on this fresh
        // page, and the following assertions show it removed the Cheque dif entry.
        assertTrue(text(p = open(wc, "/app/listas.xhtml"), "items:tabla").contains("9 Cheque dif"));
        p = click(p, "edit:delete");
        assertTrue(p.asNormalizedText().contains("Eliminacion exitosa"));
        assertFalse(text(open(wc, "/app/listas.xhtml"), "items:tabla").contains("Cheque"));
        // Switching to the Modulos module is expected to offer exactly three lists, one of which,
        // Contactos, lists Clientes.
        p = pick(p, "modulo:modulo", "Modulos");
        assertEquals(3, ((HtmlSelect) p.getElementById("lista:lista")).getOptionSize());
        assertTrue(text(pick(p, "lista:lista", "Contactos"), "items:tabla").contains("Clientes"));
    }
}
