/*
 * Persists one goods entry keyed by its HS code, with the translatable names inherited from
 * TranslatableReferenceEntry and two NST fields alongside. The HS code is both the value returned
 * by the overridden getHsCode and the domain key that ReferenceEntity.isUpdateIdentical compares
 * with equals, so it must be set before such a comparison.
 */
package nl.raldarel.bics2.common.entity.refdata;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Index;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;

@Entity
@Table(
        name = "non_dangerous_good",
        indexes = {
                @Index(name = "IDX_NON_DANGEROUS_GOOD", columnList = "hs_code, erased, pending") })
public final class NonDangerousGood extends TranslatableReferenceEntry implements IGood {

    // Not null and at most 10 characters; the table index refers to this column as hs_code
    // together with erased and pending, so renaming the field means updating the index too.
    @Column(length = 10, nullable = false)
    @DBDomainKey
    private String hsCode;

    @Column(length = 10)
    private String refCodeOld;

    @Column(length = 6)
    @DBOriginalSssName("NSTCode")
    private String nstrCode;

    @Column(length = 70)
    @DBOriginalSssName("NSTName")
    private String nstrName;

    /**
     * No-argument constructor for JPA.
     */
    private NonDangerousGood() {
        // Empty code intentional
    }

    public NonDangerousGood(boolean isErased, OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    @Override
    public String getHsCode() {
        return hsCode;
    }

    /**
     * @see #hsCode
     */
    public void setHsCode(String hsCode) {
        this.hsCode = hsCode;
    }

    public String getRefCodeOld() {
        return refCodeOld;
    }

    /**
     * @see #refCodeOld
     */
    public void setRefCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
    }

    public String getNstrCode() {
        return nstrCode;
    }

    /**
     * @see #nstrCode
     */
    public void setNstrCode(String nstrCode) {
        this.nstrCode = nstrCode;
    }

    public String getNstrName() {
        return nstrName;
    }

    /**
     * @see #nstrName
     */
    public void setNstrName(String nstrName) {
        this.nstrName = nstrName;
    }

    // Delegates to getHsCode, so the domain key and the goods code always stay the same value.
    @Override
    public String getDomainKey() {
        return getHsCode();
    }

}
