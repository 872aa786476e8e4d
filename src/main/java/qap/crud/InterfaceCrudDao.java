/*
 * Data-access contract used by the converter and the JSF beans: listing with optional owner and
 * module filters, lookup by id, create, update, delete and new instances.
 */
package qap.crud;

import java.util.List;

public interface InterfaceCrudDao {

    public List findAll();

    public List findAllOwner();

    public List findFilter(String[] filter);

    public List findFilterOwner(String[] filter);

    public int count();

    public Object find(Object id);

    public void create(Object entity);

    public void edit(Object entity);

    public void remove(Object entity);

    public Object newEntity();

}
