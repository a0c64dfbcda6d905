/*
 * Persists a packing type keyed by a two-character pack id, with translatable names from
 * TranslatableReferenceEntry and an optional refCodeOld of the same length.
 */
package nl.raldarel.bics2.common.entity.refdata;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Index;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;

@Entity
@Table(
        name = "packing_type",
        indexes = { @Index(name = "IDX_PACKING_TYPE", columnList = "pack_id, erased, pending") })
public final class PackingType extends TranslatableReferenceEntry {

    // The database rejects null and more than 2 characters; the index lists pack_id with erased
    // and pending, so the column name must keep matching this field.
    @Column(length = 2, nullable = false)
    @DBDomainKey
    private String packId;
    @Column(length = 2)
    private String refCodeOld;

    /**
     * No-argument constructor for JPA.
     */
    private PackingType() {
        // Empty code intentional
    }

    public PackingType(boolean isErased, OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    // Returns packId, which isUpdateIdentical then compares with equals, so packId must be
    // non-null there.
    @Override
    public String getDomainKey() {
        return getPackId();
    }

    public String getPackId() {
        return packId;
    }

    /**
     * @see #packId
     */
    public void setPackId(String packId) {
        this.packId = packId;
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

}
