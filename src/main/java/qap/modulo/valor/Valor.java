package qap.modulo.valor;

import qap.modulo.parametro.Parametro;

/**
 * qap.modulo.valor repite qap.modulo.parametro con otro nombre: un Valor es un Parametro.
 */
public class Valor extends Parametro {

    public Valor() {
    }

}
