/*
 * JSF converter registered as contactoConverter, passing the name contactoDao to
 * AbstractConverter.
 */
package qap.modulo.contacto;

import javax.faces.bean.ManagedBean;
import javax.faces.convert.Converter;

import qap.crud.AbstractConverter;

@ManagedBean(name = "contactoConverter")
public class ContactoConvertidor extends AbstractConverter implements Converter {

    public ContactoConvertidor(){
        super("contactoDao") ;
    }

}
