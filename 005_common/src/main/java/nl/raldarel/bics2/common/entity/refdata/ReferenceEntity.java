package nl.raldarel.bics2.common.entity.refdata;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;

/**
 * Each class that implements this entity represents different reference data from a data-refresh.
 */
@MappedSuperclass
public abstract class ReferenceEntity extends DomainEntity {

    protected static final int WGS_PRECISION = 8;
    /**
     * The number of digits following the comma that are stored for WGS coordinates.
     */
    protected static final int WGS_DECIMALS = 4;

    @Column(length = 70)
    protected String source;

    private long version;

    /**
     * Excluded from CSV output. The named queries in the subclasses only return rows where pending
     * is false.
     */
    @CsvIgnore
    private boolean pending;

    /**
     * Creates an entity with the given erased state and last modification time.
     */
    public ReferenceEntity(boolean isErased, OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    protected ReferenceEntity() {
        // Starts not erased and with no last-modified time.
        this(false, null);
    }

    /**
     * @return Value of the version attribute.
     */
    public final long getVersion() {
        return version;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    /**
     * @see #pending
     */
    public final boolean isPending() {
        return pending;
    }

    /**
     * @see #pending
     */
    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Compare this {@link ReferenceEntity} with the passed object.
     *
     * @param other
     *        Other reference entity to compare with.
     * @return false if data differs which has to be updated.
     */
    public final boolean isUpdateIdentical(ReferenceEntity other) {

        // Only class, domain key, version and erased state are compared. Changes to names, source
        // or other fields with an unchanged version still count as identical. A null other, or a
        // null domain key on this side, throws NullPointerException.
        return getClass().equals(other.getClass()) && getDomainKey().equals(other.getDomainKey())
                && getVersion() == other.getVersion() && isErased() == other.isErased();
    }
}
