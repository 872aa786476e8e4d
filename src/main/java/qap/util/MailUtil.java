/*
 * Sends plain-text mail over SMTP with account, password, host and port read from configuration.
 * The three test_ helpers build a greeting for the user name with a fixed local link or
 * placeholder text and pass it, with a matching subject, to enviarMail, which opens an
 * authenticated STARTTLS connection and sends to a single recipient.
 */
package qap.util;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import draletra.util.DraletraUtilJsf;

public class MailUtil {

    private static final String SUB_MAIL_ALTA = "Confirmar cuenta DraleTra";
    private static final String SUB_MAIL_BAJA = "Eliminar cuenta DraleTra";
    private static final String SUB_MAIL_PWD = "Recuperar contrase\u00f1a DraleTra";
    private static final String TXT_MAIL = "Hola, ";

    public static void test_confirmarUsuario(String usr, String email) {
        String txt = TXT_MAIL+usr
                +", confirma tu cuenta DraleTra haciendo click aqui"+
                ": http://localhost:8080/DraleTra-Beta/faces/index.xhtml"+
                " .";
       enviarMail(email, SUB_MAIL_ALTA, txt);
    }

    public static void test_confirmarBaja(String usr, String email) {
        String txt = TXT_MAIL+usr
                +", confirma la ELIMINACION de tu cuenta DraleTra haciendo click aqui"+
                 " : http://localhost:8080/DraleTra-Beta/faces/index.xhtml"+
                 " .";
        enviarMail(email, SUB_MAIL_BAJA, txt);
    }

    public static void test_recuperarPassword(String usr, String email) {
        String txt = TXT_MAIL+usr+", la contrase\u00f1a de tu cuenta DraleTra"+" es: "+"xxx";
        enviarMail(email, SUB_MAIL_PWD, txt);
    }

    public static void enviarMail(String dest, String subj, String txt) {
        // Recogemos el valor de las propiedades
        final String CTA_MAIL = DraletraUtilJsf.getConfigProp("mail.username");
        final String PWD_MAIL = DraletraUtilJsf.getConfigProp("mail.password");

        try {
            Properties props = new Properties();
            props.setProperty("mail.smtp.host", DraletraUtilJsf.getConfigProp("mail.smtp.host"));
            props.setProperty("mail.smtp.starttls.enable", "true");
            props.setProperty("mail.smtp.port", DraletraUtilJsf.getConfigProp("mail.smtp.port"));
            props.setProperty("mail.smtp.user", CTA_MAIL);
            props.setProperty("mail.smtp.auth", "true");

            // getDefaultInstance returns one shared session, so once it exists the properties
            // built on later calls are ignored and configuration changes to host or port are not
            // picked up here.
            Session session = Session.getDefaultInstance(props);
            MimeMessage message = new MimeMessage(session);

            // The configured account is both the sender address and the SMTP user.
            InternetAddress addressFrom = new InternetAddress(CTA_MAIL);
            InternetAddress addressTo = new InternetAddress(dest);
            message.setFrom(addressFrom);

            message.addRecipient(Message.RecipientType.TO, addressTo);

            message.setSubject(subj);
            message.setText(txt);

            Transport t = session.getTransport("smtp");
            // Credentials are passed directly to connect, since no Authenticator is given to the
            // session.
            t.connect(CTA_MAIL, PWD_MAIL);
            // getAllRecipients returns the single TO address added above.
            t.sendMessage(message, message.getAllRecipients());
            t.close();
        } catch (MessagingException e) {
            System.err.println(e.getMessage());
            throw new RuntimeException(e); // el que llama informa el error y no da el mail por enviado
        }
    }

}
