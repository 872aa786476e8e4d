/*
 * DAO operation specific to articles: build an unsaved article for a modulo and categoria.
 */
package qap.modulo.articulo;

public interface IArticuloDao {
    Articulo newEntity(String modulo, String categoria);
}
