/*
 * Supplies the fixed lists of voucher types offered in each module (sales, purchases, payroll,
 * taxes, treasury) and two defaulting rules built on them. defaultSigno decides whether a voucher
 * type counts as negative by checking a substring rule and then the private negative list.
 * defaultComprobante proposes the voucher type for a new record: invoice categories are resolved
 * by VAT status through FacturaCpaVta, and other module and category pairs come from a lookup map.
 * All data is static and shared by every caller, so no call order is needed.
 */
package qap.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlantillaUtil
{
    /**
     * Arrays.asList returns a fixed-size list, so calling add or remove on this or the other lists
     * throws UnsupportedOperationException.
     */
    public static final List COMPROBANTES_VENTAS = Arrays.asList( "Factura A" , "Factura B" , "Factura C" , "Ticket" ,
            "Nota de Credito A" , "Nota de Credito B" , "Nota de Credito C" , "Ingreso X" ,
            "Remito X" , "Minuta de Servicio" , "No Fiscal" ,
            "Retencion IVA" , "Retencion IIBB" , "Retencion IIGG" ,
            "Adelanto" , "Cobro" , "Recibo de Cobro" , "Cheque de Terceros" ,
            "Saldo Inicial" , "Saldo Final" );

    public static final List COMPROBANTES_COMPRAS = Arrays.asList( "Factura A" , "Factura B" , "Factura C" , "Ticket" ,
            "Nota de Credito A" , "Nota de Credito B" , "Nota de Credito C" , "Gasto X" ,
            "Remito X" , "Impuesto" , "No Fiscal" ,
            "Adelanto" , "Pago" , "Orden de Pago" , "Cheque Propio" , "Cheque de Terceros" ,
            "Saldo Inicial" , "Saldo Final" );

    public static final List COMPROBANTES_SUELDOS = Arrays.asList( "Recibo de Sueldo" , "Cargas Sociales" , "Adelanto" ,
            "Pago" , "Cheque Propio" , "Cheque de Terceros" ,
            "Saldo Inicial" , "Saldo Final" );

    public static final List COMPROBANTES_IMPUESTOS = Arrays.asList( "Impuesto" , "Retencion IIBB" ,
            "Pago" , "Cheque Propio" ,
            "Saldo Inicial" , "Saldo Final" );

    public static final List COMPROBANTES_TESORERIA = Arrays.asList( "Ingreso" , "Egreso" ,
            "Deposito" , "Debito" , "Credito" , "Extraccion" , "Transferencia" ,
            "Pago" , "Cobro" , "Plazo Fijo" ,
            "Saldo Inicial" , "Saldo Final" );
    
    /**
     * Voucher types that default to a negative sign; matching is exact and case-sensitive.
     */
    private static final List COMPROBANTES_NEGATIVOS = Arrays.asList( "Nota de Credito A" ,
            "Nota de Credito B" , "Nota de Credito C" , "Orden de Pago" , "Recibo de Cobro" ,
            "Pago" , "Cobro" , "Adelanto" ,
            "Cheque Propio" , "Cheque de Terceros" , "Egreso" , "Credito" , "Saldo Final" );

    /**
     * Returns -1 or 1, autoboxed to Short; both arguments must be non-null. Example: ("Retencion
     * IVA", "Ventas") returns -1 by the first rule, while ("Retencion IVA", "Compras") reaches the
     * list, which lacks it, and returns 1.
     */
    public static Short defaultSigno( String comprobante , String modulo )
    {
        // A substring match, so any withholding in sales is negative even though no withholding
        // appears in COMPROBANTES_NEGATIVOS.
        if( comprobante.contains( "Retencion" ) && modulo.equals( "Ventas" ) )
            return -1;

        if( COMPROBANTES_NEGATIVOS.contains( comprobante ) )
            return -1;

        return 1;
    }

    // Comprobante por defecto para cada "modulo.categoria"
    private static final Map<String , String> COMPROBANTES_ALTA = new HashMap<String , String>()
    {
        {
            // Keys are module and category joined by a dot, matching the key built in
            // defaultComprobante; the map is filled by an instance initializer of an anonymous
            // HashMap subclass.
            put( "Ventas.Facturas" , "Factura C" );
            put( "Ventas.Cobros" , "Recibo de Cobro" );
            put( "Compras.Facturas" , "Factura C" );
            put( "Compras.Pagos" , "Orden de Pago" );
            put( "Sueldos.Sueldos" , "Recibo de Sueldo" );
            put( "Sueldos.Pagos" , "Pago" );
            put( "Impuestos.Impuestos" , "Impuesto" );
            put( "Impuestos.Pagos" , "Pago" );
            put( "Tesoreria.Ingresos" , "Ingreso" );
            put( "Tesoreria.Egresos" , "Egreso" );
        }
    };
    
    /**
     * Gives "Factura A" only when both sides are "Responsable Inscripto", "Factura B" when only
     * the seller is, and "Factura C" otherwise; because equals is called on the literal, a null
     * status just falls through to "Factura C".
     */
    private static String FacturaCpaVta( String ivaVendedor , String ivaComprador )
    {
        if( "Responsable Inscripto".equals( ivaVendedor ) )
        {
            if( "Responsable Inscripto".equals( ivaComprador ) )
                return "Factura A";
            else
                return "Factura B";
        }
            
        return "Factura C";
    }

    /**
     * modulo and categoria must be non-null because equals is called on them; ivaContacto may be
     * null.
     */
    public static String defaultComprobante( String modulo , String categoria , String ivaContacto )
    {
        // The company's own VAT status is fixed, so in sales the company is the seller and in
        // purchases it is the buyer.
        String ivaPerfil = "Responsable Inscripto";
        String key = modulo + "." + categoria;
        // A key with no entry, such as "Tesoreria.Otros", gives null here and ends in "Generico".
        String mapvalue = COMPROBANTES_ALTA.get( key );
        // Invoice categories are checked before the map, so the map's "Factura C" for both invoice
        // keys is never returned. Example: ("Ventas", "Facturas", "Responsable Inscripto") gives
        // "Factura A", and ("Compras", "Facturas", any other status) gives "Factura C".
        if( modulo.equals( "Ventas" ) && categoria.equals( "Facturas" ) )
            return FacturaCpaVta( ivaPerfil , ivaContacto );
        else if( modulo.equals( "Compras" ) && categoria.equals( "Facturas" ) )
            return FacturaCpaVta( ivaContacto , ivaPerfil );
        else if( mapvalue != null ) 
            return mapvalue;
        else
            return "Generico";
    }


}
