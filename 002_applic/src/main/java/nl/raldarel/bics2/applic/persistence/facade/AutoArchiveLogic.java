/*
 * Decides whether a file's cargo voyage, and then the file itself, may be archived automatically,
 * given the hulls of a sailing unit and time margins from AutoArchiveConfig. autoArchive first
 * archives the voyage's reporting units when the voyage is already archived or meets all
 * conditions. Only after that may the file be archived as well. ValidationExceptions from
 * archiving are rethrown as IllegalStateException.
 */
package nl.raldarel.bics2.applic.persistence.facade;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.stream.Collectors;

import nl.raldarel.bics2.applic.config.AutoArchiveConfig;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.IReportingUnitContainer;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public final class AutoArchiveLogic {

	private static final Logger LOG = Log.getLogger();

	/**
	 * Computed once from the enum values: the statuses that are active but not reporting, the only
	 * voyage statuses allowed for auto archiving.
	 */
	private static final List<EOperationalStatus> ACTIVE_NOT_REPORTING = List.of(EOperationalStatus.values()).stream()
			.filter(EOperationalStatus::isActive).filter(status -> !status.isReporting()).collect(Collectors.toList());

	private final AutoArchiveConfig config;

	public AutoArchiveLogic(AutoArchiveConfig config) {
		this.config = config;
	}

	public void autoArchive(Iterable<Hull> sailingUnit, CPBicsFile candidate) {
		final CPCargoVoyage voyage = candidate.getCPCargoVoyage();
		final boolean voyageArchived;
		// A voyage that is already archived also takes the else branch, so it is logged and
		// archived again and the file check below runs.
		if (!voyage.getOperationalStatus().isArchived() && !canAutoArchive(sailingUnit, voyage)) {
			voyageArchived = false;
		} else {
			LOG.info("Auto archiving cargo voyage '{}' in file {}", voyage.entity().getNumber(),
					candidate.entity().getDossierId());
			archive(voyage);
			voyageArchived = true;
		}
		// The file is considered only when the voyage was handled here. The voyage entity's status
		// must also read as archived after archiving, and the file's own status must allow
		// archiving.
		if (voyageArchived && cargoVoyageArchived(candidate) && canAutoArchive(candidate)) {
			LOG.info("Auto archiving file {}", candidate.entity().getDossierId());
			archive(candidate);
		}
	}

	private boolean canAutoArchive(Iterable<Hull> sailingUnit, CPCargoVoyage voyage) {
		// Conditions are evaluated in this order and stop at the first false one: the naming
		// vessel is in the sailing unit, the status is active but not reporting, every reporting
		// unit can archive, and the arrival is far enough in the past.
		return sailingUnitContainsNamingVessel(sailingUnit, voyage) && isActiveNotReporting(voyage)
				&& canAutoArchiveChildren(voyage) && arrivalTimeInThePast(voyage);
	}

	private boolean arrivalTimeInThePast(CPCargoVoyage voyage) {
		final OffsetDateTime etd = voyage.getOrigin().getEtd();
		OffsetDateTime eta = voyage.getDestination().getEta();
		// An ETA not later than ETD plus the minimal duration is treated as unreliable and
		// replaced by ETD plus the default duration. Example: ETD 10:00, minimal 1h and ETA 10:30
		// gives ETD plus default; with a 6h default that is 16:00. The voyage qualifies once 16:00
		// plus the margin is before now.
		if (!etd.plus(config.getMinimalVoyageDuration()).isBefore(eta)) {
			eta = etd.plus(config.getMinimalVoyageDurationDefault());
		}
		return eta.plus(config.getMinimalEtaInPastMargin()).isBefore(OffsetDateTime.now());
	}

	private boolean isActiveNotReporting(CPCargoVoyage voyage) {
		EOperationalStatus operationalStatus = voyage.getOperationalStatus();
		return ACTIVE_NOT_REPORTING.contains(operationalStatus);
	}

	private static boolean canAutoArchiveChildren(CPCargoVoyage voyage) {
		// A voyage with no reporting units passes, since allMatch is true for an empty stream.
		return voyage.getReportingUnits().stream().allMatch(c -> c.getOperationalStatus().getValue().canArchive());
	}

	private static boolean sailingUnitContainsNamingVessel(Iterable<Hull> sailingUnit, CPCargoVoyage voyage) {
		// Vessels are matched by hull domain key, so the sailing unit must contain a hull with the
		// naming vessel's key.
		final String namingVesselDomainKey = voyage.namingVessel().getHull().getDomainKey();
		for (Hull hull : sailingUnit) {
			if (namingVesselDomainKey.equals(hull.getDomainKey())) {
				return true;
			}
		}
		return false;
	}

	private static boolean canAutoArchive(CPBicsFile file) {
		return file.getOperationalStatus().canArchive();
	}

	private static boolean cargoVoyageArchived(CPBicsFile file) {
		final CPCargoVoyage voyage = file.getCPCargoVoyage();
		return voyage.entity().getOperationalStatus().getValue().isArchived();
	}

	/**
	 * Turns a ValidationException into an unchecked IllegalStateException, so a failure ends
	 * autoArchive instead of being reported to the caller as a validation error.
	 */
	private static void archive(IReportingUnitContainer reportingUnitContainer) {
		try {
			ReportingUnitActions.archiveReportingUnits(reportingUnitContainer);
		} catch (ValidationException e) {
			throw new IllegalStateException(e);
		}
	}

}
