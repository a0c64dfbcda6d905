/*
 * Holds one container type record as a mutable bean whose setters are named after their fields and
 * return the same instance, so a record is built by chaining, as in new
 * ContainerType().contId(id).lengthCm(1200).widthCm(240). Every field starts as null and stays
 * null until its setter runs. No setter validates or converts its argument, and each getter
 * returns the stored reference unchanged.
 */
package nl.raldarel.bics2.referencedata.api.model;

/**
 * Container type of the reference data API: dimensions in cm, weight in kg, lastModified in epoch
 * milliseconds.
 */
public class ContainerType {

    private String contId;
    private String refCodeOld;
    /**
     * The size and weight fields are boxed Integer, so an unset value is null rather than 0.
     * Unboxing them for arithmetic, such as a volume lengthCm * widthCm * heightCm, throws
     * NullPointerException when any one is unset.
     */
    private Integer lengthCm;
    private Integer widthCm;
    private Integer heightCm;
    private Integer weightKg;
    /**
     * version and lastModified are set and read independently; this class never compares,
     * increments or derives one from the other.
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
     * Calling a setter a second time overwrites the earlier value, so the last call in a chain
     * wins.
     */
    public ContainerType contId(String contId) {
        this.contId = contId;
        return this;
    }

    public ContainerType refCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
        return this;
    }

    public ContainerType lengthCm(Integer lengthCm) {
        this.lengthCm = lengthCm;
        return this;
    }

    public ContainerType widthCm(Integer widthCm) {
        this.widthCm = widthCm;
        return this;
    }

    public ContainerType heightCm(Integer heightCm) {
        this.heightCm = heightCm;
        return this;
    }

    public ContainerType weightKg(Integer weightKg) {
        this.weightKg = weightKg;
        return this;
    }

    public ContainerType version(Long version) {
        this.version = version;
        return this;
    }

    public ContainerType nameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
        return this;
    }

    public ContainerType nameNl(String nameNl) {
        this.nameNl = nameNl;
        return this;
    }

    public ContainerType nameDe(String nameDe) {
        this.nameDe = nameDe;
        return this;
    }

    public ContainerType nameFr(String nameFr) {
        this.nameFr = nameFr;
        return this;
    }

    public ContainerType nameEn(String nameEn) {
        this.nameEn = nameEn;
        return this;
    }

    public ContainerType lastModified(Long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    public ContainerType source(String source) {
        this.source = source;
        return this;
    }

    /**
     * Getters only read, so a freshly built instance with no setters called returns null from
     * every one of them.
     */
    public String getContId() { return contId; }
    public String getRefCodeOld() { return refCodeOld; }
    public Integer getLengthCm() { return lengthCm; }
    public Integer getWidthCm() { return widthCm; }
    public Integer getHeightCm() { return heightCm; }
    public Integer getWeightKg() { return weightKg; }
    public Long getVersion() { return version; }
    public String getNameLocal() { return nameLocal; }
    public String getNameNl() { return nameNl; }
    public String getNameDe() { return nameDe; }
    public String getNameFr() { return nameFr; }
    public String getNameEn() { return nameEn; }
    public Long getLastModified() { return lastModified; }
    public String getSource() { return source; }
}
