/*
 * Holds one non-dangerous good record, keyed by its HS code String, as a mutable bean. Chained
 * setters store values without checking them, and getters return those values unchanged. Besides
 * the shared version, per-language names, lastModified and source, it carries an NSTR code and an
 * NSTR name.
 */
package nl.raldarel.bics2.referencedata.api.model;

/**
 * Non-dangerous good of the reference data API, by its HS code; lastModified in epoch milliseconds.
 */
public class NonDangerousGood {

    /**
     * hsCode is a String, so a code with leading zeros keeps them, and any dots or spaces in it
     * are stored exactly as given.
     */
    private String hsCode;
    private String refCodeOld;
    /**
     * nstrCode and nstrName are set independently. Nothing keeps the name in step with the code,
     * so changing one leaves the other as it was.
     */
    private String nstrCode;
    private String nstrName;
    private Long version;
    private String nameLocal;
    private String nameNl;
    private String nameDe;
    private String nameFr;
    private String nameEn;
    private Long lastModified;
    private String source;

    public NonDangerousGood hsCode(String hsCode) {
        this.hsCode = hsCode;
        return this;
    }

    public NonDangerousGood refCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
        return this;
    }

    public NonDangerousGood nstrCode(String nstrCode) {
        this.nstrCode = nstrCode;
        return this;
    }

    public NonDangerousGood nstrName(String nstrName) {
        this.nstrName = nstrName;
        return this;
    }

    /**
     * version and lastModified are nullable Longs that this class never sets on its own; they
     * change only when their setters are called.
     */
    public NonDangerousGood version(Long version) {
        this.version = version;
        return this;
    }

    public NonDangerousGood nameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
        return this;
    }

    public NonDangerousGood nameNl(String nameNl) {
        this.nameNl = nameNl;
        return this;
    }

    public NonDangerousGood nameDe(String nameDe) {
        this.nameDe = nameDe;
        return this;
    }

    public NonDangerousGood nameFr(String nameFr) {
        this.nameFr = nameFr;
        return this;
    }

    public NonDangerousGood nameEn(String nameEn) {
        this.nameEn = nameEn;
        return this;
    }

    public NonDangerousGood lastModified(Long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    public NonDangerousGood source(String source) {
        this.source = source;
        return this;
    }

    /**
     * Every getter returns null until its setter has been called, since no constructor or default
     * assigns any value.
     */
    public String getHsCode() { return hsCode; }
    public String getRefCodeOld() { return refCodeOld; }
    public String getNstrCode() { return nstrCode; }
    public String getNstrName() { return nstrName; }
    public Long getVersion() { return version; }
    public String getNameLocal() { return nameLocal; }
    public String getNameNl() { return nameNl; }
    public String getNameDe() { return nameDe; }
    public String getNameFr() { return nameFr; }
    public String getNameEn() { return nameEn; }
    public Long getLastModified() { return lastModified; }
    public String getSource() { return source; }
}
