/*
 * Location maps one row of the location reference table, keyed by its SRS code and carrying other
 * code systems, a type, terminal data with five language texts, a quay range, coordinates and an
 * exit count. getTerm selects a terminal text by language, in the same way DangerousGood selects
 * synonyms. The coordinate setters round to four decimals to fit the column scale. equals and
 * hashCode compare the same twenty-six content fields, including the inherited names and source
 * but not the erased flag or modification time.
 */
package nl.raldarel.bics2.common.entity.refdata;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Index;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.OffsetDateTime;
import java.util.Objects;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * The caller supplies the pattern, including any % or _ wildcards, for the LIKE on the SRS code.
 * Only non-erased, non-pending rows are returned, in ascending code order, for example "NL%" for
 * every code starting with NL.
 */
@Entity
@NamedQuery(name = "LocationDao.findByDomainKeyUsingWildcard",
            query = "from Location l where l.erased = false and l.pending = false and srsCode LIKE :srsCode "
                    + "ORDER BY srsCode ASC")
@Table(name = "location",
            indexes = {
                @Index(name = "IDX_LOCATION", columnList = "srs_code, erased, pending")
            })
public final class Location extends TranslatableReferenceEntry {

    // Domain key of the row, up to 20 characters and not nullable, indexed together with the
    // erased and pending flags.
    @Column(length = 20, nullable = false)
    @DBDomainKey
    private String srsCode;

    @Column(length = 20)
    private String refCodeOld;

    @Column(length = 20)
    private String risCode;

    @Column(length = 5, nullable = false)
    private String loCode;

    @Column(length = 5)
    private String fwCode;

    @Column(length = 5)
    private String kmCode;

    @DBOriginalSssName("type")
    private int locationType;

    @Column(length = 5)
    private String termCode;

    @Column(length = 90)
    private String termLocal;

    @Column(length = 90)
    private String termNl;

    @Column(length = 90)
    private String termDe;

    @Column(length = 90)
    private String termEn;

    @Column(length = 90)
    private String termFr;

    private int termType;

    @Column(length = 5)
    private String quayFrom;

    @Column(length = 5)
    private String quayTo;

    // Precision 8 with scale 4 leaves at most 4 digits before the decimal point, so values of
    // 10000 or more in absolute size do not fit.
    @Column(precision = 8, scale = 4)
    private BigDecimal lat;

    @Column(precision = 8, scale = 4)
    private BigDecimal lon;

    @Column(length = 20)
    private String ivsCode;

    private int exits;

    private Location() {
        // Hibernate support
        super();
    }

    // New rows start with null codes and zero for the int fields; the SRS code and LO code columns
    // are not nullable and must be set before persisting.
    public Location(final boolean isErased, final OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    @Override
    public String getDomainKey() {
        return getSrsCode();
    }

    public String getSrsCode() {
        return srsCode;
    }

    public void setSrsCode(final String srsCode) {
        this.srsCode = srsCode;
    }

    public String getRefCodeOld() {
        return refCodeOld;
    }

    public void setRefCodeOld(final String refCodeOld) {
        this.refCodeOld = refCodeOld;
    }

    public String getRisCode() {
        return risCode;
    }

    public void setRisCode(final String risCode) {
        this.risCode = risCode;
    }

    public String getLoCode() {
        return loCode;
    }

    public void setLoCode(final String loCode) {
        this.loCode = loCode;
    }

    public String getFwCode() {
        return fwCode;
    }

    public void setFwCode(final String fwCode) {
        this.fwCode = fwCode;
    }

    public String getKmCode() {
        return kmCode;
    }

    public void setKmCode(final String kmCode) {
        this.kmCode = kmCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(final int locationType) {
        this.locationType = locationType;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(final String termCode) {
        this.termCode = termCode;
    }

    public String getTermLocal() {
        return termLocal;
    }

    public void setTermLocal(final String termLocal) {
        this.termLocal = termLocal;
    }

    public String getTermNl() {
        return termNl;
    }

    public void setTermNl(final String termNl) {
        this.termNl = termNl;
    }

    public String getTermDe() {
        return termDe;
    }

    public void setTermDe(final String termDe) {
        this.termDe = termDe;
    }

    public String getTermEn() {
        return termEn;
    }

    public void setTermEn(final String termEn) {
        this.termEn = termEn;
    }

    public String getTermFr() {
        return termFr;
    }

    public void setTermFr(final String termFr) {
        this.termFr = termFr;
    }

    // A null language and any constant other than NL, DE, EN or FR return the local term; an unset
    // translation returns null without falling back.
    public String getTerm(final ELanguage language) {
        if (language == null) {
            return termLocal;
        }
        switch (language) {
            case NL:
                return termNl;
            case DE:
                return termDe;
            case EN:
                return termEn;
            case FR:
                return termFr;
            default:
                return termLocal;
        }
    }

    public int getTermType() {
        return termType;
    }

    public void setTermType(final int termType) {
        this.termType = termType;
    }

    public String getQuayFrom() {
        return quayFrom;
    }

    public void setQuayFrom(final String quayFrom) {
        this.quayFrom = quayFrom;
    }

    public String getQuayTo() {
        return quayTo;
    }

    public void setQuayTo(final String quayTo) {
        this.quayTo = quayTo;
    }

    public BigDecimal getLat() {
        return lat;
    }

    public void setLat(final BigDecimal lat) {
        // Rounding to scale 4 half-up matches the column scale: 52.12345 becomes 52.1235 and
        // 52.12344 becomes 52.1234. It also matters for equals, because BigDecimal equality
        // depends on scale (1.5 and 1.5000 differ), so coordinates set through here compare
        // consistently. A null argument throws NullPointerException.
        this.lat = lat.setScale(4, RoundingMode.HALF_UP);
    }

    public BigDecimal getLon() {
        return lon;
    }

    public void setLon(final BigDecimal lon) {
        // Same rounding as setLat, for the same column scale and the same scale-sensitive
        // equality; for example 4.30005 becomes 4.3001.
        this.lon = lon.setScale(4, RoundingMode.HALF_UP);
    }

    public String getIvsCode() {
        return ivsCode;
    }

    public void setIvsCode(final String ivsCode) {
        this.ivsCode = ivsCode;
    }

    public int getExits() {
        return exits;
    }

    public void setExits(final int exits) {
        this.exits = exits;
    }

    @Override
    public int hashCode() {
        // The hash covers exactly the fields appended in equals. Any field added to one must be
        // added to the other, or equal locations could get different hashes.
        return Objects.hash(exits, fwCode, ivsCode, kmCode, lat, loCode, locationType, lon, nameDe, nameEn, nameFr,
                nameLocal, nameNl, quayFrom, quayTo, refCodeOld, risCode, source, srsCode, termCode, termDe, termEn,
                termFr, termLocal, termNl, termType);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        final Location other = (Location) obj;
        // The comparison covers every field of this class plus the inherited names and source. lat
        // and lon are compared with BigDecimal equality, which takes scale into account, and the
        // int fields are compared by value.
        return
            new EqualsBuilder()
                .append(exits, other.exits)
                .append(fwCode, other.fwCode)
                .append(ivsCode, other.ivsCode)
                .append(kmCode, other.kmCode)
                .append(lat, other.lat)
                .append(loCode, other.loCode)
                .append(locationType, other.locationType)
                .append(lon, other.lon)
                .append(nameDe, other.nameDe)
                .append(nameEn, other.nameEn)
                .append(nameFr, other.nameFr)
                .append(nameLocal, other.nameLocal)
                .append(nameNl, other.nameNl)
                .append(quayFrom, other.quayFrom)
                .append(quayTo, other.quayTo)
                .append(refCodeOld, other.refCodeOld)
                .append(risCode, other.risCode)
                .append(source, other.source)
                .append(srsCode, other.srsCode)
                .append(termCode, other.termCode)
                .append(termDe, other.termDe)
                .append(termEn, other.termEn)
                .append(termFr, other.termFr)
                .append(termLocal, other.termLocal)
                .append(termNl, other.termNl)
                .append(termType, other.termType)
                .isEquals();
    }
}
