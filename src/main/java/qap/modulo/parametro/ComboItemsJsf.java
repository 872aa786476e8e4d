package qap.modulo.parametro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import draletra.util.DraletraUtil;

import qap.util.ComboItemsUtil;
import qap.util.PeriodoUtil;

public class ComboItemsJsf implements Serializable {


    /**
     * Combos con pocos cambios
     */
    private String periodo = "Periodo Abierto" ;
    private SelectItem[] comboMonths = PeriodoUtil.fillComboMonths(periodo) ;
    private static final SelectItem[] comboIva  = DraletraUtil.fillComboIva();


    /**
     * Construye los combos de acuerdo a *listName vale una de las siguientes
     *
     *! TIPO_EMPRESA, COND_IVA, COND_VTA
     *! PAGO, ESTADO_PAGO, USOS_ART
     *
     * @param listName
     * @return la lista de valores, o una lista vacia si no se reconoce
     */
    public List<String> getComboList (String listName) {

        List<String> combo;

        if (listName.equals("TIPO_EMPRESA")) {
            combo = ComboItemsUtil.TIPO_EMPRESA;

        } else if (listName.equals("COND_IVA")) {
            combo = ComboItemsUtil.COND_IVA;

        } else if (listName.equals("COND_VTA")) {
            combo = ComboItemsUtil.COND_VTA;

        } else if (listName.equals("PAGO")) {
            combo = ComboItemsUtil.PAGO_FORMA;

        } else if (listName.equals("ESTADO_PAGO")) {
            combo = ComboItemsUtil.PAGO_ESTADO;

        }else if (listName.equals("USOS_ART")) {
            combo = ComboItemsUtil.USOS_ART;

        }else {
             combo = new ArrayList<String>();
        }
        return combo ;
    }


    /**
     * @return Array de Aliquotas de IVA (numerico)
     */
    public SelectItem[] getComboIva() {
        return comboIva;
    }



    /**
     * @return Array de meses del periodo vigente (String del numero de mes)
     */
    public SelectItem[] getComboMonths() {
        return comboMonths;
    }


    /**
     * @param periodo: periodo a consultar
     * @return  el array de meses del periodo indicado
     */
    public SelectItem[] getComboMonths(String periodo) {
        if (!periodo.equals(this.periodo)) {
            this.periodo = periodo;
            this.comboMonths = PeriodoUtil.fillComboMonths(periodo);
        }
        return comboMonths;

    }

    /**
     * @return  el primer mes del array
     */
    public String firstComboMonth() {
        return comboMonths[0].getValue().toString();
    }


    /**
     * @return  el ultimo mes del array
     */
    public String lastComboMonth() {
        return comboMonths[comboMonths.length - 1].getValue().toString();
    }
}
