/*
 * Drives the account pages of the running application through HtmlUnit, with a mail catcher
 * started once for the whole class. Each test creates its own user through the WebSupport helpers
 * and acts through this instance's WebClient. Confirm links, delete links and new passwords are
 * read back from the caught mail.
 */
package it;

import static it.WebSupport.*;
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

/** Accounts (sign up, confirm, log in and out, password, delete) through the running application. */
public class AccountIT {

    @BeforeClass public static void start() { startMail(); }
    @AfterClass public static void stop() { stopMail(); }

    /**
     * JUnit builds a new instance for each test, so each test gets its own client and no cookies
     * carry over.
     */
    private final WebClient wc = client();

    @Test public void signUpMailsConfirmLink() throws Exception {
        String user = newUser();
        assertTrue(signUp(wc, user).asNormalizedText().contains("El usuario fue creado"));
        assertTrue(mailLink(user).contains("/DraleTra/faces/app/auth/checkin.xhtml?ref="));
        // Signing up a second time with the same name is rejected.
        assertTrue(signUp(wc, user).asNormalizedText().contains("Ya existe ese nombre de usuario"));
    }

    @Test public void confirmLinkActivatesAccount() throws Exception {
        String user = newUser();
        signUp(wc, user);
        String link = mailLink(user);
        // Before confirmation, even the right password is refused like a wrong one.
        assertTrue(login(wc, user, "pw" + user).asNormalizedText().contains("incorrectos"));
        assertTrue(text(link).contains("El usuario fue confirmado"));
        // A confirm link works once; opening it again reports it as expired.
        assertTrue(text(link).contains("El vínculo ha caducado"));
    }

    @Test public void loginLogoutAndIdle() throws Exception {
        String user = newConfirmedUser(wc);
        assertTrue(login(wc, user, "bad").asNormalizedText().contains("incorrectos"));
        HtmlPage home = login(wc, user, "pw" + user);
        assertTrue(home.asNormalizedText().contains("Bienvenido, " + user));
        HtmlPage out = home.getAnchorByText("Salir").click();
        assertTrue(out.asNormalizedText().contains("Sesión cerrada"));
        assertNotNull(open(wc, "/app/index_user.xhtml").getFormByName("login"));
        // idle: the idle monitor's event ends the session
        home = login(wc, user, "pw" + user);
        wc.waitForBackgroundJavaScript(2000); // widgets start on document ready
        // Fires the idle timer's event directly instead of waiting for the real timeout.
        home.executeJavaScript("$(document).trigger('idle.idleTimer')");
        HtmlPage idle = home;
        // Polls up to 50 times at 200 ms, about 10 seconds, until the window holds a page other
        // than home.
        for (int i = 0; i < 50 && idle == home; i++) {
            Thread.sleep(200);
            idle = (HtmlPage) wc.getCurrentWindow().getEnclosedPage();
        }
        assertTrue(idle.getUrl().toString().endsWith("/app/auth/login.xhtml"));
        assertNotNull(open(wc, "/app/index_user.xhtml").getFormByName("login"));
    }

    @Test public void recoverPasswordByMail() throws Exception {
        String user = newConfirmedUser(wc);
        HtmlPage p = open(wc, "/app/auth/getpass.xhtml");
        p.getFormByName("getpass").getInputByName("getpass:user").setValueAttribute(user);
        p = p.getFormByName("getpass").getInputByName("getpass:send").click();
        assertTrue(p.asNormalizedText().contains("Se ha enviado la contraseña"));
        String mail = lastMail(user);
        assertFalse(mail.contains("pw" + user));    // a new password, kept only as a hash
        // The new password follows the text "es: " in the mail; indexOf plus 4 skips past that
        // marker.
        assertTrue(login(wc, user, mail.substring(mail.indexOf("es: ") + 4).trim()).asNormalizedText().contains("Bienvenido"));
        p = open(wc, "/app/auth/getpass.xhtml");
        p.getFormByName("getpass").getInputByName("getpass:user").setValueAttribute("nobody" + user);
        p = p.getFormByName("getpass").getInputByName("getpass:send").click();
        assertTrue(p.asNormalizedText().contains("El usuario NO existe"));
    }

    @Test public void deleteAccountByMailedLink() throws Exception {
        String user = newConfirmedUser(wc);
        HtmlPage home = login(wc, user, "pw" + user).getFormByName("baja").getInputByName("baja:signOut").click();
        assertTrue(home.asNormalizedText().contains("a punto de ser eliminado"));
        String link = mailLink(user);
        assertTrue(link.contains("/app/auth/checkout.xhtml?ref="));
        assertTrue(text(link).contains("El usuario fue eliminado"));
        assertTrue(text(link).contains("El vínculo ha caducado"));
        // A fresh client, with no session, shows that the deleted user can no longer log in.
        assertTrue(login(client(), user, "pw" + user).asNormalizedText().contains("incorrectos"));
    }

    /**
     * Loads the URL in a fresh client, so mailed links open without the test's own session.
     */
    private String text(String url) throws Exception {
        return ((HtmlPage) client().getPage(url)).asNormalizedText();
    }
}
