/*
 * Holds one reporting-point record as a mutable chained-setter bean. Each fluent method stores its
 * argument and returns this, and each getter returns the stored value as is, with no validation or
 * defaults. Every field starts null and reads back null until it is set.
 */
package nl.raldarel.bics2.referencedata.api.model;

/**
 * Reporting point (verkeerspost) of the reference data API; lastModified in epoch milliseconds.
 */
public class ReportingPoint {

    private String verkeerspostId;
    private String refCodeOld;
    /**
     * A plain String; nothing in this class links it to a Provider object or checks that a
     * matching providerId exists.
     */
    private String providerId;
    private String srsCode;
    /**
     * Long, so an unset version or lastModified reads back as null, and auto-unboxing it to long
     * throws NullPointerException.
     */
    private Long version;
    /**
     * The local name and the four language names are set and read independently; any of them may
     * be null, and no fallback from one to another is done here.
     */
    private String nameLocal;
    private String nameNl;
    private String nameDe;
    private String nameFr;
    private String nameEn;
    private Long lastModified;
    private String source;

    /**
     * Stores the key as given, null included; calling it again replaces the value, and the same
     * instance is returned for chaining.
     */
    public ReportingPoint verkeerspostId(String verkeerspostId) {
        this.verkeerspostId = verkeerspostId;
        return this;
    }

    public ReportingPoint refCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
        return this;
    }

    public ReportingPoint providerId(String providerId) {
        this.providerId = providerId;
        return this;
    }

    public ReportingPoint srsCode(String srsCode) {
        this.srsCode = srsCode;
        return this;
    }

    public ReportingPoint version(Long version) {
        this.version = version;
        return this;
    }

    public ReportingPoint nameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
        return this;
    }

    public ReportingPoint nameNl(String nameNl) {
        this.nameNl = nameNl;
        return this;
    }

    public ReportingPoint nameDe(String nameDe) {
        this.nameDe = nameDe;
        return this;
    }

    public ReportingPoint nameFr(String nameFr) {
        this.nameFr = nameFr;
        return this;
    }

    public ReportingPoint nameEn(String nameEn) {
        this.nameEn = nameEn;
        return this;
    }

    public ReportingPoint lastModified(Long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    public ReportingPoint source(String source) {
        this.source = source;
        return this;
    }

    public String getVerkeerspostId() { return verkeerspostId; }
    public String getRefCodeOld() { return refCodeOld; }
    public String getProviderId() { return providerId; }
    public String getSrsCode() { return srsCode; }
    public Long getVersion() { return version; }
    public String getNameLocal() { return nameLocal; }
    public String getNameNl() { return nameNl; }
    public String getNameDe() { return nameDe; }
    public String getNameFr() { return nameFr; }
    public String getNameEn() { return nameEn; }
    public Long getLastModified() { return lastModified; }
    public String getSource() { return source; }
}
