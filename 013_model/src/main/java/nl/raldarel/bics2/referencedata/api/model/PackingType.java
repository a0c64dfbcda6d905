/*
 * Holds one packing type record, keyed by packId, as a small mutable bean. Chained setters store
 * values and return the same instance, and plain getters return them. All fields default to null
 * and are never validated.
 */
package nl.raldarel.bics2.referencedata.api.model;

/**
 * Packing type of the reference data API; lastModified in epoch milliseconds.
 */
public class PackingType {

    private String packId;
    private String refCodeOld;
    /**
     * version and lastModified are boxed Long, so an unset value is null rather than 0 and must be
     * null-checked before it is unboxed.
     */
    private Long version;
    private String nameLocal;
    private String nameNl;
    private String nameDe;
    private String nameFr;
    private String nameEn;
    private Long lastModified;
    private String source;

    /**
     * packId is stored as given: it is not trimmed or case-folded, so "BX" and "bx" remain
     * different values.
     */
    public PackingType packId(String packId) {
        this.packId = packId;
        return this;
    }

    public PackingType refCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
        return this;
    }

    public PackingType version(Long version) {
        this.version = version;
        return this;
    }

    public PackingType nameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
        return this;
    }

    public PackingType nameNl(String nameNl) {
        this.nameNl = nameNl;
        return this;
    }

    public PackingType nameDe(String nameDe) {
        this.nameDe = nameDe;
        return this;
    }

    public PackingType nameFr(String nameFr) {
        this.nameFr = nameFr;
        return this;
    }

    public PackingType nameEn(String nameEn) {
        this.nameEn = nameEn;
        return this;
    }

    public PackingType lastModified(Long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    public PackingType source(String source) {
        this.source = source;
        return this;
    }

    /**
     * Without equals or hashCode overrides, two PackingType objects with the same packId are still
     * distinct, unequal objects.
     */
    public String getPackId() { return packId; }
    public String getRefCodeOld() { return refCodeOld; }
    public Long getVersion() { return version; }
    public String getNameLocal() { return nameLocal; }
    public String getNameNl() { return nameNl; }
    public String getNameDe() { return nameDe; }
    public String getNameFr() { return nameFr; }
    public String getNameEn() { return nameEn; }
    public Long getLastModified() { return lastModified; }
    public String getSource() { return source; }
}
