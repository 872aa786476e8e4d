/*
 * Holds the user's display settings for JSF pages: theme, page template, content height and view
 * locale, plus fixed option lists for the selectors. setUserTemplate is the one setter with side
 * effects, since it derives template and heightArea from a single combined choice, and
 * getHeightAreaRel reads the height that results. The active helpers return the CSS class
 * "ui-state-active" or an empty string, so a menu can mark its current entry.
 */
package draletra.config;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

@SuppressWarnings("serial")
public class ConfigJsf implements Serializable{
    
    private String modulo="Perfil";
    private String localeCode;
    private String theme ="aristo";
    private String template= "quuapp_full";
    private String userTemplate= "max-700";
    private String heightArea="700";
    
    private static final String[] theme_options = { "aristo", "blitzer", 
                        "start", "flick",  "home", "hot-sneaks"}; 
    /**
     * The static getters return these shared arrays themselves, not copies.
     */
    private static final String[] template_options = { "quuapp_full", "quuapp_box"};
    private static final String[] userTemplate_options = {"fijo-600", "fijo-700", 
        "fijo-750", "max-600", "max-700", "max-750"};
    
    /**
     * LinkedHashMap keeps insertion order, so a selector lists Español before English; the values
     * are Locale objects that countryLocaleCodeChanged matches by their toString text.
     */
    private static final Map<String,Object> countries = new LinkedHashMap<String,Object>();

    static { 
            countries.put("Español", new Locale("es")); 
            countries.put("English", Locale.ENGLISH);
    }
    
    /**
     * Builds the current URL from the servlet path plus the path info and needs an exact,
     * case-sensitive match with name; for example "/faces" plus "/perfil.xhtml" matches only
     * "/faces/perfil.xhtml".
     */
    public String activeURL(String name){
        FacesContext ctx= FacesContext.getCurrentInstance();
        String path = ctx.getExternalContext().getRequestServletPath();
        String url = path.concat(ctx.getExternalContext().getRequestPathInfo());
        if (url.equals(name))return "ui-state-active";
        else return ""; 
    }
    
    public String activeWidget (String value, String constant){
        if (constant.equals(value))return "ui-state-active";
        else return ""; 
    }
    
    public String getModulo() {
        return modulo;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
    }

    public String getLocaleCode() {
        return localeCode;
    }

    public void setLocaleCode(String localeCode) {
        this.localeCode = localeCode;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getHeightArea() {
        return heightArea;
    }

    public void setHeightArea(String heightArea) {
        this.heightArea = heightArea;
    }    
    
    /**
     * Subtracts dif from the stored height, so "700" with dif 50 gives "650"; heightArea must
     * parse as an integer and dif must not be null.
     */
    public String getHeightAreaRel(Integer dif) {
        Integer h=Integer.parseInt(heightArea)-dif;
        return String.valueOf(h);
    }

    public String getUserTemplate() {
        return userTemplate;
    }

    /**
     * The value must have the form prefix-height: a "max" prefix selects quuapp_full, any other
     * prefix selects quuapp_box, and the part after the dash becomes heightArea. For example
     * "fijo-750" gives quuapp_box and "750". A value without a dash fails at partes[1].
     */
    public void setUserTemplate(String userTemplate) {
        this.userTemplate = userTemplate;
        String[] partes= this.userTemplate.split("-");
        if ("max".equals(partes[0])){
            this.template= "quuapp_full";    
        }else{
            this.template="quuapp_box";
        }        
        this.heightArea=partes[1];
    }
    
    public static String[] getTheme_options() {
        return theme_options;
    }

    public static String[] getTemplate_options() {
        return template_options;
    }

    public static String[] getUserTemplate_options() {
        return userTemplate_options;
    }

    public Map<String, Object> getCountriesInMap() {
            return countries;
    }
        
    /**
     * Compares the new value's text with each locale's toString ("es", "en") and applies the
     * matching Locale to the current view root; a value that matches nothing leaves the locale
     * unchanged.
     */
    public void countryLocaleCodeChanged(ValueChangeEvent e){
            String newLocaleValue = e.getNewValue().toString();
            
            //loop country map to compare the locale code
            for (Map.Entry<String, Object> entry : countries.entrySet()) {
                    
            if(entry.getValue().toString().equals(newLocaleValue)){
                    
                    FacesContext.getCurrentInstance()
                            .getViewRoot().setLocale((Locale)entry.getValue());
                    
            }
    
            }

    }        
}
