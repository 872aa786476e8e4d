/*
 * Contact DAO on the Hibernate base class that answers owner lookups with two fixed contacts and
 * profile lookups with an unsaved contact named "Empresa de Test". newEntity builds on the base
 * class's newEntity and fills in the module, a code from getMaxCod and the document type.
 */
package test.modelo;

import java.util.ArrayList;
import java.util.List;

import qap.crud.AbstractCrudDaoHbm;
import qap.crud.InterfaceCrudDao;
import qap.modulo.contacto.Contacto;
import qap.modulo.contacto.IContactoDao;

public class ContactoTest extends AbstractCrudDaoHbm implements InterfaceCrudDao, IContactoDao
{
    public ContactoTest()
    {
        super( Contacto.class );
    }

    /**
     * The filter is ignored; a new list of two contacts is returned on each call.
     */
    @Override
    public List findFilterOwner( String[] filter )
    {
        List l = new ArrayList();
        l.add( new Contacto( 1 , "propietario" , "modulo" , "Pro0024" , "Fulano" , true ) );
        l.add( new Contacto( 2 , "propietario" , "modulo" , "Pro0051" , "Mengano" , true ) );

        return l;
    }

    /**
     * Returns a new Contacto with only the name set; other fields keep whatever the no-argument
     * constructor gives them.
     */
    @Override
    public Contacto findPerfil()
    {
        Contacto c = new Contacto();
        c.setContactoTxt( "Empresa de Test" );
        return c;
    }

    @Override
    public Contacto newEntity( String modulo )
    {
        Contacto newEntity = ( Contacto ) super.newEntity();
        newEntity.setModulo( modulo );
        newEntity.setCod( getMaxCod( modulo ) );
        // New contacts default to the CUIT document type.
        newEntity.setDocTipo( "CUIT" );
        return newEntity;
    }

    /**
     * Returns the same code for every module.
     */
    private String getMaxCod( String modulo )
    {
        return "0456";
    }

}
