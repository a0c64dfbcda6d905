package nl.raldarel.bics2.refdata.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.refdata.EReferenceType;

/** Refdata update status for a specific entity. */
@Entity
@NamedQueries({ @NamedQuery(
        name = "RefDataUpdateStatusDao.readUpdateStatus",
        query = "from RefDataUpdateStatus s where s.referenceType = :referenceType"),
        @NamedQuery(name = "RefDataUpdateStatusDao.readLastSuccessfulUpdateTime",
                query = "from RefDataUpdateStatus order by processedTime desc") })
public final class RefDataUpdateStatus extends BaseEntity {

    /** Pending status */
    public static enum EPendingStatus {

        /** No update required */
        NONE,
        /** Delta update required */
        DELTA,
        /** Full update required */
        FULL,
        /** Initial import required */
        INITIAL;
    }

    // One status row exists per reference type; the unique column lets readUpdateStatus return at
    // most one row. readLastSuccessfulUpdateTime orders all rows by processedTime, newest first.
    @Column(unique = true, nullable = false)
    @Enumerated(value = EnumType.STRING)
    private EReferenceType referenceType;

    /** Time when the entity was processed */
    @Column(nullable = false, columnDefinition = "timestamp")
    private OffsetDateTime processedTime;

    /** Time when the entity was preprocessed */
    @Column(nullable = false, columnDefinition = "timestamp")
    private OffsetDateTime preprocessedTime;

    /** Time of the baseline update. Might not be set at the moment of initial creation */
    @Column(nullable = true, columnDefinition = "timestamp")
    private OffsetDateTime baselineTime;

    /** Indicates what type of update status is requested */
    @Column(nullable = false)
    @Enumerated(value = EnumType.STRING)
    private EPendingStatus pendingStatus;

    // JPA needs a no-argument constructor; it is private so application code must name a reference
    // type.
    private RefDataUpdateStatus() {
        // Used by JPA
    }

    /**
     * Create the update status for the specified entity and sets the pending status to {@link EPendingStatus#NONE}
     *
     * @param referenceType
     *            for which the update status is requested
     */
    public RefDataUpdateStatus(EReferenceType referenceType) {
        // The processed and preprocessed times stay null here; they must be set before persisting,
        // because their columns are not nullable.
        this.referenceType = referenceType;
        this.pendingStatus = EPendingStatus.NONE;
    }

    public EReferenceType getReferenceType() {
        return this.referenceType;
    }

    // A new value must not match another row's type, or the unique constraint fails on flush.
    public void setReferenceType(EReferenceType referenceType) {
        this.referenceType = referenceType;
    }

    public OffsetDateTime getProcessedTime() {
        return this.processedTime;
    }

    public void setProcessedTime(OffsetDateTime processedTime) {
        this.processedTime = processedTime;
    }

    public OffsetDateTime getPreprocessedTime() {
        return this.preprocessedTime;
    }

    public void setPreprocessedTime(OffsetDateTime preprocessedTime) {
        this.preprocessedTime = preprocessedTime;
    }

    public OffsetDateTime getBaselineTime() {
        return this.baselineTime;
    }

    public void setBaselineTime(OffsetDateTime baselineTime) {
        this.baselineTime = baselineTime;
    }

    public EPendingStatus getPendingStatus() {
        return this.pendingStatus;
    }

    // Null is rejected at flush, because the column is not nullable.
    public void setPendingStatus(EPendingStatus pendingStatus) {
        this.pendingStatus = pendingStatus;
    }

}
