/*
 * Article DAO that keeps the Hibernate base class for generic behaviour but answers filtered
 * lookups with two fixed articles. newEntity builds on the base class's newEntity, then stamps the
 * current user as owner, the module and the category, and takes the code from getMaxCod.
 */
package test.modelo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import draletra.util.DraletraUtilJsf;

import qap.crud.AbstractCrudDaoHbm;
import qap.crud.InterfaceCrudDao;
import qap.modulo.articulo.Articulo;
import qap.modulo.articulo.IArticuloDao;

public class ArticuloTest  extends AbstractCrudDaoHbm implements InterfaceCrudDao, IArticuloDao
{
    public static String TODOS = "Todos";
    
    public ArticuloTest()
    {
        super( Articulo.class );
    }

   /**
    * The filter argument is ignored; a fresh list is built on each call, so callers may change it
    * freely.
    */
   @Override
    public List findFilterOwner( String[] filter )
    {
        List l = new ArrayList();
        Articulo c;

        c = new Articulo();
        c.setId( 1 );
        c.setCod( "ART0000" );
        c.setDescripcion( "Articulo Generico" );
        // 120.5 is exactly representable as a double, so this constructor gives exactly 120.5; a
        // value such as 0.1 would produce a long binary expansion.
        c.setPrecio( new BigDecimal( 120.5 ) );
        l.add( c );

        c = new Articulo();
        c.setId( 2 );
        c.setCod( "BIE0000" );
        c.setDescripcion( "Bien de Uso" );
        c.setPrecio( new BigDecimal( 90.0 ) );
        l.add( c );
        
        return l;
    }

    /**
     * The cast assumes the base class builds instances of the Articulo.class passed in the
     * constructor.
     */
    @Override
    public Articulo newEntity( String modulo , String categoria )
    {
        Articulo newEntity = ( Articulo ) super.newEntity();
        // The owner comes from DraletraUtilJsf.getCurrentUser at creation time.
        String userName = DraletraUtilJsf.getCurrentUser();
        newEntity.setPropietario( userName );
        newEntity.setModulo( modulo );
        newEntity.setCategoria( categoria );
        newEntity.setCod( getMaxCod( modulo ) );
        return newEntity;
    }

    /**
     * Returns the same code whatever the module.
     */
    private String getMaxCod( String modulo )
    {
        return "0456";
    }

}
