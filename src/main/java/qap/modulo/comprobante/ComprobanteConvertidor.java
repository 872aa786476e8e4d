/*
 * JSF converter registered as comprobanteConverter; its superclass is configured with the bean
 * name comprobanteDao.
 */
package qap.modulo.comprobante;

import javax.faces.bean.ManagedBean;
import javax.faces.convert.Converter;

import qap.crud.AbstractConverter;

@ManagedBean(name="comprobanteConverter")
public class ComprobanteConvertidor extends AbstractConverter implements Converter {

    public ComprobanteConvertidor() {
        super("comprobanteDao");
    }
}
