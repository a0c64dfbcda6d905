/*
 * Holds one location record as a mutable bean with chained setters and plain getters. It carries
 * several String codes, the term fields and their per-language names, a quay pair, a BigDecimal
 * coordinate pair, a few Integer counters and types, and the shared version, name and source
 * fields. Every field starts as null. Setters store exactly what they receive and return the same
 * instance, and nothing checks that the codes, coordinates or types agree with each other.
 */
package nl.raldarel.bics2.referencedata.api.model;

import java.math.BigDecimal;

/**
 * Location of the reference data API, by its SRS code; lat and lon in degrees, lastModified in epoch
 * milliseconds.
 */
public class Location {

    private String srsCode;
    private String refCodeOld;
    /**
     * The alternative codes are independent Strings. Setting one never fills, clears or checks the
     * others, so a location can hold a loCode with no risCode, or codes that point to different
     * places.
     */
    private String risCode;
    private String loCode;
    private String fwCode;
    private String kmCode;
    /**
     * locationType, termType and exits are boxed Integer values with no allowed range. They
     * default to null, so an unset type must be told apart from an explicit 0.
     */
    private Integer locationType;
    private String termCode;
    /**
     * The term names form their own per-language set next to termCode. As with the location names,
     * a missing language is never filled in from another language.
     */
    private String termLocal;
    private String termNl;
    private String termDe;
    private String termEn;
    private String termFr;
    private Integer termType;
    /**
     * quayFrom and quayTo are Strings with no ordering or format check, so either one may be set
     * without the other.
     */
    private String quayFrom;
    private String quayTo;
    /**
     * lat and lon are BigDecimal and keep the exact decimal they were given: 51.9 stays 51.9
     * rather than the nearest double. BigDecimal.equals also compares scale, so 51.9 and 51.90 are
     * unequal even though compareTo returns 0.
     */
    private BigDecimal lat;
    private BigDecimal lon;
    private String ivsCode;
    private Integer exits;
    private Long version;
    private String nameLocal;
    private String nameNl;
    private String nameDe;
    private String nameFr;
    private String nameEn;
    private Long lastModified;
    private String source;

    public Location srsCode(String srsCode) {
        this.srsCode = srsCode;
        return this;
    }

    public Location refCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
        return this;
    }

    public Location risCode(String risCode) {
        this.risCode = risCode;
        return this;
    }

    public Location loCode(String loCode) {
        this.loCode = loCode;
        return this;
    }

    public Location fwCode(String fwCode) {
        this.fwCode = fwCode;
        return this;
    }

    public Location kmCode(String kmCode) {
        this.kmCode = kmCode;
        return this;
    }

    public Location locationType(Integer locationType) {
        this.locationType = locationType;
        return this;
    }

    public Location termCode(String termCode) {
        this.termCode = termCode;
        return this;
    }

    public Location termLocal(String termLocal) {
        this.termLocal = termLocal;
        return this;
    }

    public Location termNl(String termNl) {
        this.termNl = termNl;
        return this;
    }

    public Location termDe(String termDe) {
        this.termDe = termDe;
        return this;
    }

    public Location termEn(String termEn) {
        this.termEn = termEn;
        return this;
    }

    public Location termFr(String termFr) {
        this.termFr = termFr;
        return this;
    }

    public Location termType(Integer termType) {
        this.termType = termType;
        return this;
    }

    public Location quayFrom(String quayFrom) {
        this.quayFrom = quayFrom;
        return this;
    }

    public Location quayTo(String quayTo) {
        this.quayTo = quayTo;
        return this;
    }

    /**
     * No range check is applied, so a latitude of 95, a longitude of -200, or null is stored as
     * given.
     */
    public Location lat(BigDecimal lat) {
        this.lat = lat;
        return this;
    }

    public Location lon(BigDecimal lon) {
        this.lon = lon;
        return this;
    }

    public Location ivsCode(String ivsCode) {
        this.ivsCode = ivsCode;
        return this;
    }

    public Location exits(Integer exits) {
        this.exits = exits;
        return this;
    }

    public Location version(Long version) {
        this.version = version;
        return this;
    }

    public Location nameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
        return this;
    }

    public Location nameNl(String nameNl) {
        this.nameNl = nameNl;
        return this;
    }

    public Location nameDe(String nameDe) {
        this.nameDe = nameDe;
        return this;
    }

    public Location nameFr(String nameFr) {
        this.nameFr = nameFr;
        return this;
    }

    public Location nameEn(String nameEn) {
        this.nameEn = nameEn;
        return this;
    }

    public Location lastModified(Long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    public Location source(String source) {
        this.source = source;
        return this;
    }

    /**
     * Getters return the stored references. For lat and lon this sharing cannot alter the record,
     * because BigDecimal is immutable.
     */
    public String getSrsCode() { return srsCode; }
    public String getRefCodeOld() { return refCodeOld; }
    public String getRisCode() { return risCode; }
    public String getLoCode() { return loCode; }
    public String getFwCode() { return fwCode; }
    public String getKmCode() { return kmCode; }
    public Integer getLocationType() { return locationType; }
    public String getTermCode() { return termCode; }
    public String getTermLocal() { return termLocal; }
    public String getTermNl() { return termNl; }
    public String getTermDe() { return termDe; }
    public String getTermEn() { return termEn; }
    public String getTermFr() { return termFr; }
    public Integer getTermType() { return termType; }
    public String getQuayFrom() { return quayFrom; }
    public String getQuayTo() { return quayTo; }
    public BigDecimal getLat() { return lat; }
    public BigDecimal getLon() { return lon; }
    public String getIvsCode() { return ivsCode; }
    public Integer getExits() { return exits; }
    public Long getVersion() { return version; }
    public String getNameLocal() { return nameLocal; }
    public String getNameNl() { return nameNl; }
    public String getNameDe() { return nameDe; }
    public String getNameFr() { return nameFr; }
    public String getNameEn() { return nameEn; }
    public Long getLastModified() { return lastModified; }
    public String getSource() { return source; }
}
