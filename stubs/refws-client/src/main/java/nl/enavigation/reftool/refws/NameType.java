// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

/**
 * A text in the local language and in Dutch, German, English and French.
 */
public class NameType {

    protected String loc;
    protected String nl;
    protected String de;
    protected String en;
    protected String fr;

    public String getLoc() { return loc; }

    public String getNL() { return nl; }

    public String getDE() { return de; }

    public String getEN() { return en; }

    public String getFR() { return fr; }
}
