/*
 * Holds one country record as a mutable bean with chained setters that store their argument and
 * return the same instance, and getters that return it as stored. All fields are nullable: the
 * codes and names are Strings, while version and lastModified are boxed Long. Nothing here checks
 * that the codes, names and numbers of one instance agree with each other.
 */
package nl.raldarel.bics2.referencedata.api.model;

/**
 * Country of the reference data API; lastModified in epoch milliseconds.
 */
public class Country {

    private String unCountryCode;
    private String refCodeOld;
    /**
     * Every code variant is a String, including unCountryNr3. A numeric-looking code therefore
     * keeps its leading zeros: "004" stays three characters, where an Integer field would hold 4.
     */
    private String unCountryCode3;
    private String unCountryNr3;
    private String cbsCode;
    private String lloydsFlagCode;
    /**
     * version is a boxed Long and defaults to null, not 0. A caller that compares versions must
     * check for null before unboxing, or it will get a NullPointerException.
     */
    private Long version;
    /**
     * Each language name is a separate field. Nothing fills a missing translation from nameLocal
     * or from another language.
     */
    private String nameLocal;
    private String nameNl;
    private String nameDe;
    private String nameFr;
    private String nameEn;
    private Long lastModified;
    private String source;

    /**
     * No setter trims, upper-cases or checks the length of its code, so "nl" and "NL" are stored
     * as given and compare as different strings.
     */
    public Country unCountryCode(String unCountryCode) {
        this.unCountryCode = unCountryCode;
        return this;
    }

    public Country refCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
        return this;
    }

    public Country unCountryCode3(String unCountryCode3) {
        this.unCountryCode3 = unCountryCode3;
        return this;
    }

    public Country unCountryNr3(String unCountryNr3) {
        this.unCountryNr3 = unCountryNr3;
        return this;
    }

    public Country cbsCode(String cbsCode) {
        this.cbsCode = cbsCode;
        return this;
    }

    public Country lloydsFlagCode(String lloydsFlagCode) {
        this.lloydsFlagCode = lloydsFlagCode;
        return this;
    }

    public Country version(Long version) {
        this.version = version;
        return this;
    }

    public Country nameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
        return this;
    }

    public Country nameNl(String nameNl) {
        this.nameNl = nameNl;
        return this;
    }

    public Country nameDe(String nameDe) {
        this.nameDe = nameDe;
        return this;
    }

    public Country nameFr(String nameFr) {
        this.nameFr = nameFr;
        return this;
    }

    public Country nameEn(String nameEn) {
        this.nameEn = nameEn;
        return this;
    }

    public Country lastModified(Long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    public Country source(String source) {
        this.source = source;
        return this;
    }

    /**
     * There are no equals or hashCode overrides, so two Country objects with identical field
     * values are still unequal, and they count as distinct keys in a HashSet or HashMap.
     */
    public String getUnCountryCode() { return unCountryCode; }
    public String getRefCodeOld() { return refCodeOld; }
    public String getUnCountryCode3() { return unCountryCode3; }
    public String getUnCountryNr3() { return unCountryNr3; }
    public String getCbsCode() { return cbsCode; }
    public String getLloydsFlagCode() { return lloydsFlagCode; }
    public Long getVersion() { return version; }
    public String getNameLocal() { return nameLocal; }
    public String getNameNl() { return nameNl; }
    public String getNameDe() { return nameDe; }
    public String getNameFr() { return nameFr; }
    public String getNameEn() { return nameEn; }
    public Long getLastModified() { return lastModified; }
    public String getSource() { return source; }
}
