package nl.raldarel.bics2.applic.spa.file;

import nl.raldarel.bics2.applic.validation.AMValidator;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.web.IUserCredentials;

/**
 * Determines authorization for editing a file (either because of the user role or the file state).
 */
public final class FileEditFlags {

    /** File to check. */
    private final CPBicsFile cpFile;

    /** Credentials to get user authorization from. */
    private final IUserCredentials userCredentials;

    /**
     * Instantiate based on file to check.
     * @param cpFile file to check
     * @param userCredentials credentials of current user
     */
    public FileEditFlags(final CPBicsFile cpFile, final IUserCredentials userCredentials) {
        this.cpFile = cpFile;
        this.userCredentials = userCredentials;
    }

    /**
     * Indicate whether the file can be edited.
     * @return whether edit is allowed
     */
    public boolean canEdit() {
        // Both the role and the file state must allow editing; the role check runs first and
        // short-circuits the state check.
        return isAuthorizedToEdit() && isFileModifiable();
    }
    
    /**
     * Indicate whether the file can be moved.
     * @return whether move is allowed
     */
    public boolean canMove() {
        // Moving and copying depend on the role alone, not on the state of the file.
        return isAuthorizedToEdit();
    }

    /**
     * Indicate whether the file can be archived.
     * @return whether archive is allowed
     */
    public boolean canArchive() {
        return isAuthorizedToEdit() && isFileArchivable();
    }
    
    /**
     * Indicate whether the file can be copied.
     * @return whether copy is allowed
     */
    public boolean canCopy() {
        return isAuthorizedToEdit();
    }

    /**
     * Indicate whether the file can be deleted.
     * @return whether delete is allowed
     */
    public boolean canDelete() {
        return isAuthorizedToEdit() && isFileDeleteable();
    }
    
    /**
     * Indicate whether the file can be cancelled.
     * @return whether cancel is allowed
     */
    public boolean canCancel() {
        return isAuthorizedToEdit() && isFileCancellable();
    }
    
    /** Indicates whether the file can be cancelled: at least one of its reporting units can be cancelled. */
    private boolean isFileCancellable() {
        // A file without reporting units can never be cancelled.
        for (ReportingUnitEntity unit : cpFile.getReportingUnits()) {
            if (unit.getOperationalStatus().canCancel()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether delete is allowed for the file.
     * @return whether file can be deleted
     */
    private boolean isFileDeleteable() {
        // A ValidationException from the check becomes false and its reason is dropped; the
        // archive and modify checks below work the same way.
        try {
            AMValidator.checkCanDeleteFile(cpFile);
            return true;
        } catch (ValidationException e) {
            return false;
        }
    }

    /**
     * Check whether current user is authorized to edit any files.
     * @return whether allowed to edit files
     */
    private boolean isAuthorizedToEdit() {
        // Every action in this class is gated by this single authorization.
        return hasAuthorization(EAuthorization.AR_MAINTAIN_VOYAGE);
    }

    /**
     * Whether current user has given authorization.
     * @param authorization the authorization to check
     * @return whether the user has the authorization
     */
    private boolean hasAuthorization(final EAuthorization authorization) {
        return userCredentials.isUserInRole(authorization);
    }

    /**
     * Whether the file can be archived.
     * @return whether file can be archived
     */
    private boolean isFileArchivable() {
        try {
            AMValidator.checkCanArchiveFile(cpFile);
            return true;
        } catch (ValidationException e) {
            return false;
        }
    }

    /**
     * Check whether the state of the file is such that it can be modified (edited).
     * @return whether allowed
     */
    private boolean isFileModifiable() {
        try {
            AMValidator.checkFileIsModifiable(cpFile);
            return true;
        } catch (ValidationException e) {
            return false;
        }
    }

}
