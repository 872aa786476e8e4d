/*
 * Resolves a list name to a comprobante list from PlantillaUtil for combo boxes.
 */
package qap.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlantillaJsf implements Serializable {

    public List<String> getComboList(String listName) {
        if (listName.equals("COMP_VTA")) {
            return PlantillaUtil.COMPROBANTES_VENTAS;
        } else if (listName.equals("COMP_CPA")) {
            return PlantillaUtil.COMPROBANTES_COMPRAS;
        } else if (listName.equals("COMP_SUE")) {
            return PlantillaUtil.COMPROBANTES_SUELDOS;
        } else if (listName.equals("COMP_IMPU")) {
            return PlantillaUtil.COMPROBANTES_IMPUESTOS;
        } else if (listName.equals("COMP_OTRO")) {
            return PlantillaUtil.COMPROBANTES_TESORERIA;
        }
        // Unknown names get a new empty list, so a misspelled name shows an empty combo instead of
        // failing; a null name throws NullPointerException.
        return new ArrayList<String> ();
    }
}
