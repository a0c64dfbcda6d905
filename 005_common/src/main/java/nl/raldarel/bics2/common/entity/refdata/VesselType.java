/*
 * Persists a vessel type keyed by its rpss id, adding two short type codes and a convoy flag to
 * the translatable names of TranslatableReferenceEntry. The named query returns active rows,
 * neither erased nor pending, whose convoy flag is true. Equality and hashing are defined over the
 * stored business values and source, not over version or erased state, which isUpdateIdentical
 * checks instead.
 */
package nl.raldarel.bics2.common.entity.refdata;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Index;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;
import java.util.Objects;

import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;

import org.apache.commons.lang3.builder.EqualsBuilder;

@Entity
@Table(
        name = "vessel_type",
        indexes = { @Index(name = "IDX_VESSEL_TYPE", columnList = "rpss_id, erased, pending") })
@NamedQuery(
        name = "VesselTypeDao.findActiveConvoyTypes",
        query = "from VesselType v " + "where v.erased = false "
                + "and v.pending = false and v.convoy = true")
public final class VesselType extends TranslatableReferenceEntry {

    // Fixes the column length of both rpssId and refCodeOld at 4 characters.
    public static final int RPSSID_LENGTH = 4;

    @Column(length = RPSSID_LENGTH, nullable = false)
    @DBDomainKey
    private String rpssId;

    @Column(length = RPSSID_LENGTH)
    private String refCodeOld;
    @Column(length = 2)
    private String rompType;
    // Stored as a primitive, so it is false until set, and it is the value findActiveConvoyTypes
    // filters on.
    @DBOriginalSssName("samenstel")
    private boolean convoy;
    @Column(length = 2)
    private String craftType;

    public VesselType(boolean isErased, OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    /**
     * No-argument constructor for JPA.
     */
    private VesselType() {
        // Empty code intentional
    }

    @Override
    public String getDomainKey() {
        return getRpssId();
    }

    public String getRpssId() {
        return rpssId;
    }

    /**
     * @see #rpssId
     */
    public void setRpssId(String rpssId) {
        this.rpssId = rpssId;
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

    public String getRompType() {
        return rompType;
    }

    /**
     * @see #rompType
     */
    public void setRompType(String rompType) {
        this.rompType = rompType;
    }

    public boolean isConvoy() {
        return convoy;
    }

    /**
     * @see #convoy
     */
    public void setConvoy(boolean convoy) {
        this.convoy = convoy;
    }

    public String getCraftType() {
        return craftType;
    }

    /**
     * @see #craftType
     */
    public void setCraftType(String craftType) {
        this.craftType = craftType;
    }

    // Hashes exactly the eleven fields that equals compares, which keeps equal objects at equal
    // hash codes; a field added to one method must be added to the other.
    @Override
    public int hashCode() {
        return Objects.hash(convoy, craftType, nameDe, nameEn, nameFr, nameLocal, nameNl, refCodeOld, rompType, rpssId,
                source);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        VesselType other = (VesselType) obj;
        // Two vessel types with the same rpssId but, say, different nameEn values are unequal
        // here, while isUpdateIdentical would still treat them as identical if version and erased
        // state match.
        return new EqualsBuilder().append(convoy, other.convoy).append(craftType, other.craftType)
                .append(nameDe, other.nameDe).append(nameEn, other.nameEn).append(nameFr, other.nameFr)
                .append(nameLocal, other.nameLocal).append(nameNl, other.nameNl).append(refCodeOld, other.refCodeOld)
                .append(rompType, other.rompType).append(rpssId, other.rpssId).append(source, other.source).isEquals();
    }

}
