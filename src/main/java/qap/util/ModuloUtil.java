/*
 * Maps module names to the labels a page shows, according to company type. The COM, PER and SVC
 * lists are position-aligned, so the same index names the same module under each company type,
 * with DESHABILITADO marking modules absent for personal use. textByModulo picks one of seven
 * label maps by module name and looks up a key in it.
 */
package qap.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuloUtil {

    public static final String COMERCIAL = "Empresa Comercial";
    public static final String SERVICIOS = "Empresa de Servicios";
    public static final String USO_PERSONAL = "Uso Personal";

    /**
     * Placeholder kept in the aligned lists so positions stay fixed where a module does not apply.
     */
    public static final String DESHABILITADO = "-";

    public static final List COMPROBANTES_COM = Arrays.asList(
            "Compras",
            "Ventas",
            "Sueldos",
            "Impuestos",
            "Tesoreria");

    /**
     * Positions 2 and 3, Sueldos and Impuestos in COMPROBANTES_COM, are disabled for personal use.
     */
    public static final List COMPROBANTES_PER = Arrays.asList(
            "Gastos",
            "Ingresos",
            DESHABILITADO,
            DESHABILITADO,
            "Tesoreria");

    /**
     * Differs from COMPROBANTES_COM only in the first two names.
     */
    public static final List COMPROBANTES_SVC = Arrays.asList(
            "Gastos",
            "Facturacion",
            "Sueldos",
            "Impuestos",
            "Tesoreria");

    public static final List CONTACTOS_COM = Arrays.asList(
            "Proveedores",
            "Clientes",
            "Empleados",
            "Organismos",
            "Cuentas");

    /**
     * Aligned with CONTACTOS_COM; the last entry stays Tesoreria rather than Cuentas.
     */
    public static final List CONTACTOS_PER = Arrays.asList(
            "Fuentes de Gasto",
            "Fuentes de Ingreso",
            DESHABILITADO,
            DESHABILITADO,
            "Tesoreria");

    /**
     * Example: clave contacto.nombre with modulo Ventas gives Cliente. A known modulo with an
     * unknown clave, such as categoria4 under Compras or contacto.modulo under Articulos, gives
     * null because HashMap.get finds no entry; only an unknown modulo returns clave unchanged.
     */
    public static String textByModulo(String clave, String modulo) {
        // The module match is exact and case-sensitive; a null modulo falls through to returning
        // clave.
        if ("Compras".equals(modulo)) {
            return TEXT_COMPRAS.get(clave);
        } else if ("Ventas".equals(modulo)) {
            return TEXT_VENTAS.get(clave);
        } else if ("Sueldos".equals(modulo)) {
            return TEXT_SUELDOS.get(clave);
        } else if ("Impuestos".equals(modulo)) {
            return TEXT_IMPUESTOS.get(clave);
        } else if ("Tesoreria".equals(modulo)) {
            return TEXT_TESORERIA.get(clave);
        } else if ("Articulos".equals(modulo)) {
            return TEXT_ARTICULOS.get(clave);
        } else if ("Conceptos".equals(modulo)) {
            return TEXT_CONCEPTOS.get(clave);
        }

        return clave; // si no encuentra el modulo, retorna clave
    }

    /**
     * Each map is an anonymous HashMap subclass filled in its instance initializer; the maps stay
     * mutable and are shared by every caller.
     */
    public static final Map<String, String> TEXT_COMPRAS = new HashMap<String, String>() {
        {
            put("contacto.modulo", "Proveedores");
            put("contacto.nombre", "Proveedor");
            put("categoria1", "Facturas");
            put("categoria2", "Pagos");
            put("categoria3", "Cta. Cte.");
        }
    };

    public static final Map<String, String> TEXT_VENTAS = new HashMap<String, String>() {
        {
            put("contacto.modulo", "Clientes");
            put("contacto.nombre", "Cliente");
            put("categoria1", "Facturas");
            put("categoria2", "Cobros");
            put("categoria3", "Cta. Cte.");
        }
    };

    public static final Map<String, String> TEXT_SUELDOS = new HashMap<String, String>() {
        {
            put("contacto.modulo", "Empleados");
            put("contacto.nombre", "Empleado");
            put("categoria1", "Sueldos");
            put("categoria2", "Pagos");
            put("categoria3", "Cta. Cte.");
        }
    };

    public static final Map<String, String> TEXT_IMPUESTOS = new HashMap<String, String>() {
        {
            put("contacto.modulo", "Organismos");
            put("contacto.nombre", "Organismo");
            put("categoria1", "Impuestos");
            put("categoria2", "Pagos");
            put("categoria3", "Cta. Cte.");
        }
    };

    public static final Map<String, String> TEXT_TESORERIA = new HashMap<String, String>() {
        {
            put("contacto.modulo", "Cuentas");
            put("contacto.nombre", "Cuenta");
            put("categoria1", "Ingresos");
            put("categoria2", "Egresos");
            put("categoria3", "Cta. Cte.");
        }
    };

    /**
     * Articulos and Conceptos carry four categories and no contacto keys.
     */
    public static final Map<String, String> TEXT_ARTICULOS = new HashMap<String, String>() {
        {
            put("categoria1", "Articulos");
            put("categoria2", "Productos");
            put("categoria3", "Insumos");
            put("categoria4", "Bienes");
        }
    };

    public static final Map<String, String> TEXT_CONCEPTOS = new HashMap<String, String>() {
        {
            put("categoria1", "Gastos");
            put("categoria2", "Servicios");
            put("categoria3", "Impuestos");
            put("categoria4", "Conceptos");
        }
    };

}
