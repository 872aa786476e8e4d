/*
 * Empty interface for the fiscal service; it declares no methods.
 */
package draletra.fiscal;

public interface IServicioFiscalSvc {
}
