package qap.util;

import java.io.Serializable;
import java.util.List;

import draletra.util.DraletraUtilJsf;

import qap.modulo.contacto.Contacto;

public class ModuloJsf implements Serializable {

    // permite usar el valor DESHABILITADO desde los archivos XHTML
    public String getDeshabilitado() {
        return ModuloUtil.DESHABILITADO;
    }

    public List<String> getComprobantes() {
        return ModuloUtil.COMPROBANTES_COM;
    }

    public List<String> getContactos() {
        return ModuloUtil.CONTACTOS_COM;
    }

    public List<String> getAliasComprobantes() {
        List l = getComprobantes();
        if (ModuloUtil.USO_PERSONAL.equals(getTipoEmpresa())) {
            l = ModuloUtil.COMPROBANTES_PER;
        } else if (ModuloUtil.SERVICIOS.equals(getTipoEmpresa())) {
            l = ModuloUtil.COMPROBANTES_SVC;
        }
        return l;
    }

    public List<String> getAliasContactos() {
        List l = getContactos();
        if (ModuloUtil.USO_PERSONAL.equals(getTipoEmpresa())) {
            l = ModuloUtil.CONTACTOS_PER;
        }
        return l;
    }

    public String getAliasModulo(String modulo) {
        // para Uso Personal, los dos primeros modulos se muestran con su alias
        String r = modulo; // por defecto, lo retornamos como vino
        if (ModuloUtil.USO_PERSONAL.equals(getTipoEmpresa())) {
            if (modulo.equals(ModuloUtil.COMPROBANTES_COM.get(0))) {
                r = (String) ModuloUtil.COMPROBANTES_PER.get(0);
            } else if (modulo.equals(ModuloUtil.COMPROBANTES_COM.get(1))) {
                r = (String) ModuloUtil.COMPROBANTES_PER.get(1);
            }
        }
        return r;
    }

    public static String textByModulo(String clave, String modulo) {
        return ModuloUtil.textByModulo(clave, modulo);
    }

    // tipo de empresa tomado del perfil actual
    public String getTipoEmpresa() {
        Contacto c = DraletraUtilJsf.getCurrentPerfil();
        if (c != null) {
            return c.getCategoria();
        }
        return "";
    }

    public void setTipoEmpresa(String tipoEmpresa) {
        // el tipoEmpresa es loaded from perfil
    }

}
