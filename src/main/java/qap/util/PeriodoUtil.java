/*
 * Builds yyyy-MM-dd strings for month boundaries and the month options of a period filter.
 * fillComboMonths lists the current month first, then each earlier month for two years, and ends
 * with a FIRST_DATE entry; getRelativeComboMonth steps through such a list by position. preDay and
 * lastDay read only the year and month of a yyyy-MM-dd string.
 */
package qap.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.faces.model.SelectItem;

public class PeriodoUtil {

    public static final String FIRST_DATE = "2000-01-01";
    public static final String LAST_DATE = "2050-01-01";

    public static String firstDay() {
        Date today = new Date(); // siempre el primero será el actual
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-");
        return sdf.format(today)+"01";
    }

    public static String preDay(String firstDay) {
        Calendar cal = Calendar.getInstance();
        // firstDay en formato yyyy-MM-dd
        int y = Integer.parseInt(firstDay.substring(0, 4));
        int m = Integer.parseInt(firstDay.substring(5, 7));
        cal.set(y, m-1, 1); // mes: enum: ene=0, feb=1, etc.
        // From day 1, going back five days always lands in the previous month: a March value gives
        // February, and January gives December of the year before.
        cal.add(Calendar.DAY_OF_MONTH, -5); // pre-mes
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-");
        return sdf.format(cal.getTime())+"01";
    }

    public static String lastDay(String firstDay) {
        Calendar cal = Calendar.getInstance();
        // firstDay en formato yyyy-MM-dd
        int y = Integer.parseInt(firstDay.substring(0, 4));
        int m = Integer.parseInt(firstDay.substring(5, 7));
        cal.set(y, m-1, 1); // mes: enum: ene=0, feb=1, etc.
        // getActualMaximum accounts for month length and leap years, so February gives 28 or 29;
        // the day always has two digits since it is at least 28.
        int d = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        return firstDay.substring(0, 8)+String.valueOf(d);
    }

    public static String getRelativeComboMonth(SelectItem[] lista, String val, int dif) {
        int pos = -1; // para validar que encontre "val"
        for(int i=0; i<lista.length; i++) {
            if (lista[i].getValue().toString().equals(val)) {
                // If val appears more than once, the last match wins.
                pos = i + dif;
            }
        }
        // Since fillComboMonths lists newest first, a dif of 1 moves one month back and -1 one
        // month forward; an out-of-range step or a missing val returns val.
        if (pos >= 0 && pos < lista.length) {
            return lista[pos].getValue().toString();
        }
        return val; // si no encontro, retorna lo mismo
    }

    public static SelectItem[] fillComboMonths(String periodo) {
        String[] months = {
            "enero", "febrero", "marzo", "abril", "mayo",
            "junio", "julio", "agosto", "septiembre",
            "octubre", "noviembre", "diciembre"};

        String[] nroMonths = {
            "01", "02", "03", "04", "05",
            "06", "07", "08", "09",
            "10", "11", "12"};

        Date today = new Date(); // siempre el primero será el actual
        Calendar cal = Calendar.getInstance();
        cal.setTime(today);
        // Obtener el mes actual (sin +1, asumiendo a enero como 0)
        Integer month = cal.get(Calendar.MONTH);
        // Obtener el año actual
        Integer year = cal.get(Calendar.YEAR);

        // Twenty-four months plus the FIRST_DATE entry at the end, so the last element is always
        // FIRST_DATE.
        SelectItem[] items = new SelectItem[25];

        // completar 24 items, empezando por el actual y hacia atras
        for (int i = 0; i < 24; i++) {
            String desde = year+"-"+nroMonths[month]+"-"+"01"; // 2016-02-01
            if ("Periodo Abierto".equals(periodo)) {
                items[i] = new SelectItem(desde, "desde "+months[month]+" de "+year.toString());
            } else if ("Periodo Cerrado".equals(periodo)) {
            items[i] = new SelectItem(desde, "hasta "+months[month]+" de "+year.toString());
            } else {
            items[i] = new SelectItem(desde, months[month]+" de "+year.toString());
            }
            month--;
            // Calendar.MONTH is zero-based and indexes the arrays directly; this wraps from
            // January to December and decrements the year, so labels cross year boundaries
            // correctly.
            if (month < 0) {
                year--;
                month = 11;
            }
        }
        items[24] = new SelectItem(FIRST_DATE, "desde el comienzo (todo)");
        return items;
    }

    public static Date agregarDias(Date fecha, int dia) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(fecha);
        // A negative dia moves the date back; Calendar rolls over month and year ends.
        cal.add(Calendar.DAY_OF_MONTH, dia);
        return cal.getTime();
    }

}
