/*
 * Static bridges from plain code to the current web request. They read the authenticated name from
 * Spring Security, beans from the Spring web context and the request URL, and fetch the JSF beans
 * "contactos", "comprobantes" and "impuestos" by name through the EL resolver. Most methods need
 * an active FacesContext. getCurrentComprobanteXML reads the session from a servlet request
 * instead. syncTotalComprobante and updateDbFileLink change the selected comprobante and write it
 * back through the bean's save action.
 */
package draletra.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.context.ApplicationContext;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.context.ContextLoader;

import draletra.extras.impuesto.Impuesto;
import draletra.extras.impuesto.ImpuestoJsf;

import qap.modulo.comprobante.Comprobante;
import qap.modulo.comprobante.ComprobanteJsf;
import qap.modulo.contacto.Contacto;
import qap.modulo.contacto.ContactoJsf;

public class DraletraUtilJsf {

    /**
     * The name is passed through getPropietario, so "ana@dom" yields "dom" and every owner filter
     * compares against that part. An authentication must be present in the security context.
     */
    public static String getCurrentUser() {
        Authentication a = SecurityContextHolder.getContext().getAuthentication();
        return DraletraUtil.getPropietario(a.getName());
    }

    public static String getConfigProp(String nameProp) {
        ApplicationContext ctx = ContextLoader.getCurrentWebApplicationContext();

        // The "appProperties" bean must be a HashMap. Its value is cast to String, and a missing
        // key gives null.
        HashMap props = ctx.getBean("appProperties", HashMap.class);
        return (String) props.get(nameProp);
    }

    public static String getCurrentPath() {
        FacesContext ctx = FacesContext.getCurrentInstance();
        ExternalContext ec = ctx.getExternalContext();
        HttpServletRequest request = (HttpServletRequest) ec.getRequest();
        String fullpath = request.getRequestURL().toString();
        // Keeps everything before the first "/faces": a request for /app/faces/page.xhtml yields
        // the URL up to /app. A URL without "/faces" makes indexOf return -1, and substring then
        // throws.
        return fullpath.substring(0, fullpath.indexOf("/faces"));
    }

    public static Contacto getCurrentPerfil() {
        ELContext elContext = FacesContext.getCurrentInstance().getELContext();
        ELResolver elResolver = FacesContext.getCurrentInstance().getApplication().getELResolver();
        // Resolving by bean name with a null base returns the scoped "contactos" bean, which JSF
        // can create if it does not exist yet.
        ContactoJsf contactos = (ContactoJsf) elResolver.getValue(elContext, null, "contactos");
        return contactos.getMiPerfil();
    }

    public static Contacto getCurrentContacto() {
        ELContext elContext = FacesContext.getCurrentInstance().getELContext();
        ELResolver elResolver = FacesContext.getCurrentInstance().getApplication().getELResolver();
        ContactoJsf contactos = (ContactoJsf) elResolver.getValue(elContext, null, "contactos");

        // When nothing is selected, the first listed contact is used. The result is null only when
        // nothing is selected and the list is empty.
        Contacto c = (Contacto) contactos.getSelected();
        if (c == null) {
            List l = contactos.getItems();
            if (!l.isEmpty()) {
                c = (Contacto) l.get(0);
            }
        }
        return c;
    }

    public static Comprobante getCurrentComprobante() {
        ELContext elContext = FacesContext.getCurrentInstance().getELContext();
        ELResolver elResolver = FacesContext.getCurrentInstance().getApplication().getELResolver();
        ComprobanteJsf comprobantes = (ComprobanteJsf) elResolver.getValue(elContext, null, "comprobantes");
        // Same fallback as getCurrentContacto: the selection, else the first item, else null.
        Comprobante c = (Comprobante) comprobantes.getSelected();
        if (c == null) {
            List l = comprobantes.getItems();
            if (!l.isEmpty()) {
                c = (Comprobante) l.get(0);
            }
        }
        return c;
    }

    public static Impuesto getCurrentImpuesto() {
        ELContext elContext = FacesContext.getCurrentInstance().getELContext();
        ELResolver elResolver = FacesContext.getCurrentInstance().getApplication().getELResolver();
        ImpuestoJsf impuestos = (ImpuestoJsf) elResolver.getValue(elContext, null, "impuestos");
        return impuestos.getRegistro();
    }

    public static String getCurrentComprobanteXML(HttpServletRequest request) {
        // The bean is read straight from the HTTP session, so this works from a servlet outside
        // the JSF lifecycle. The bean must already be in the session and have a selected
        // comprobante.
        ComprobanteJsf comprobantes = (ComprobanteJsf) request.getSession().getAttribute("comprobantes");
        String p = comprobantes.getPlantillaXML();
        Comprobante c = (Comprobante) comprobantes.getSelected();
        return c.toXml(p);
    }

    public static void syncTotalComprobante(BigDecimal total) {
        ELContext elContext = FacesContext.getCurrentInstance().getELContext();
        ELResolver elResolver = FacesContext.getCurrentInstance().getApplication().getELResolver();
        ComprobanteJsf comprobantes = (ComprobanteJsf) elResolver.getValue(elContext, null, "comprobantes");
        Comprobante c = (Comprobante) comprobantes.getSelected();
        if (c != null) {
            // The total is left untouched for the "Responsable Monotributo" and "Exento"
            // conditions. Otherwise it is stored, and save(null) runs the bean's update and adds
            // its JSF message.
            if (!"Responsable Monotributo".equals(c.getCondIva())
                    && !"Exento".equals(c.getCondIva())) {
                c.setImporte(total);
                comprobantes.save(null);
            }
        }
    }

    public static void syncBeanContactos(String moduloContactos) {
        if (moduloContactos != null) {
            ELContext elContext = FacesContext.getCurrentInstance().getELContext();
            ELResolver elResolver = FacesContext.getCurrentInstance().getApplication().getELResolver();
            ContactoJsf contactos = (ContactoJsf) elResolver.getValue(elContext, null, "contactos");
            // setModulo is called only when the module changes, but anySelected runs in either
            // case.
            if (!contactos.getModulo().equals(moduloContactos)) {
                contactos.setModulo(moduloContactos);
            }
            contactos.anySelected();
        }
    }

    public static void updateDbFileLink(String destName) {
        ELContext elContext = FacesContext.getCurrentInstance().getELContext();
        ELResolver elResolver = FacesContext.getCurrentInstance().getApplication().getELResolver();
        ComprobanteJsf comprobanteBean = (ComprobanteJsf) elResolver.getValue(elContext, null, "comprobantes");
        // A comprobante must be selected. The new link is saved at once through the bean's update
        // action.
        Comprobante comprobante = (Comprobante) comprobanteBean.getSelected();
        comprobante.setFileLink(destName);
        comprobanteBean.save(null);
    }

}
