/*
 * Holds one vessel-type record as a mutable bean filled by chained setters that store the argument
 * and return this. Getters hand back the stored value unchanged. No field is validated or
 * defaulted, so every unset field reads back null.
 */
package nl.raldarel.bics2.referencedata.api.model;

/**
 * Vessel type of the reference data API, by its UN Rec. 28 code (rpssId); lastModified in epoch milliseconds.
 */
public class VesselType {

    private String rpssId;
    private String refCodeOld;
    /**
     * rompType and craftType are free strings; no set of allowed codes is enforced here.
     */
    private String rompType;
    /**
     * Boolean rather than boolean, so null means the value was never set, which callers must tell
     * apart from false before unboxing. For example, getConvoy() on a fresh instance returns null,
     * and a bare if (t.getConvoy()) throws NullPointerException.
     */
    private Boolean convoy;
    private String craftType;
    private Long version;
    /**
     * nameLocal and the four language names are independent fields; none is filled from another.
     */
    private String nameLocal;
    private String nameNl;
    private String nameDe;
    private String nameFr;
    private String nameEn;
    private Long lastModified;
    private String source;

    /**
     * Stores the key as given, null included; equals and hashCode are Object's, so two instances
     * with the same rpssId are not equal.
     */
    public VesselType rpssId(String rpssId) {
        this.rpssId = rpssId;
        return this;
    }

    public VesselType refCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
        return this;
    }

    public VesselType rompType(String rompType) {
        this.rompType = rompType;
        return this;
    }

    public VesselType convoy(Boolean convoy) {
        this.convoy = convoy;
        return this;
    }

    public VesselType craftType(String craftType) {
        this.craftType = craftType;
        return this;
    }

    public VesselType version(Long version) {
        this.version = version;
        return this;
    }

    public VesselType nameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
        return this;
    }

    public VesselType nameNl(String nameNl) {
        this.nameNl = nameNl;
        return this;
    }

    public VesselType nameDe(String nameDe) {
        this.nameDe = nameDe;
        return this;
    }

    public VesselType nameFr(String nameFr) {
        this.nameFr = nameFr;
        return this;
    }

    public VesselType nameEn(String nameEn) {
        this.nameEn = nameEn;
        return this;
    }

    public VesselType lastModified(Long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    public VesselType source(String source) {
        this.source = source;
        return this;
    }

    public String getRpssId() { return rpssId; }
    public String getRefCodeOld() { return refCodeOld; }
    public String getRompType() { return rompType; }
    public Boolean getConvoy() { return convoy; }
    public String getCraftType() { return craftType; }
    public Long getVersion() { return version; }
    public String getNameLocal() { return nameLocal; }
    public String getNameNl() { return nameNl; }
    public String getNameDe() { return nameDe; }
    public String getNameFr() { return nameFr; }
    public String getNameEn() { return nameEn; }
    public Long getLastModified() { return lastModified; }
    public String getSource() { return source; }
}
