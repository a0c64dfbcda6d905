package nl.raldarel.bics2.common.convoy;

import com.google.common.base.Preconditions;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.config.VesselTypeConfig;
import nl.raldarel.bics2.common.config.VesselTypeConfigEntry;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.util.Numbers;
import nl.raldarel.bics2.common.util.Strings;

/**
 * Calculates the dimensions for a convoy.
 * <p>
 * This class exists because calculating a convoy dimensions is nontrivial and has many different angles which can be
 * tested:
 * <ul>
 * <li>number of vessels</li>
 * <li>vessel dimensions</li>
 * <li>vessel configuration (maximum long/wide convoy size)</li>
 * </ul>
 *
 */
public final class ConvoyDimensionsCalculator {
	private final IConfigQueryService configService;

	/**
	 * Constructor
	 *
	 * @param configService
	 *     config service to read configuration from
	 */
	@Inject
	public ConvoyDimensionsCalculator(IConfigQueryService configService) {
		this.configService = configService;
	}

	/**
	 * Calculate the convoy dimensions of the given vessels.
	 *
	 * @param vesselType
	 *     the vessel type the convoy has if it is a single vessel
	 * @param vessels
	 *     the vessels in the convoy
	 * @param isLongFormation
	 *     whether the calculation basis is a "long formation" or not
	 * @return the calculated convoy dimensions
	 * @throws UnsupportedConvoyTypeException
	 *     if the convoy (or its type code) is not supported by the system
	 */
	public ConvoyDimensions computeConvoyDimensions(VesselType vesselType, Iterable<Vessel> vessels, boolean isLongFormation) //
			throws UnsupportedConvoyTypeException {
		// With an empty vessels iterable the naming vessel stays null; the call then fails with an
		// unsupported type exception or a NullPointerException.
		Preconditions.checkNotNull(vesselType, "vesselType cannot be null");

		ConvoyDimensions namingVesselDimensions = null;
		Collection<ConvoyDimensions> otherVesselDimensions = new ArrayList<>();

		// Iterate the vessels and add them to one of the two:
		// naming vessel dimensions OR other vessel dimensions
		for (Vessel v : vessels) {
			// The first vessel in iteration order becomes the naming vessel.
			if (namingVesselDimensions == null) {
				namingVesselDimensions = ConvoyDimensions.fromVessel(v);
			} else {
				otherVesselDimensions.add(ConvoyDimensions.fromVessel(v));
			}
		}

		// Calculate to total dimensions by only using the rpss ID
		return computeConvoyDimensions(vesselType.getRpssId(), namingVesselDimensions, otherVesselDimensions,
				isLongFormation);
	}

	/**
	 * Calculates the total convoy dimensions for the given vessel dimensions considering the convoy type configuration
	 * for the convoy type code.
	 *
	 * @param convoyTypeCode
	 *     the convoy type code by which the calculation will be done (see RPSS)
	 * @param namingVesselDimensions
	 *     the dimensions of the naming vessel
	 * @param otherVesselDimensions
	 *     the dimensions of all the other vessels in the convoy
	 * @param isLongFormation
	 *     whether calculation must be done in "long formation"
	 * @return the total convoy dimensions
	 * @throws UnsupportedConvoyTypeException
	 *     if the given convoy type code is not supported by the system
	 * @see ConvoyDimensionsCalculator#computeConvoyDimensions(VesselType, Iterable, boolean)
	 */
	public ConvoyDimensions computeConvoyDimensions(//
			String convoyTypeCode, //
			ConvoyDimensions namingVesselDimensions, //
			Collection<ConvoyDimensions> otherVesselDimensions, //
			boolean isLongFormation) //
			throws UnsupportedConvoyTypeException {
		Preconditions.checkArgument(!Strings.isNullOrBlank(convoyTypeCode), "convoyTypeCode cannot be null or empty");

		VesselTypeConfig vesselTypeConfiguration = configService.getGlobalConfig(VesselTypeConfig.class);
		// The configuration is read on every call, so config changes take effect immediately.
		VesselTypeConfigEntry convoyCfgEntry = vesselTypeConfiguration.findConvoyConfigEntry(convoyTypeCode);

		if (convoyCfgEntry == null) {
			throw new UnsupportedConvoyTypeException(convoyTypeCode);
		}

		return calculateDimensions(convoyCfgEntry, namingVesselDimensions, otherVesselDimensions, isLongFormation);
	}

	/**
	 * Calculates the complete convoy dimensions considering the naming vessel, all the other vessels composing the
	 * convoy and the maximum number of vessels in a row.
	 *
	 * @param convoyTypeConfig
	 *     the convoy type configuration to read the maximum long/wide widths and
	 *     {@link VesselTypeConfigEntry#isSeparateNaming} values from
	 * @param namingVesselDimensions
	 *     the dimensions of the naming vessel
	 * @param otherVesselDimensions
	 *     the dimensions of all the vessels composing the convoy minus the naming vessel
	 * @param isLongFormation
	 *     whether calculation must be done in "long formation"
	 * @return the calculated total convoy dimensions
	 */
	private static ConvoyDimensions calculateDimensions(
			VesselTypeConfigEntry convoyTypeConfig,
			ConvoyDimensions namingVesselDimensions,
			Iterable<ConvoyDimensions> otherVesselDimensions,
			boolean isLongFormation) {
		// A naming vessel is MANDATORY!
		Preconditions.checkNotNull(namingVesselDimensions, "nameGivingVesselDimensions cannot be null");

		// Add all vessel dimensions to one list.
		List<ConvoyDimensions> vesselDimensions = new ArrayList<>();

		// Add the naming vessel to the formation only when it is not named separately;
		// otherwise it is added on top of the formation below.
		if (!convoyTypeConfig.isSeparateNaming()) {
			// Without separate naming the naming vessel is placed in the formation like any other
			// vessel.
			vesselDimensions.add(namingVesselDimensions);
		}

		// A null collection counts as no other vessels.
		if (otherVesselDimensions != null) {
			for (ConvoyDimensions dimensions : otherVesselDimensions) {
				vesselDimensions.add(dimensions);
			}
		}

		// Sort the vessels widest first, then longest first.
		Collections.sort(vesselDimensions, (d1, d2) -> {
			// Descending width, then descending length; the sort is stable, so equal vessels keep
			// their input order.
			int widthCompareResult = Double.compare(d2.getWidthCm(), d1.getWidthCm());
			return widthCompareResult != 0 ? widthCompareResult : Double.compare(d2.getLengthCm(), d1.getLengthCm());
		});

		// Create a new convoy formation with the number of allowed rows
		ConvoyDimensions resultDimensions = new ConvoyDimensions(0, 0, 0, 0);
		// Empty only when there is separate naming and no other vessels; the naming vessel's own
		// dimensions are then added onto zeros below.
		if (!vesselDimensions.isEmpty()) {
			// The configured maximum is the number of vessels abreast, which becomes the number of
			// rows; a value of 0 or less makes the formation constructor throw.
			int width = isLongFormation ? convoyTypeConfig.getMaxWidthLong() : convoyTypeConfig.getMaxWidthWide();
			// Capped by the vessel count so no row stays empty. Example: 3 vessels of 11000x1140
			// with maximum 2 give rows [A, C] and [B], length 22000 and width 2280.
			int nrOfRows = Math.min(width, vesselDimensions.size());
			ConvoyVesselFormation formation = new ConvoyVesselFormation(nrOfRows);

			// Add all the vessels to the formation, each to the currently shortest row
			for (ConvoyDimensions dimensions : vesselDimensions) {
				formation.appendToShortestRow(dimensions);
			}

			resultDimensions = formation.getDimensions();
		}

		// in separate naming mode the length of the naming vessel is added,
		// the width, draught and height become the maximum of both
		if (convoyTypeConfig.isSeparateNaming()) {
			// In separate naming the naming vessel sits ahead of the formation, so its length is
			// added while width and draught take the maximum.
			resultDimensions.setLengthCm(resultDimensions.getLengthCm() + namingVesselDimensions.getLengthCm());
			resultDimensions.setDraughtCm(Math.max(resultDimensions.getDraughtCm(), namingVesselDimensions.getDraughtCm()));
			resultDimensions.setHeightCm(Numbers.maxOrNull(resultDimensions.getHeightCm(), namingVesselDimensions.getHeightCm()));
			resultDimensions.setWidthCm(Math.max(resultDimensions.getWidthCm(), namingVesselDimensions.getWidthCm()));
		}

		return resultDimensions;
	}

	/**
	 * Checks whether the given RPSS ID exists in the config and whether the convoy formation is specified as either wide
	 * and long.
	 *
	 * @param rpssId
	 *     the RPSS ID of the convoy to check
	 * @return <code>true</code> if the RPSS ID exists in the config and the convoy formation is defined as wide and
	 *     long, otherwise <code>false</code>
	 */
	public boolean isLongFormationPossible(String rpssId) {
		VesselTypeConfig vesselTypeConfiguration = configService.getGlobalConfig(VesselTypeConfig.class);
		VesselTypeConfigEntry convoyCfgEntry = vesselTypeConfiguration.findConvoyConfigEntry(rpssId);
		if (convoyCfgEntry == null) {
			return false;
		} else {
			// A long formation exists only when the long and wide maximums differ; an unknown code
			// gives false instead of an exception.
			return convoyCfgEntry.getMaxWidthWide() != convoyCfgEntry.getMaxWidthLong();
		}
	}
}
