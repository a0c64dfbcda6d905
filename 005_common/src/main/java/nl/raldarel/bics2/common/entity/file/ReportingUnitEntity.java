package nl.raldarel.bics2.common.entity.file;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import jakarta.persistence.Column;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.MappedSuperclass;
import jakarta.persistence.OneToOne;

import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

/**
 * Superclass for reporting units such as {@link PersonExtension}.
 */
@MappedSuperclass
public abstract class ReportingUnitEntity extends BaseEntity
{
    /**
     * Column length for the joined string, separators included. For example, three 20-character
     * addresses join to 62 characters.
     */
    private static final int MAX_EMAILADDRESSES_LEN = 1024;
    private static final String EMAILADDRESS_SEPARATOR = ";";

    /**
     * Created once in the constructor and never replaced. Status changes go through setValue on
     * this same object.
     */
    @OneToOne(optional = false)
    @JoinColumn(name = "operational_status_key", nullable = false)
    private final OperationalStatus operationalStatus;

    @Column(columnDefinition = "timestamp")
    private OffsetDateTime createDateTime;

    /**
     * New units start as needing an update, so each is picked up for a message at least once.
     */
    @Column
    private boolean needsUpdate = true;

    @Column(length = MAX_EMAILADDRESSES_LEN)
    private String ccEmailAddresses;

    /**
     * Runs for every construction, so each unit starts with its own PLANNED status object.
     */
    protected ReportingUnitEntity()
    {
        // Initialize with planned state as default
        operationalStatus = new OperationalStatus(EOperationalStatus.PLANNED);
    }

    /**
     * @return Number of the person or convoy.
     */
    public abstract String getNumber();

    /**
     * @return Operational status for reporting.
     * @see #setOperationalStatus(EOperationalStatus)
     */
    public final OperationalStatus getOperationalStatus()
    {
        return operationalStatus;
    }

    /**
     * Sets the operational status.
     *
     * @param operationalStatus Operational status for reporting.
     * @see #getOperationalStatus() Gets status.
     */
    public final void setOperationalStatus(final EOperationalStatus operationalStatus)
    {
        // Changes the value inside the existing status object, so the reference held by this unit
        // stays the same.
        this.operationalStatus.setValue(operationalStatus);
    }

    /**
     * Sets whether this member eligible for a message.
     *
     * @param needsUpdate Indicator for need to update.
     */
    public final void setNeedsUpdate(final boolean needsUpdate)
    {
        this.needsUpdate = needsUpdate;
    }

    /**
     * @return True if there is a need to send a message, i.e. the unit has been changed and not updated yet.
     */
    public final boolean needsUpdate()
    {
        return this.needsUpdate;
    }

    /**
     * Sets last time modified.
     *
     * @param lastModified Time unit was last modified.
     */
    public final void setLastModified(final OffsetDateTime lastModified)
    {
        // The modification time is kept on the status object, not on this unit.
        operationalStatus.setLastModified(lastModified);
    }

    /**
     * @return Time the unit was created.
     */
    public final OffsetDateTime getCreateDateTime()
    {
        return createDateTime;
    }

    /**
     * Sets the time the person or convoy originally was entered into the system.
     *
     * @param createDateTime Time unit was created.
     * @see #getCreateDateTime()
     */
    public final void setCreateDateTime(final OffsetDateTime createDateTime)
    {
        this.createDateTime = createDateTime;
    }

    /**
     * Return all email addresses as a list of Strings.
     *
     * @return list of email addresses.
     */
    public final List<String> getCcEmailAddresses()
    {
        return Strings.isNullOrEmpty(ccEmailAddresses) ? Collections.emptyList()
                                                       : Splitter.on(EMAILADDRESS_SEPARATOR).splitToList(ccEmailAddresses);
    }

    /**
     * Set all email addresses. Semicolon (;) is not allowed as part of an email address.
     *
     * @param ccEmailAddresses
     *          If null or empty list clears the addresses; otherwise a list of CC email addresses.
     */
    public final void setCcEmailAddresses(final Collection<String> ccEmailAddresses)
    {
        // Null and an empty collection both clear the field, and the getter then returns an empty
        // list.
        if (ccEmailAddresses == null || ccEmailAddresses.isEmpty())
        {
            this.ccEmailAddresses = null;
        }
        else
        {
            for (String address : ccEmailAddresses)
            {
                // Every address is checked before anything is stored, so a rejected list
                // (IllegalArgumentException) leaves the old value in place. A null element throws
                // NullPointerException here.
                Preconditions.checkArgument(!address.contains(EMAILADDRESS_SEPARATOR));
            }

            // Identifier separator, which should not occur as/within identifier.
            this.ccEmailAddresses = Joiner.on(EMAILADDRESS_SEPARATOR).join(ccEmailAddresses);
        }
    }

    /**
     * @return First reporting point of voyage, or {@code null} if not set.
     * @see #setFirstReportingPoint(ReportingPoint)
     */
    public abstract ReportingPoint getFirstReportingPoint();

    /**
     * Sets the reporting point from which this convoy or person will join or leave the voyage.
     *
     * @param reportingPoint Reporting point of attachment.
     */
    public abstract void setFirstReportingPoint(ReportingPoint reportingPoint);

    /**
     * For use by consumers of this entity to check what the message type to use to report this entity.
     * @return The type of message to use to report this entity.
     */
    public abstract EMessageType getMessageType();

    /**
     * Returns the dossier this entity belongs for use in messages.
     * @return The dossier this entity belongs to.
     */
    public abstract int getDossierId();

}
