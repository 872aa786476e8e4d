/*
 * JSF converter that turns an integer id string into an entity by looking up a DAO bean by name
 * and calling find. It turns an object back into text with toString. The round trip works only if
 * the entity's toString yields its id. The no-argument constructor leaves daoName null.
 */
package qap.crud;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public abstract class AbstractConverter implements Converter {

    private String daoName;

    public AbstractConverter() {
    }

    public AbstractConverter(String daoName) {
        this.daoName = daoName;
    }

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent component, String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        InterfaceCrudDao dao = (InterfaceCrudDao) facesContext.getApplication().getELResolver().
                getValue(facesContext.getELContext(), null, daoName);
        // value must parse as an int. An id with no row yields whatever find returns for a miss.
        return dao.find(Integer.valueOf(value));
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent component, Object object) {
        if (object == null || (object instanceof String && ((String) object).length() == 0)) {
            return null;
        }
        return object.toString();
    }

}
