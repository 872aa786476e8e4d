/*
 * Shared helpers for the browser tests. The app's base URL and the SMTP port come from system
 * properties. A GreenMail server with authentication turned off catches the mail the app sends.
 * Sign-up fills the public form, confirmation follows the first link in the user's last mail, and
 * login posts the login form. startMail has to run before lastMail, mailLink or newConfirmedUser,
 * because they read the static mail field it sets.
 */
package it;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlForm;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** Shared helpers of the web tests: the app at app.url, its mails caught on mail.smtp.port. */
public class WebSupport {

    /**
     * Defaults to a local deployment when the app.url property is not given.
     */
    public static final String URL = System.getProperty("app.url", "http://localhost:8080/DraleTra");
    /**
     * Set only by startMail, and shared by every test class that runs in the same JVM.
     */
    public static GreenMail mail;

    public static void startMail() {
        int port = Integer.parseInt(System.getProperty("mail.smtp.port", "3025"));
        // Authentication is disabled so the app can hand over mail without credentials.
        mail = new GreenMail(new ServerSetup(port, "localhost", "smtp"))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
    }

    public static void stopMail() {
        // The null check lets stopMail run even when startMail never did.
        if (mail != null) mail.stop();
    }

    public static WebClient client() {
        WebClient wc = new WebClient();
        // Script errors and failing status codes do not throw, so the tests judge pages by their
        // content themselves.
        wc.getOptions().setCssEnabled(false);
        wc.getOptions().setThrowExceptionOnScriptError(false);
        wc.getOptions().setThrowExceptionOnFailingStatusCode(false);
        return wc;
    }

    /** Opens a view, e.g. "/app/index_user.xhtml". */
    public static HtmlPage open(WebClient wc, String view) throws Exception {
        // Views are requested through the /faces path under the base URL.
        return wc.getPage(URL + "/faces" + view);
    }

    public static String newUser() {
        // The name is "u" plus the current nanoTime in base 36, so runs against the same database
        // get new user names.
        return "u" + Long.toString(System.nanoTime(), 36);
    }

    /** Signs up: user, password "pw"+user, e-mail user@localhost. */
    public static HtmlPage signUp(WebClient wc, String user) throws Exception {
        HtmlForm f = open(wc, "/app/auth/signin.xhtml").getFormByName("signin");
        f.getInputByName("signin:user").setValueAttribute(user);
        f.getInputByName("signin:password").setValueAttribute("pw" + user);
        f.getInputByName("signin:email").setValueAttribute(user + "@localhost");
        return f.getInputByName("signin:send").click();
    }

    /** Text of the last mail to user@localhost. */
    public static String lastMail(String user) throws Exception {
        // Waits up to 5 seconds for the server to have received at least one mail in total, then
        // takes the last message addressed to this user, or "" when there is none.
        mail.waitForIncomingEmail(5000, 1);
        MimeMessage[] ms = mail.getReceivedMessagesForDomain(user + "@localhost");
        return ms.length == 0 ? "" : String.valueOf(ms[ms.length - 1].getContent());
    }

    /** The link in the last mail to the user. */
    public static String mailLink(String user) throws Exception {
        // The link is the first run of non-whitespace starting with "http" in the mail text; null
        // when none is found.
        Matcher m = Pattern.compile("http\\S+").matcher(lastMail(user));
        return m.find() ? m.group() : null;
    }

    public static HtmlPage login(WebClient wc, String user, String password) throws Exception {
        HtmlForm f = open(wc, "/index.xhtml").getFormByName("login");
        f.getInputByName("j_username").setValueAttribute(user);
        f.getInputByName("j_password").setValueAttribute(password);
        return f.getInputByName("doLogin").click();
    }

    /** Signs up and confirms: a new confirmed user (password "pw"+user). */
    public static String newConfirmedUser(WebClient wc) throws Exception {
        String user = newUser();
        signUp(wc, user);
        // Following the mailed link is what confirms the account, so a login before this step
        // would be for an unconfirmed user.
        wc.getPage(mailLink(user));
        return user;
    }

    /** A new confirmed user logged in: its home page. */
    public static HtmlPage loginNewUser(WebClient wc) throws Exception {
        String user = newConfirmedUser(wc);
        return login(wc, user, "pw" + user);
    }
}
