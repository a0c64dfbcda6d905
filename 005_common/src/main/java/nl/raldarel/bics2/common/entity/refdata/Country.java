/*
 * Country maps one row of the country reference table, keyed by a two-character code and carrying
 * a three-character code, a three-character number and further fixed-length codes, plus the
 * translated names and source inherited from the parent class. getDomainKey returns the
 * two-character code. equals and hashCode work on the same twelve fields, so two separately loaded
 * instances with identical content are equal. The erased flag and modification time passed to the
 * public constructor are not part of either.
 */
package nl.raldarel.bics2.common.entity.refdata;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Index;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;
import java.util.Objects;

import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * The index puts the two-character code first and the erased and pending flags after it, so
 * queries that filter on the code together with both flags can use it.
 */
@Entity
@Table(
    name = "country",
    indexes = {
        @Index(name = "IDX_COUNTRY", columnList = "un_country_code, erased, pending"),
    })
public final class Country extends TranslatableReferenceEntry {

    // Domain key of the row: at most 2 characters and never null in the column, and getDomainKey
    // returns it unchanged.
    @Column(length = 2, nullable = false)
    @DBDomainKey
    private String unCountryCode;

    @Column(length = 2)
    private String refCodeOld;

    @Column(length = 3, nullable = false)
    private String unCountryCode3;

    @Column(length = 3, nullable = false)
    private String unCountryNr3;

    @Column(length = 3, nullable = false)
    private String cbsCode;

    @Column(length = 3, nullable = false)
    private String lloydsFlagCode;

    private Country() {
        // Hibernate support
        super();
    }

    // Entry point for creating new rows in code; every code field starts as null and must be set
    // before persisting, since four of the columns are not nullable.
    public Country(final boolean isErased, final OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    @Override
    public String getDomainKey() {
        return getUNCountryCode();
    }

    public String getUNCountryCode() {
        return unCountryCode;
    }

    public void setUNCountryCode(final String unCountryCode) {
        this.unCountryCode = unCountryCode;
    }

    public String getRefCodeOld() {
        return refCodeOld;
    }

    public void setRefCodeOld(final String refCodeOld) {
        this.refCodeOld = refCodeOld;
    }

    public String getUNCountryCode3() {
        return unCountryCode3;
    }

    public void setUNCountryCode3(final String unCountryCode3) {
        this.unCountryCode3 = unCountryCode3;
    }

    public String getUNCountryNr3() {
        return unCountryNr3;
    }

    public void setUNCountryNr3(final String unCountryNr3) {
        this.unCountryNr3 = unCountryNr3;
    }

    public String getCbsCode() {
        return cbsCode;
    }

    public void setCbsCode(final String cbsCode) {
        this.cbsCode = cbsCode;
    }

    public String getLloydsFlagCode() {
        return lloydsFlagCode;
    }

    public void setLloydsFlagCode(final String lloydsFlagCode) {
        this.lloydsFlagCode = lloydsFlagCode;
    }

    @Override
    public int hashCode() {
        // The hash must cover exactly the fields that equals compares; a field added to one and
        // not the other would let equal objects hash differently. Objects.hash accepts null
        // fields.
        return Objects.hash(cbsCode, lloydsFlagCode, nameDe, nameEn, nameFr, nameLocal, nameNl, refCodeOld,
                source, unCountryCode, unCountryCode3, unCountryNr3);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing with getClass rather than instanceof treats subclasses as unequal, but the
        // class is final, so in practice this only rejects foreign types.
        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }
        final Country other = (Country) obj;
        // EqualsBuilder compares each pair null-safely, so two null codes count as equal; the
        // result is true only when all twelve pairs match.
        return
            new EqualsBuilder()
                .append(cbsCode, other.cbsCode)
                .append(lloydsFlagCode, other.lloydsFlagCode)
                .append(nameDe, other.nameDe)
                .append(nameEn, other.nameEn)
                .append(nameFr, other.nameFr)
                .append(nameLocal, other.nameLocal)
                .append(nameNl, other.nameNl)
                .append(refCodeOld, other.refCodeOld)
                .append(source, other.source)
                .append(unCountryCode, other.unCountryCode)
                .append(unCountryCode3, other.unCountryCode3)
                .append(unCountryNr3, other.unCountryNr3)
                .isEquals();
    }
}
