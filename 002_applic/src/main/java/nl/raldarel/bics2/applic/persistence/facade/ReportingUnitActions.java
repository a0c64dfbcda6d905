package nl.raldarel.bics2.applic.persistence.facade;

import nl.raldarel.bics2.applic.validation.AMValidator;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.IReportingUnitContainer;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

/**
 * Contains utility methods related to reporting units.
 * 
 */
public final class ReportingUnitActions {

	/** private constructor */
	private ReportingUnitActions() {
	}

	/**
	 * Marks the given file status as {@link EOperationalStatus#DELETED}<br>
	 * <br>
	 * Note that the method validates as well.
	 * 
	 * @param cpFile
	 *            file
	 * @throws ValidationException
	 *             when the file cannot be marked as deleted
	 */
	public static void markFileDeleted(final CPBicsFile cpFile) throws ValidationException {
		// Validation runs before any status is changed, so a rejected file keeps all its unit
		// statuses.
		AMValidator.checkCanDeleteFile(cpFile);
		// The file is passed as an IReportingUnitContainer, so every unit it returns gets the
		// DELETED status.
		setStatusOnReportingUnits(cpFile, EOperationalStatus.DELETED);
	}

	/**
	 * Marks the given file as {@link EOperationalStatus#ARCHIVED}<br>
	 * <br>
	 * Note that the method validates as well.
	 * 
	 * @param cpFile
	 *            file
	 * @throws ValidationException
	 *             when the file cannot be archived
	 */
	public static void archiveFile(final CPBicsFile cpFile) throws ValidationException {
		AMValidator.checkCanArchiveFile(cpFile);
		setStatusOnReportingUnits(cpFile, EOperationalStatus.ARCHIVED);
	}

	/**
	 * Marks given reporting unit(s) as {@link EOperationalStatus#ARCHIVED}<br>
	 * <br>
	 * Note that the method validates as well.
	 * 
	 * @param reportingUnitContainer
	 *            reporting unit container
	 * @throws ValidationException
	 *             when the reporting unit cannot be archived
	 */
	public static void archiveReportingUnits(final IReportingUnitContainer reportingUnitContainer) throws ValidationException {
		AMValidator.checkCanArchiveReportingUnit(reportingUnitContainer);
		setStatusOnReportingUnits(reportingUnitContainer, EOperationalStatus.ARCHIVED);
	}

	/**
	 * Sets the operational status on reporting units.
	 * 
	 * @param reportingUnit
	 *            container with reporting unit
	 * @param status
	 *            operational status
	 */
	private static void setStatusOnReportingUnits(final IReportingUnitContainer reportingUnit, final EOperationalStatus status) {
		// Sets the status on every unit without checking anything, which is why the public callers
		// validate first. An empty container changes nothing.
		for (ReportingUnitEntity entity : reportingUnit.getReportingUnits()) {
			entity.setOperationalStatus(status);
		}
	}
}
