package qap.modulo.valor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import draletra.util.DraletraUtil;

import qap.util.ComboItemsUtil;
import qap.util.PeriodoUtil;

public class ComboItemsJsf implements Serializable {

    private String periodo = "Periodo Abierto";
    private SelectItem[] comboMonths = PeriodoUtil.fillComboMonths(periodo);
    private static final SelectItem[] comboIva = DraletraUtil.fillComboIva();

    public List<String> getComboList(String listName) {
        if (listName.equals("TIPO_EMPRESA")) {
            return ComboItemsUtil.TIPO_EMPRESA;
        } else if (listName.equals("COND_IVA")) {
            return ComboItemsUtil.COND_IVA;
        } else if (listName.equals("COND_VTA")) {
            return ComboItemsUtil.COND_VTA;
        } else if (listName.equals("PAGO")) {
            return ComboItemsUtil.PAGO_FORMA;
        } else if (listName.equals("ESTADO_PAGO")) {
            return ComboItemsUtil.PAGO_ESTADO;
        } else if (listName.equals("USOS_ART")) {
            return ComboItemsUtil.USOS_ART;
        }
        return new ArrayList<String> ();
    }

    public SelectItem[] getComboIva() {
        return this.comboIva;
    }

    public SelectItem[] getComboMonths() {
        return this.comboMonths;
    }

    /**
     * Cache: solo se vuelve a generar el combo si cambia el periodo.
     */
    public SelectItem[] getComboMonths(String periodo) {
        if (!periodo.equals(this.periodo)) {
            this.periodo = periodo;
            comboMonths = PeriodoUtil.fillComboMonths(periodo);
        }
        return this.comboMonths;
    }

    /**
     * Para el filtro de panel de Mes.
     * Asumiendo ordenamiento de comboMonths
     * @return el primer dia del mes actual
     */
    public String firstComboMonth() {
        return comboMonths[0].getValue().toString();
    }

    /**
     * Para el filtro de panel de Mes.
     * Asumiendo ordenamiento de comboMonths
     * @return el valor del ultimo item (2000-01-01)
     */
    public String lastComboMonth() {
        return comboMonths[comboMonths.length - 1].getValue().toString();
    }

}
