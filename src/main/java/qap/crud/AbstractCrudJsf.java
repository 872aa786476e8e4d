/*
 * Base JSF backing bean holding a lazily loaded list and a selected entity. Actions create, update
 * or delete the selection through the DAO and report results with JsfUtil messages. setDao must be
 * called before getItems or any action. Setting items to null forces a reload on the next
 * getItems.
 */
package qap.crud;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.faces.event.ActionEvent;

public abstract class AbstractCrudJsf implements Serializable, InterfaceCrudJsf {

    protected InterfaceCrudDao dao;
    protected Class itemClass;
    protected List items;
    protected Object selected;

    protected enum PersistAction {
        CREATE,
        DELETE,
        UPDATE
    }

    public AbstractCrudJsf() {
    }

    public AbstractCrudJsf(Class itemClass) {
        this.itemClass = itemClass;
    }

    @Override
    public void setDao(InterfaceCrudDao dao) {
        this.dao = dao;
    }

    @Override
    public List getItems() {
        if (items == null) {
            // Loads every row through findAll, not the owner-filtered query, and keeps the list
            // until it is cleared.
            items = dao.findAll();
        }
        return items;
    }

    @Override
    public Object getSelected() {
        return selected;
    }

    @Override
    public void setSelected(Object selected) {
        this.selected = selected;
    }

    protected void recreateModel() {
        items = null;
        selected = null;
    }

    @Override
    public void refresh(ActionEvent event) {
        recreateModel();
    }

    @Override
    public void previous(ActionEvent event) {
        if (selected != null) {
            List l = getItems();
            // indexOf uses equals. If the selection is not in the list (-1) or is first, nothing
            // changes.
            int i = l.indexOf(selected);
            if (i > 0) {
                selected = l.get(i - 1);
            }
        }
    }

    @Override
    public void next(ActionEvent event) {
        if (selected != null) {
            List l = getItems();
            int i = l.indexOf(selected);
            // The selection moves only when it is found and is not the last element.
            if (i != -1 && i < l.size() - 1) {
                selected = l.get(i + 1);
            }
        }
    }

    @Override
    public Object prepareCreate(ActionEvent event) {
        // The new instance is not stored until saveNew runs. It may be null if newEntity failed.
        selected = dao.newEntity();
        return selected;
    }

    @Override
    public void saveNew(ActionEvent event) {
        String msg = "Creacion exitosa";
        persist(PersistAction.CREATE, msg);
        if (!isValidationFailed()) {
            items = null;    // Re-invocar para refrescar datos.
        }
    }

    @Override
    public void save(ActionEvent event) {
        String msg = "Actualizacion exitosa";
        // items is not cleared after an update, so the cached list is kept.
        persist(PersistAction.UPDATE, msg);
    }

    @Override
    public void delete(ActionEvent event) {
        String msg = "Eliminacion exitosa";
        persist(PersistAction.DELETE, msg);
        if (!isValidationFailed()) {
            selected = null; // Liberar el seleccionado anterior.
            items = null;    // Re-invocar para refrescar datos.
        }
    }

    /**
     * Does nothing when selected is null. Exceptions are caught, logged and shown as a message
     * rather than rethrown, so callers check isValidationFailed before clearing state.
     */
    protected void persist(PersistAction persistAction, String successMessage) {
        if (selected != null) {
            try {
                if (persistAction == PersistAction.CREATE) {
                    dao.create(selected);
                } else if (persistAction == PersistAction.UPDATE) {
                    dao.edit(selected);
                } else if (persistAction == PersistAction.DELETE) {
                    dao.remove(selected);
                }
                JsfUtil.addSuccessMessage(successMessage);
            } catch (Exception ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                JsfUtil.addErrorMessage(ex, "Error al grabar los datos");
            }
        }
    }

    @Override
    public boolean isValidationFailed() {
        return JsfUtil.isValidationFailed();
    }

}
