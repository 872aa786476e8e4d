/*
 * Exercises the program's DAOs and services against MariaDB through its Spring application
 * context, as owner tpersis. Before each test the user is deleted, created and confirmed again, so
 * each test starts from the data that confirmation gives a new user; after each test the user is
 * deleted again. The security context is set first so that the DAO calls run with that principal.
 * The tests cover four areas: what confirmation copies and what deleting a user removes, new codes
 * and filters, voucher numbering, and the fiscal and general report queries over March 2023.
 */
package qap.modulo;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.TestingAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import draletra.extras.impuesto.Impuesto;
import draletra.extras.renglones.Renglon;
import draletra.fiscal.IServicioFiscalDao;
import draletra.fiscal.ItemLibro;
import draletra.servicios.IServicioGralDao;
import draletra.servicios.ItemComparativo;
import draletra.servicios.ItemResultado;
import qap.crud.InterfaceCrudDao;
import qap.modulo.articulo.IArticuloDao;
import qap.modulo.comprobante.Comprobante;
import qap.modulo.comprobante.IComprobanteDao;
import qap.modulo.comprobante.IComprobanteSvc;
import qap.modulo.contacto.Contacto;
import qap.modulo.contacto.IContactoDao;
import qap.modulo.parametro.IParametroDao;
import qap.modulo.usuario.IUsuarioDao;

/** DAOs against MariaDB through the program's application context; owner "tpersis". */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class PersistenciaTest {

    /**
     * D and H bound the March 2023 period that the report queries are run over.
     */
    static final String U = "tpersis", D = "2023-03-01", H = "2023-03-31";
    @Autowired IUsuarioDao usuarioDao;
    /**
     * Each field is typed as the generic CRUD interface and matched by its name; the tests cast to
     * the specific interface where they need its extra methods.
     */
    @Autowired InterfaceCrudDao contactoDao, articuloDao, parametroDao, comprobanteDao, impuestoDao, renglonDao;
    @Autowired IComprobanteSvc comprobanteSvc;
    @Autowired IServicioFiscalDao servicioFiscalDao;
    @Autowired IServicioGralDao servicioGralDao;
    @Autowired DataSource dataSource;
    @Autowired ApplicationContext ctx;
    JdbcTemplate jdbc;

    @Before
    public void setUp() {
        // Sets the principal before any DAO call, and before user creation, so that all calls made
        // in the test run under it.
        SecurityContextHolder.getContext().setAuthentication(new TestingAuthenticationToken("ana@" + U, "x"));
        jdbc = new JdbcTemplate(dataSource);
        // Deleting first clears any rows left by an earlier run that stopped before its tearDown.
        usuarioDao.deleteUser(U);
        usuarioDao.createUser(U, "pw", "t@localhost", "uuid-1");
        // The confirmation uuid can be read back before confirming; after confirmUser it reads as
        // null, as the first test asserts.
        assertEquals("uuid-1", usuarioDao.retrieveUuid(U));
        usuarioDao.confirmUser(U);
    }

    @After
    public void tearDown() {
        usuarioDao.deleteUser(U);
        SecurityContextHolder.clearContext();
    }

    private int count(String table) {
        // Counts the rows of the given table that belong to the test owner.
        return jdbc.queryForInt("select count(*) from " + table + " where propietario = ?", U);
    }

    private Comprobante voucher(String modulo, String categoria, Contacto c, String fecha) {
        // A new voucher for the module and category is filled in from the contact by initItem,
        // which gives its text and number, then dated and given a fixed amount of 121.00 before it
        // is stored.
        Comprobante v = ((IComprobanteDao) comprobanteDao).newEntity(modulo, categoria);
        comprobanteSvc.initItem(v, c);
        v.setFecha(Date.valueOf(fecha));
        v.setImporte(new BigDecimal("121.00"));
        comprobanteDao.create(v);
        return v;
    }

    @Test
    public void usuarioConfirmadoCopiaModeloYSeBorraConSusDatos() {
        // The stored password is a BCrypt hash that matches "pw".
        assertTrue(new BCryptPasswordEncoder().matches("pw", usuarioDao.retrievePassword(U)));
        assertEquals("t@localhost", usuarioDao.retrieveEMail(U));
        assertNull(usuarioDao.retrieveUuid(U));
        // The SQL "activo and confirmado" yields 1 only when both flags are set.
        assertEquals(1, jdbc.queryForInt("select activo and confirmado from usuario where usuario = ?", U));
        assertTrue(count("parametro") > 0 && count("articulo") > 0);
        // The new user holds exactly as many contacts as the 'modelo' owner, so confirmation
        // copies the model's contacts; parameters and articles are only checked to be non-empty.
        assertEquals(jdbc.queryForInt("select count(*) from contacto where propietario = 'modelo'"), count("contacto"));

        // The filter arguments are the module and the active flag "1"; the first active provider
        // is used.
        Contacto pro = (Contacto) contactoDao.findFilterOwner(new String[]{"Proveedores", "1"}).get(0);
        Comprobante v = voucher("Compras", "Facturas", pro, "2023-03-10");
        Impuesto i = new Impuesto();
        i.setId(v.getId());
        impuestoDao.create(i);
        Renglon r = new Renglon();
        r.setComprobante(v);
        renglonDao.create(r);
        assertEquals(1, jdbc.queryForInt("select count(*) from renglon where comprobante_id = ?", v.getId()));

        // Deleting the user must also remove its vouchers, contacts, articles and parameters,
        // along with the impuesto and renglon rows tied to its voucher.
        usuarioDao.deleteUser(U);
        assertNull(usuarioDao.retrievePassword(U));
        assertEquals(0, count("comprobante") + count("contacto") + count("articulo") + count("parametro"));
        assertEquals(0, jdbc.queryForInt("select count(*) from impuesto where id = ?", v.getId())
                + jdbc.queryForInt("select count(*) from renglon where comprobante_id = ?", v.getId()));
    }

    @Test
    public void filtrosYNuevosCodigos() {
        IContactoDao cDao = (IContactoDao) contactoDao;
        assertEquals("Perfil", cDao.findPerfil().getModulo());
        // A new user has exactly one active account and no inactive one.
        assertEquals(1, contactoDao.findFilterOwner(new String[]{"Cuentas", "1"}).size());
        assertEquals(0, contactoDao.findFilterOwner(new String[]{"Cuentas", "0"}).size());
        Contacto n = cDao.newEntity("Proveedores");
        // With the seeded provider Pro0001, the next code offered is Pro0002; the text set with
        // setContactoTxt reads back as the name after saving.
        assertEquals("Pro0002", n.getCod());
        n.setContactoTxt("Otro");
        contactoDao.create(n);
        assertEquals("Otro", ((Contacto) contactoDao.find(n.getId())).getNombre());
        assertEquals(2, contactoDao.findFilterOwner(new String[]{"Proveedores", "1"}).size());

        IArticuloDao aDao = (IArticuloDao) articuloDao;
        articuloDao.create(aDao.newEntity("Articulos", "Insumos"));
        assertEquals("Art0003", aDao.newEntity("Articulos", "Insumos").getCod());
        assertEquals(2, articuloDao.findFilterOwner(new String[]{"Articulos", "Todos"}).size());
        assertEquals(1, articuloDao.findFilterOwner(new String[]{"Articulos", "Insumos"}).size());

        parametroDao.create(((IParametroDao) parametroDao).newEntity("Perfil", "Pago Forma"));
        // Four Pago Forma entries after adding one means three were copied at confirmation.
        assertEquals(4, parametroDao.findFilterOwner(new String[]{"Perfil", "Pago Forma"}).size());
    }

    @Test
    public void comprobantesYServicios() {
        IComprobanteDao vDao = (IComprobanteDao) comprobanteDao;
        Contacto pro = (Contacto) contactoDao.findFilterOwner(new String[]{"Proveedores", "1"}).get(0);
        Contacto cli = (Contacto) contactoDao.findFilterOwner(new String[]{"Clientes", "1"}).get(0);
        Contacto caja = (Contacto) contactoDao.findFilterOwner(new String[]{"Cuentas", "1"}).get(0);
        Comprobante v1 = voucher("Compras", "Facturas", pro, "2023-03-10");
        // The first purchase from this provider gets the text Factura A and number 0001-00000001,
        // which getMaxNro then reports for module, text and contact name.
        assertEquals("Factura A", v1.getComprobanteTxt());
        assertEquals("0001-00000001", v1.getNroFmt());
        assertEquals("0001-00000001", vDao.getMaxNro("Compras", "Factura A", pro.getNombre()));
        // The next voucher for the same provider gets 0001-00000002 even though its date, in
        // February, is earlier.
        assertEquals("0001-00000002", voucher("Compras", "Facturas", pro, "2023-02-10").getNroFmt());
        Impuesto i = new Impuesto();
        i.setId(v1.getId());
        i.setNeto(new BigDecimal("100.00"));
        i.setIva(new BigDecimal("21.00"));
        impuestoDao.create(i);
        Comprobante vta = voucher("Ventas", "Facturas", cli, "2023-03-20");
        Comprobante ret = voucher("Ventas", "Facturas", cli, "2023-03-21");
        // Turning the second sale into an IVA withholding makes it a retention for the fiscal
        // queries while it stays a sales voucher.
        ret.setComprobanteTxt("Retencion IVA");
        comprobanteDao.edit(ret);

        // In March, Ventas "Cta. Cte." finds the sale and the withholding (2), and Compras
        // Facturas finds only the March purchase (1), because the February one is outside the
        // period: 3 in all.
        assertEquals(3, comprobanteDao.findFilterOwner(new String[]{"Ventas", "Cta. Cte.", D, H}).size()
                + comprobanteDao.findFilterOwner(new String[]{"Compras", "Facturas", D, H}).size());
        // By contact from January 1 both purchases match, the February one included.
        assertEquals(2, vDao.findFilterContacto(new String[]{"Compras", "", pro.getId().toString(), "2023-01-01", H}).size());
        assertEquals("Efectivo", caja.getCod());
        // The seeded cash account has the code Efectivo, and March has three vouchers paid that
        // way: the purchase, the sale and the withholding.
        assertEquals(3, vDao.findFilterPago(new String[]{D, H, "Tesoreria", caja.getId().toString(), "Efectivo"}).size());

        // The March purchase book has one line with IVA 21; the sales book also has one, the
        // withholding being left out.
        List<ItemLibro> cpa = servicioFiscalDao.getEntityLibroList("Compras", D, H);
        assertEquals(1, cpa.size());
        assertEquals(0, new BigDecimal("21").compareTo(cpa.get(0).getIva()));
        assertEquals(1, servicioFiscalDao.getEntityLibroList("Ventas", D, H).size());
        assertEquals(ret.getId(), ((Comprobante) servicioFiscalDao.getEntityRetencionList("Retencion IVA", D, H).get(0)).getId());

        assertEquals(2, servicioGralDao.getEntityComparativoList("Compras", "2023-01-01", D, H).size()
                + servicioGralDao.getEntityComparativoList("Ventas", "2023-01-01", D, H).size());
        // getEntityPagoList by cash is expected to return the same three March vouchers.
        assertEquals(3, servicioGralDao.getEntityPagoList("Efectivo", D, H).size());
        for (String tipo : new String[]{"Global", "x Etiqueta", "x Entidad", "x Comprobante"}) {
            List<ItemResultado> l = servicioGralDao.getEntityResultadoList(tipo, "Tesoreria", D, H);
            // "x Comprobante" returns three rows, while each other grouping returns two rows whose
            // detail ends in "Comprobantes"; the detail of "x Comprobante" rows does not.
            assertEquals(tipo, "x Comprobante".equals(tipo) ? 3 : 2, l.size());
            assertTrue(tipo, l.get(0).getDetalle().endsWith("Comprobantes") != "x Comprobante".equals(tipo));
        }
        // By entity over 2023 there are two rows, and the first is the client's 121 + 121 = 242.
        List<ItemResultado> anual = servicioGralDao.getEntityResultadoAnualList("x Entidad", "NADA", "2023");
        assertEquals(2, anual.size());
        assertEquals(0, new BigDecimal("242").compareTo(anual.get(0).getImporte()));
        // February purchases total 121, the single second purchase, both globally and by voucher
        // with the "***" placeholders.
        assertEquals(0, new BigDecimal("121").compareTo(servicioGralDao.getTotalMes("Global", "Compras", "", "", "2023-02")));
        assertEquals(0, new BigDecimal("121").compareTo(servicioGralDao.getTotalMes("x Comprobante", "Compras", "***", "***", "2023-02")));
        assertEquals(0, new BigDecimal("242").compareTo(
                servicioGralDao.getTotalMes("x Entidad", "Ventas", vta.getEtiqueta(), vta.getContactoTxt(), "2023-03")));
        // A month with no vouchers gives null, not zero.
        assertNull(servicioGralDao.getTotalMes("x Etiqueta", "Ventas", "", "", "2023-04"));

        i.setCaeNro("123");
        impuestoDao.edit(i);
        assertEquals("123", ((Impuesto) impuestoDao.find(v1.getId())).getCaeNro());
        // Removing the voucher also removes its impuesto row, which shares its id.
        comprobanteDao.remove(comprobanteDao.find(v1.getId()));
        assertNull(impuestoDao.find(v1.getId()));

        voucher("Ventas", "Facturas", cli, H);    // the last day counts in the month like its amount
        // With the voucher dated H, the client has three March sales: the sale, the withholding
        // and this one, so the month count is 3 and the amount is 3 × 121 = 363.
        ItemComparativo mes = (ItemComparativo) servicioGralDao.getEntityComparativoList("Ventas", "2023-01-01", D, H).get(0);
        assertEquals(3, mes.getCantMes().intValue());
        assertEquals(0, new BigDecimal("363").compareTo(mes.getImporteMes()));
    }
}
