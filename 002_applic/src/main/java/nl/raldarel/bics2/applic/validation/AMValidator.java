/*
 * Static checks that turn a reporting unit's operational status, or a missing value, into a
 * ValidationException carrying an EAMError plus identifying info. Each status check reads the
 * unit's status value and tests one predicate on it (canEdit, canDelete, isReporting and so on).
 * On failure it looks up the error for that status in a fixed map, so the message describes the
 * unit's current state rather than the refused action. The file and container checks loop over
 * their units and stop at the first unit that fails. checkPresent is the shared null-or-blank
 * test, also used by the other validators in this package, and two boolean methods answer archive
 * and delete questions without throwing.
 */
package nl.raldarel.bics2.applic.validation;

import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Map;

import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.IReportingUnitContainer;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

/**
 * Validator for a single {@link ReportingUnitEntity}. Methods may throw a {@link ValidationException} with an appropriate {@link EAMError} if a
 * validation failed.
 */
public final class AMValidator
{
    /**
     * Maps each operational status to the error reported when an action is refused in that status;
     * the five ACTIVE_REPORTING_* statuses listed all share VOYAGE_REPORTING, so a caller cannot
     * tell them apart by error alone.
     */
    private static final Map<EOperationalStatus, EAMError> INVALID_STATUS_ERRORS;

    static
    {
        // Guava's builder throws at build() if a key is put twice, so each status may appear only
        // once below; the map is immutable after class loading.
        final ImmutableMap.Builder<EOperationalStatus, EAMError> builder = ImmutableMap.builder();
        builder.put(EOperationalStatus.PLANNED, EAMError.VOYAGE_PLANNED);
        builder.put(EOperationalStatus.ACTIVE_REPORTED, EAMError.VOYAGE_REPORTED);
        builder.put(EOperationalStatus.ACTIVE_REPORTING_CANCEL, EAMError.VOYAGE_REPORTING);
        builder.put(EOperationalStatus.ACTIVE_REPORTING_MODIFY, EAMError.VOYAGE_REPORTING);
        builder.put(EOperationalStatus.ACTIVE_REPORTING_NEW, EAMError.VOYAGE_REPORTING);
        builder.put(EOperationalStatus.ACTIVE_REPORTING_INTERRUPTION, EAMError.VOYAGE_REPORTING);
        builder.put(EOperationalStatus.ACTIVE_REPORTED_INTERRUPTED, EAMError.VOYAGE_INTERRUPTED);
        builder.put(EOperationalStatus.ACTIVE_REPORTING_END, EAMError.VOYAGE_REPORTING);
        builder.put(EOperationalStatus.ACTIVE_REPORTED_END, EAMError.VOYAGE_ENDED);
        builder.put(EOperationalStatus.ACTIVE_REPORTING_RESTART, EAMError.VOYAGE_REPORTING);
        builder.put(EOperationalStatus.ACTIVE_UNREPORTED, EAMError.VOYAGE_UNREPORTED);
        builder.put(EOperationalStatus.ACTIVE_CANCELED, EAMError.VOYAGE_CANCELED);
        builder.put(EOperationalStatus.ARCHIVED, EAMError.VOYAGE_ARCHIVED);
        builder.put(EOperationalStatus.DELETED, EAMError.VOYAGE_DELETED);
        INVALID_STATUS_ERRORS = builder.build();
    }

    private AMValidator()
    {
        // helper class
    }

    /**
     * Every unit in the file must be editable; the first one that is not aborts with its status
     * error, and a file with no units passes.
     */
    public static void checkFileIsModifiable(final CPBicsFile cpFile) throws ValidationException
    {
        for (final ReportingUnitEntity entity : cpFile.getReportingUnits())
        {
            checkModifiable(entity);
        }
    }

    public static void checkStatus(final ReportingUnitEntity reportingUnit, final EMessageNotificationType notificationType) throws ValidationException
    {
        // The status is read only to pick the error. Whether the notification is allowed is
        // decided by canReportNotificationType; no type (nothing may be reported) is refused too.
        final EOperationalStatus operationalStatus = reportingUnit.getOperationalStatus().getValue();
        // The null test must come first: a switch on a null enum throws NullPointerException, so
        // without it a missing type would escape as an unchecked exception instead of a
        // ValidationException.
        if (notificationType == null || !canReportNotificationType(reportingUnit, notificationType))
        {
            // If the status has no entry in INVALID_STATUS_ERRORS, getInvalidStatusError throws
            // IllegalArgumentException here instead of a ValidationException.
            throw new ValidationException(getInvalidStatusError(operationalStatus), reportingUnit.getNumber());
        }
    }

    /**
     * Maps each notification type to one permission check; NEW is asked of the status enum value
     * via getValue(), while the others are asked of the status holder itself. Any type not listed
     * throws IllegalArgumentException, and a null type throws NullPointerException from the
     * switch.
     */
    public static boolean canReportNotificationType(final ReportingUnitEntity reportingUnit,
            final EMessageNotificationType notificationType)
    {
        //@formatter:off  This statement should not be reformatted
        switch (notificationType)
        {
            case CANCELLATION:   return reportingUnit.getOperationalStatus().canCancel();
            case MODIFICATION:   return reportingUnit.getOperationalStatus().canReportModification();
            case NEW:            return reportingUnit.getOperationalStatus().getValue().canReportNew();
            case INTERRUPTION:   return reportingUnit.getOperationalStatus().canPause();
            case END_OF_VOYAGE:  return reportingUnit.getOperationalStatus().canEnd();
            case RESTART:        return reportingUnit.getOperationalStatus().canRestart();
            default:
                throw new IllegalArgumentException("Unhandled EMessageNotificationType: " + notificationType);
        }
        //@formatter:on
    }

    /**
     * Unlike canArchiveReportingUnit, units that are already archived pass here because
     * checkArchivable also accepts isArchived.
     */
    public static void checkCanArchiveReportingUnit(final IReportingUnitContainer container) throws ValidationException
    {
        for (final ReportingUnitEntity entity : container.getReportingUnits())
        {
            checkArchivable(entity);
        }
    }

    /**
     * Stops at the first unit whose status does not allow deletion; an empty file passes.
     */
    public static void checkCanDeleteFile(final CPBicsFile cpFile) throws ValidationException
    {
        for (final ReportingUnitEntity entity : cpFile.getReportingUnits())
        {
            checkDeletable(entity);
        }
    }

    /**
     * Uses the same per-unit rule as checkCanArchiveReportingUnit, so a file whose units are
     * already archived passes.
     */
    public static void checkCanArchiveFile(final CPBicsFile cpFile) throws ValidationException
    {
        for (final ReportingUnitEntity entity : cpFile.getReportingUnits())
        {
            checkArchivable(entity);
        }
    }

    /**
     * A null file is treated as a failed lookup of fileId; the id is used only as extra info in
     * the error.
     */
    public static void checkFileExists(final CPBicsFile bicsFile, final int fileId) throws ValidationException
    {
        if (bicsFile == null)
        {
            throw new ValidationException(EAMError.INVALID_FILE_ID, fileId);
        }
    }

    /**
     * A null summary is reported as INVALID_MESSAGE, with the requested id attached so the error
     * names it.
     */
    public static void checkMessageId(final MessageSummary messageInfo, final String messageId) throws ValidationException
    {
        if (messageInfo == null)
        {
            throw new ValidationException(EAMError.INVALID_MESSAGE, messageId);
        }
    }

    /**
     * Manual confirmation and rejection (below) accept exactly the same statuses: only those for
     * which isReporting holds.
     */
    public static void checkCanManuallyConfirm(final ReportingUnitEntity reportingUnit) throws ValidationException
    {
        final EOperationalStatus operationalStatus = reportingUnit.getOperationalStatus().getValue();
        if (!operationalStatus.isReporting())
        {
            throw new ValidationException(getInvalidStatusError(operationalStatus), reportingUnit.getNumber());
        }
    }

    public static void checkCanManuallyReject(final ReportingUnitEntity reportingUnit) throws ValidationException
    {
        final EOperationalStatus operationalStatus = reportingUnit.getOperationalStatus().getValue();
        if (!operationalStatus.isReporting())
        {
            throw new ValidationException(getInvalidStatusError(operationalStatus), reportingUnit.getNumber());
        }
    }

    /**
     * Resending is allowed only from a status for which isReported holds; any other status throws
     * its mapped error.
     */
    public static void checkResendable(final ReportingUnitEntity reportingUnit) throws ValidationException
    {
        final EOperationalStatus operationalStatus = reportingUnit.getOperationalStatus().getValue();
        if (!operationalStatus.isReported())
        {
            throw new ValidationException(getInvalidStatusError(operationalStatus), reportingUnit.getNumber());
        }
    }

    public static void checkModifiable(final ReportingUnitEntity reportingUnit) throws ValidationException
    {
        final EOperationalStatus operationalStatus = reportingUnit.getOperationalStatus().getValue();
        if (!operationalStatus.canEdit())
        {
            throw new ValidationException(getInvalidStatusError(operationalStatus), reportingUnit.getNumber());
        }
    }

    public static void checkDeletable(final ReportingUnitEntity reportingUnit) throws ValidationException
    {
        final EOperationalStatus operationalStatus = reportingUnit.getOperationalStatus().getValue();
        if (!operationalStatus.canDelete())
        {
            throw new ValidationException(getInvalidStatusError(operationalStatus), reportingUnit.getNumber());
        }
    }

    private static void checkArchivable(final ReportingUnitEntity reportingUnit) throws ValidationException
    {
        final EOperationalStatus operationalStatus = reportingUnit.getOperationalStatus().getValue();
        // Throws only when both tests fail, so a unit that is already archived passes and
        // archiving it again is not refused by this check.
        if (!operationalStatus.canArchive() && !operationalStatus.isArchived())
        {
            throw new ValidationException(getInvalidStatusError(operationalStatus), reportingUnit.getNumber());
        }
    }

    private static EAMError getInvalidStatusError(final EOperationalStatus status)
    {
        // The explicit containsKey check makes an unmapped status fail with a descriptive
        // IllegalArgumentException instead of passing null on as the error.
        if (!INVALID_STATUS_ERRORS.containsKey(status))
        {
            throw new IllegalArgumentException("Unhandled operational status: " + status);
        }
        return INVALID_STATUS_ERRORS.get(status);
    }

    public static ReportingPoint getValidatedReportingPoint(final ReportingUnitEntity reportingUnit) throws ValidationException
    {
        // Uses only the first reporting point; if it is absent, the unit's message type is
        // attached to the error.
        return checkPresent(reportingUnit.getFirstReportingPoint(), EAMError.REPORTING_UNIT_NO_REPORTING_POINT_SET, reportingUnit.getMessageType());
    }

    /**
     * Returns the value unchanged so callers can check and assign in one step. Only null counts as
     * absent for most types, but a String also counts as absent when it is empty after trim, so "
     * " throws just as null does.
     */
    public static <T> T checkPresent(final T value, final EAMError amError, final Serializable... additionalInfo) throws ValidationException
    {
        if (value == null)
        {
            throw new ValidationException(amError, additionalInfo);
        }
        if (value instanceof String && ((String)value).trim().isEmpty())
        {
            throw new ValidationException(amError, additionalInfo);
        }

        return value;
    }

    /**
     * allMatch is true for an empty stream, so a container with no units returns true. Only
     * canArchive is tested, so unlike checkArchivable an already archived unit makes this false
     * unless canArchive also holds for it.
     */
    public static boolean canArchiveReportingUnit(final IReportingUnitContainer container)
    {
        return container.getReportingUnits().stream()
            .allMatch(c -> c.getOperationalStatus().getValue().canArchive());
    }

    /**
     * Same predicate as checkDeletable, applied to all units; true when the file has no units.
     */
    public static boolean canDeleteFile(final CPBicsFile cpFile)
    {
        return cpFile.getReportingUnits().stream()
            .allMatch(c -> c.getOperationalStatus().getValue().canDelete());
    }
}
