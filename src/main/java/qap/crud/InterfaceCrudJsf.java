/*
 * Contract for backing beans that manage a list and a current selection. Navigation and
 * persistence actions take an ActionEvent so pages can bind them as action listeners; setDao must
 * be called first.
 */
package qap.crud;

import java.util.List;

import javax.faces.event.ActionEvent;

public interface InterfaceCrudJsf {

    public void setDao(InterfaceCrudDao dao);

    public List getItems();

    public Object getSelected();

    public void setSelected(Object selected);

    public void refresh(ActionEvent event);

    public void previous(ActionEvent event);

    public void next(ActionEvent event);

    public Object prepareCreate(ActionEvent event);

    public void saveNew(ActionEvent event);

    public void save(ActionEvent event);

    public void delete(ActionEvent event);

    public boolean isValidationFailed();

}
