/*
 * Voucher DAO on the Hibernate base class that answers owner lookups with two fixed invoices and
 * supplies new vouchers with today's dates. getMaxNro returns one number for any module, voucher
 * type and company name.
 */
package test.modelo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import qap.crud.AbstractCrudDaoHbm;
import qap.crud.InterfaceCrudDao;
import qap.modulo.comprobante.Comprobante;
import qap.modulo.comprobante.IComprobanteDao;

public class ComprobanteTest  extends AbstractCrudDaoHbm implements InterfaceCrudDao, IComprobanteDao
{
    public static String CTA_CTE = "Cta. Cte.";

    public ComprobanteTest()
    {
        super( Comprobante.class );
    }

    /**
     * Ignores the filter; both vouchers are dated at the moment of the call.
     */
    @Override
    public List findFilterOwner( String[] filter )
    {
        List l = new ArrayList();
        Comprobante c;

        c = new Comprobante( 1 );
        c.setFecha( new Date() );
        c.setComprobanteTxt( "Factura A" );
        c.setNroFmt( "0001-00026815" );
        c.setImporte( new BigDecimal( 120.5 ) );
        l.add( c );

        c = new Comprobante( 2 );
        c.setFecha( new Date() );
        c.setComprobanteTxt( "Factura B" );
        c.setNroFmt( "0002-00008152" );
        // 92.3 has no exact double form, so this BigDecimal holds a long expansion close to 92.3
        // rather than exactly 92.3.
        c.setImporte( new BigDecimal( 92.3 ) );
        l.add( c );
        
        return l;
    }

   @Override
   public List findFilterContacto( String[] filter )
   {
       throw new UnsupportedOperationException( "Not supported yet." );
   }

   @Override
   public List findFilterPago( String[] filter )
   {
       throw new UnsupportedOperationException( "Not supported yet." );
   }

   /**
    * modulo and categoria are ignored; the date and due date come from separate new Date() calls,
    * so they can differ by a millisecond.
    */
   @Override
    public Comprobante newEntity( String modulo , String categoria )
    {
        Comprobante newEntity = ( Comprobante ) super.newEntity();
        newEntity.setFecha( new Date() );
        newEntity.setPagoVto( new Date() );
        return newEntity;
    }

    @Override
    public String getMaxNro( String mod , String comp , String razSoc )
    {
        return "0345";
    }

   @Override
   public void edit( Object entity )
   {
   }

}
