<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="html" encoding="UTF-8"/>
    <xsl:template match="/comprobante">
        <html>
            <head><title><xsl:value-of select="comprobanteTxt"/>&#160;<xsl:value-of select="nroFmt"/></title></head>
            <body>
                <h2><xsl:value-of select="comprobanteTxt"/>&#160;<xsl:value-of select="nroFmt"/></h2>
                <table border="1">
                    <tr><td>Modulo</td><td><xsl:value-of select="modulo"/> - <xsl:value-of select="categoria"/></td></tr>
                    <tr><td>Fecha</td><td><xsl:value-of select="fecha"/></td></tr>
                    <tr><td>Contacto</td><td><xsl:value-of select="contactoTxt"/> (<xsl:value-of select="contactoNomb"/>)</td></tr>
                    <tr><td>Domicilio</td><td><xsl:value-of select="domicilio"/>&#160;<xsl:value-of select="localidad"/></td></tr>
                    <tr><td>Documento</td><td><xsl:value-of select="docTipo"/>&#160;<xsl:value-of select="docNro"/></td></tr>
                    <tr><td>Cond. IVA</td><td><xsl:value-of select="condIva"/></td></tr>
                    <tr><td>Condiciones</td><td><xsl:value-of select="condiciones"/></td></tr>
                    <tr><td>Pago</td><td><xsl:value-of select="pagoForma"/> - <xsl:value-of select="pagoEstado"/> - <xsl:value-of select="pagoVto"/></td></tr>
                    <tr><td>Resumen</td><td><xsl:value-of select="resumen"/></td></tr>
                    <tr><td>Observaciones</td><td><xsl:value-of select="observaciones"/></td></tr>
                    <tr><td>Importe</td><td><xsl:value-of select="importe"/></td></tr>
                    <xsl:for-each select="impuestos/*">
                        <tr><td>Neto / IVA / Total</td><td><xsl:value-of select="neto"/> / <xsl:value-of select="iva"/> / <xsl:value-of select="nograv + neto + iva + impu1 + impu2 + impu3 + impu4"/></td></tr>
                        <tr><td>CAE</td><td><xsl:value-of select="caeNro"/>&#160;<xsl:value-of select="caeVto"/></td></tr>
                    </xsl:for-each>
                </table>
            </body>
        </html>
    </xsl:template>
</xsl:stylesheet>
