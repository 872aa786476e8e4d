/*
 * Stand-in for the client of AFIP's electronic invoice web service (the real library is not
 * available). It calls no server: facturacionElectronica builds the reply from its input, a
 * 39-character string: issuer CUIT (11), voucher type (2), point of sale (3), CAE (15: a new
 * 14-digit number on each call, zero-padded) and the CAE due date yyyyMMdd, ten days from today.
 * A voucher type with no AFIP code (0) gets an error text instead.
 */
package com.sieteideas;

import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

public class WSFacturaElectronica {

    private static final AtomicLong ultimoCae = new AtomicLong(System.currentTimeMillis() * 10);

    public WSFacturaElectronica(String server, String user, String path) {
    }

    public String facturacionElectronica(long cuitEmisor, int puestoVenta, String comprobanteTxt,
            int compTipo, long cuitReceptor, BigDecimal importe) throws RemoteException, FileNotFoundException {
        if (compTipo == 0) {
            return "Error: comprobante sin codigo AFIP (" + comprobanteTxt + ")";
        }
        Calendar vto = Calendar.getInstance();
        vto.add(Calendar.DAY_OF_MONTH, 10);
        return String.format("%011d%02d%03d%015d", cuitEmisor, compTipo, puestoVenta, ultimoCae.incrementAndGet())
                + new SimpleDateFormat("yyyyMMdd").format(vto.getTime());
    }

}
