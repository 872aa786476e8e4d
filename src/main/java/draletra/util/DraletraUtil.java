/*
 * Static helpers for voucher and user strings. They take the part after "@" of a login name, split
 * a trailing one-letter suffix off a voucher name, map voucher names to fixed codes, turn a
 * hyphenated tax ID into a number, and build zero-padded sequence numbers from the last formatted
 * value plus an increment. codAfip and numCompAfip share the COD_COMPROBANTE table; the other
 * methods stand alone.
 */
package draletra.util;

import java.util.HashMap;
import java.util.Map;

import javax.faces.model.SelectItem;

public class DraletraUtil {

    /**
     * Returns the second "@"-separated part, so "ana@dom" gives "dom". A name without "@" comes
     * back unchanged. user must not be null and must have text after the "@".
     */
    public static String getPropietario(String user) {
        String u = user;
        if (user.contains("@")) {
            String[] parts = user.split("@");
            u = parts[1];
        }
        return u;
    }

    public static String letraAfip(String comprobante) {
        if (comprobante != null) {
            int l = comprobante.length();
            // A name whose next-to-last character is a space ends in a one-letter suffix: "Factura
            // A" (length 9) has a space at index 7, so this returns "A". Anything else, including
            // null, gives a single space.
            if (l>=2 && comprobante.substring(l - 2, l-1).equals(" ")) {
                return comprobante.substring(l-1);
            }
        }
        return " ";
    }

    public static String compAfip(String comprobante) {
        if (comprobante != null) {
            int l = comprobante.length();
            if (l>=2 && comprobante.substring(l - 2, l-1).equals(" ")) {
                // Drops the space and the suffix, so "Factura A" becomes "Factura". Names without
                // the suffix pattern, and null, are returned as they are.
                return comprobante.substring(0,l-2);
            }
        }
        return comprobante;
    }

    public static SelectItem[] fillComboIva() {
        SelectItem[] items = new SelectItem[4];
        items[0] = new SelectItem("0.00", "0.0 %");
        items[1] = new SelectItem("10.50", "10.5 %");
        items[2] = new SelectItem("21.00", "21.0 %");
        items[3] = new SelectItem("27.00", "27.0 %");
        return items;
    }

    /**
     * Keys must match the full voucher name exactly, letter included. Each value has the form
     * "cod. NN".
     */
    static final Map<String, String> COD_COMPROBANTE = new HashMap<String, String>() {{
        put("Factura A", "cod. 01");
        put("Nota de Credito A", "cod. 03");
        put("Factura B", "cod. 06");
        put("Nota de Credito B", "cod. 08");
        put("Factura C", "cod. 11");
        put("Nota de Credito C", "cod. 13");
    }};

    public static String codAfip(String comprobante) {
        String cod = COD_COMPROBANTE.get(comprobante);
        if (cod == null) {
            cod = " ";
        }
        return cod;
    }

    public static int numCompAfip(String comprobante) {
        String cod = COD_COMPROBANTE.get(comprobante);
        if (cod == null) {
            return 0;
        } else {
            // substring(5) skips the five characters "cod. ", so "cod. 06" parses to 6. An unknown
            // name gives 0.
            return Integer.parseInt(cod.substring(5));
        }
    }

    public static long numCuit(String cuit) {
        if (cuit == null || cuit.isEmpty()) {
            return 0;
        } else {
            // Hyphens are removed before parsing: "20-12345678-9" gives 20123456789, which is too
            // large for an int. Any other non-digit makes parseLong throw.
            return Long.parseLong(cuit.replaceAll("-", ""));
        }
    }

    public static String formatNro(String nroFmt, int increm, String comp) {
        // These defaults are used only when nroFmt is null or empty. Voucher names containing
        // "Factura" or "Nota de Credito" get the "0001-00000001" form; others get "00000001". comp
        // must not be null.
        String nr = String.format("%08d", 1);
        String pto = String.format("%04d", 1);
        if (comp.contains("Factura") || comp.contains("Nota de Credito")) {
            nr = pto + "-" + nr;
        }
        if (nroFmt != null && !nroFmt.isEmpty()) {
            int n;
            int posSep = nroFmt.indexOf("-");
            // With a separator after index 0, the prefix is kept and only the number part is
            // advanced: "0003-00000041" with increm 1 gives "0003-00000042". Without one, "41"
            // gives "00000042".
            if (posSep > 0) {
                pto = nroFmt.substring(0, posSep);
                n = Integer.parseInt(nroFmt.substring(posSep+1)) + increm;
                nr = pto + "-" + String.format("%08d", n);
            } else {
                n = Integer.parseInt(nroFmt) + increm;
                nr = String.format("%08d", n);
            }
        }
        return nr;
    }

    public static String formatCod(String codFmt, int increm, String pre) {
        String r = pre + String.format("%04d", 1);
        if (codFmt != null && !codFmt.isEmpty()) {
            // The first three characters of codFmt are always skipped, whatever pre is, so codFmt
            // must have a three-character prefix. "CLI0007" with increm 1 and pre "CLI" gives
            // "CLI0008". An empty codFmt gives pre + "0001".
            String nroCod = codFmt.substring(3);
            int n = Integer.parseInt(nroCod) + increm;
            r = pre + String.format("%04d", n);
        }
        return r;
    }

}
