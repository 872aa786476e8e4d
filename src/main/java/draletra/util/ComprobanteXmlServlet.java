/*
 * Answers GET on /xml/comprobante with the XML of the voucher selected in the session's
 * "comprobantes" bean, built by DraletraUtilJsf.getCurrentComprobanteXML.
 */
package draletra.util;

import java.io.IOException;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import qap.modulo.comprobante.ComprobanteJsf;

/**
 * Escribe el comprobante seleccionado como XML; el bean de sesion "comprobantes" lo guarda Spring.
 */
@WebServlet("/xml/comprobante")
public class ComprobanteXmlServlet extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        ComprobanteJsf comprobantes = (ComprobanteJsf) request.getSession().getAttribute("comprobantes");
        // A missing bean or no selection yields 404, and nothing is written.
        if (comprobantes == null || comprobantes.getSelected() == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        // Content type and encoding are set before getWriter, so the writer uses UTF-8.
        response.setContentType("text/xml");
        response.setCharacterEncoding("UTF-8");
        response.getWriter().write(DraletraUtilJsf.getCurrentComprobanteXML(request));
    }

}
