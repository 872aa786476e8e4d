/*
 * Hibernate DAO base built on Spring's HibernateTemplate. It builds HQL from the entity's simple
 * class name. The owner queries filter on the name from DraletraUtilJsf.getCurrentUser, so they
 * need an authenticated request. newEntity needs a public no-argument constructor on entityClass.
 */
package qap.crud;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import draletra.util.DraletraUtilJsf;

public abstract class AbstractCrudDaoHbm extends HibernateDaoSupport implements InterfaceCrudDao {

    private Class entityClass;

    public AbstractCrudDaoHbm(Class entityClass) {
        this.entityClass = entityClass;
    }

    @Override
    public List findAll() {
        // The entity must be mapped under its simple name, for example "from Contacto".
        String hquery = "from ".concat(entityClass.getSimpleName());
        return this.getHibernateTemplate().find(hquery);
    }

    @Override
    public List findAllOwner() {
        // The ? is bound positionally to the owner string. Only the class name goes in through
        // String.format.
        String hquery = "from %s where propietario = ?";
        String crudClass = entityClass.getSimpleName();
        String propietario = DraletraUtilJsf.getCurrentUser();
        return getHibernateTemplate().find(String.format(hquery, crudClass), propietario);
    }

    @Override
    public List findFilter(String[] filter) {
        String hquery = "from %s where modulo = ?";
        String crudClass = entityClass.getSimpleName();
        // Only filter[0] is used, as the module value, so the array needs at least one element.
        return getHibernateTemplate().find(String.format(hquery, crudClass), filter[0]);
    }

    @Override
    public List findFilterOwner(String[] filter) {
        String hquery = "from %s where propietario = ? and modulo = ?";
        String crudClass = entityClass.getSimpleName();
        String propietario = DraletraUtilJsf.getCurrentUser();
        return getHibernateTemplate().find(String.format(hquery, crudClass),
                new Object[] {propietario, filter[0]});
    }

    /**
     * Unlike the methods above, hquery is a format string whose placeholders receive the class
     * name first, then the owner, then the filter values in order; nothing is bound as a
     * parameter. Arrays with zero entries or more than six reach the last branch and pass only the
     * class name and owner.
     */
    protected List queryFilterOwner(String hquery, String[] filter) {
        String crudClass = entityClass.getSimpleName();
        String propietario = DraletraUtilJsf.getCurrentUser();
        if (filter.length==6) {
            return getHibernateTemplate().find(
                    String.format(hquery, crudClass, propietario, filter[0], filter[1],
                        filter[2], filter[3], filter[4], filter[5])
                );
        } else if (filter.length==5) {
            return getHibernateTemplate().find(
                    String.format(hquery, crudClass, propietario, filter[0], filter[1],
                    filter[2], filter[3], filter[4])
                );
        } else if (filter.length==4) {
            return getHibernateTemplate().find(
                    String.format(hquery, crudClass, propietario, filter[0], filter[1],
                    filter[2], filter[3])
                );
        } else if (filter.length==3) {
            return getHibernateTemplate().find(
                    String.format(hquery, crudClass, propietario, filter[0], filter[1], filter[2])
                );
        } else if (filter.length==2) {
            return getHibernateTemplate().find(
                    String.format(hquery, crudClass, propietario, filter[0], filter[1])
                );
        } else if (filter.length==1) {
            return getHibernateTemplate().find(String.format(hquery, crudClass, propietario, filter[0]));
        } else {
            return getHibernateTemplate().find(String.format(hquery, crudClass, propietario));
        }
    }

    @Override
    public int count() {
        // Always returns 0; no query is run.
        return 0;
    }

    @Override
    public Object find(Object id) {
        // get returns null when no row has this id, and id must be Serializable.
        return getHibernateTemplate().get(entityClass, (Serializable) id);
    }

    @Override
    public void create(Object entity) {
        getHibernateTemplate().persist(entity);
    }

    @Override
    public void edit(Object entity) {
        // merge copies the state onto a managed instance. The object passed in is not itself
        // attached to the session.
        getHibernateTemplate().merge(entity);
    }

    @Override
    public void remove(Object entity) {
        getHibernateTemplate().delete(entity);
    }

    @Override
    public Object newEntity() {
        // On a reflection failure the exception is logged and null is returned, so callers can
        // receive null.
        try {
            return entityClass.newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

}
