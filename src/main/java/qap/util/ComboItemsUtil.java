/*
 * Holds fixed option lists for combo boxes and the default sale condition.
 */
package qap.util;

import java.util.Arrays;
import java.util.List;

public class ComboItemsUtil {

    // string constants para ComboBox
    public static final List TIPO_EMPRESA = Arrays.asList(
            "Empresa de Servicios",
            "Empresa Comercial",
            "Empresa de Produccion",
            "Empresa Mixta",
            "Empresa Generica",
            "Uso Personal");

    /**
     * Lists from Arrays.asList are fixed-size: add or remove throws UnsupportedOperationException,
     * while set would change the shared static for every caller.
     */
    public static final List COND_IVA = Arrays.asList(
            "Responsable Inscripto",
            "Responsable Monotributo",
            "Consumidor Final",
            "Exento",
            "Otra");

    public static final List COND_VTA = Arrays.asList(
            "Contado",
            "Cta. Cte.",
            "Otra");

    public static final List PAGO_FORMA = Arrays.asList(
            "Efectivo",
            "Bancaria",
            "Cheque-p",
            "Cheque-t",
            "Tarjeta-p",
            "Tarjeta-t",
            "en Cta. Cte.",
            "Otra");

    /**
     * Same as PAGO_FORMA without Cheque-t and Tarjeta-p.
     */
    public static final List COBRO_FORMA = Arrays.asList(
            "Efectivo",
            "Bancaria",
            "Cheque-p",
            "Tarjeta-t",
            "en Cta. Cte.",
            "Otra");

    public static final List PAGO_ESTADO = Arrays.asList(
            "Pagado",
            "Pendiente",
            "A Completar");

    /**
     * Repeats the comprobante module names, preceded by CompraVenta.
     */
    public static final List USOS_ART = Arrays.asList(
            "CompraVenta",
            "Compra",
            "Venta",
            "Sueldos",
            "Impuestos",
            "Tesoreria");

    /**
     * Returns the first COND_VTA entry, Contado, so reordering COND_VTA changes the default.
     */
    public static String defaultCondiciones() {
        return (String) COND_VTA.get(0);
    }

}
