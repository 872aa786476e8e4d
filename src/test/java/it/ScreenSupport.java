package it;

import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.WebResponse;
import com.gargoylesoftware.htmlunit.html.HtmlCheckBoxInput;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

/** Helpers of the screen tests (profile, settings, lists, master data, reports). */
public class ScreenSupport {

    /** Picks a value in a submit-on-change select and posts its form. */
    public static HtmlPage pick(HtmlPage p, String id, String value) throws Exception {
        HtmlSelect s = (HtmlSelect) p.getElementById(id);
        s.removeAttribute("onchange");
        s.setSelectedAttribute(value, true);
        return p.getWebClient().getPage(s.getEnclosingForm().getWebRequest(null));
    }

    /** Sets a submit-on-click checkbox and posts its form. */
    public static HtmlPage check(HtmlPage p, String id, boolean value) throws Exception {
        HtmlCheckBoxInput c = (HtmlCheckBoxInput) p.getElementById(id);
        c.removeAttribute("onclick");
        c.setChecked(value);
        return p.getWebClient().getPage(c.getEnclosingForm().getWebRequest(null));
    }

    public static <P extends Page> P click(HtmlPage p, String id) throws Exception {
        return ((HtmlElement) p.getElementById(id)).click();
    }

    public static void type(HtmlPage p, String id, String value) {
        ((HtmlInput) p.getElementById(id)).setValueAttribute(value);
    }

    public static String value(HtmlPage p, String id) {
        return ((HtmlInput) p.getElementById(id)).getValueAttribute();
    }

    public static String text(HtmlPage p, String id) {
        return p.getElementById(id).asNormalizedText().replaceAll("\\s+", " ");
    }

    /** Clicks a download button: the response, checked to be of the type and not empty. */
    public static WebResponse download(HtmlPage p, String id, String type) throws Exception {
        WebResponse r = click(p, id).getWebResponse();
        byte[] head = new byte[4];
        boolean pdf = type.endsWith("pdf") == "%PDF".equals(new String(head, 0, r.getContentAsStream().read(head)));
        if (!r.getContentType().equals(type) || !pdf || r.getResponseHeaderValue("Content-Disposition") == null) {
            throw new AssertionError(id + ": " + r.getContentType());
        }
        return r;
    }
}
