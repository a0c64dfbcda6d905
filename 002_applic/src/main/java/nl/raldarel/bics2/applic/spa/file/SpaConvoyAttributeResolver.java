/*
 * Answers SPA requests about convoy dimensions, allowed convoy types and hull size limits, using
 * the three injected services and keeping no state between calls. For dimensions, each requested
 * hull is looked up and its per-vessel metre overrides are laid over the stored centimetre values.
 * One vessel is then picked as the naming vessel, and the injected convoy resolver computes a wide
 * formation and, when it allows one, a long formation. The results are converted back to metres.
 * For convoy types, every hull's vessel type is validated before the resolver is asked for the
 * types, which are labelled in the requested language.
 */
package nl.raldarel.bics2.applic.spa.file;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.model.ConvoyDimensionsRequest;
import nl.raldarel.bics2.api.model.ConvoyDimensionsRequestVessel;
import nl.raldarel.bics2.api.model.ConvoyDimensionsResponse;
import nl.raldarel.bics2.api.model.ConvoyTypeList;
import nl.raldarel.bics2.api.model.ConvoyTypeRequest;
import nl.raldarel.bics2.api.model.DimensionsOverride;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.HullDimensionRestrictions;
import nl.raldarel.bics2.api.model.HullDimensions;
import nl.raldarel.bics2.api.model.IdObject;
import nl.raldarel.bics2.applic.config.VesselDimensionsConfig;
import nl.raldarel.bics2.applic.convoy.IConvoyAttributeResolver;
import nl.raldarel.bics2.applic.spa.file.common.IdObjectUtil;
import nl.raldarel.bics2.applic.spa.util.SpaParser;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.util.Numbers;
import nl.raldarel.bics2.common.util.Objects;

public final class SpaConvoyAttributeResolver implements ISpaConvoyAttributeResolver {
	private final IPersonalQueryService personalQueryService;
	private final IConvoyAttributeResolver convoyAttributeResolver;
	private final IConfigQueryService configDataService;

	public SpaConvoyAttributeResolver(final IPersonalQueryService personalQueryService, final IConvoyAttributeResolver convoyAttributeResolver,
			final IConfigQueryService configDataService) {
		this.personalQueryService = personalQueryService;
		this.convoyAttributeResolver = convoyAttributeResolver;
		this.configDataService = configDataService;
	}

	@Override
	public ConvoyDimensionsResponse calculateConvoyDimensions(final ConvoyDimensionsRequest attributes) {
		// Request order is kept because extractNamingVesselDimensions falls back to the first
		// remaining entry. A hull id listed twice keeps its first position but ends up with the
		// later vessel's dimensions.
		Map<String, ConvoyDimensions> vesselDimensions = new LinkedHashMap<>();
		for (ConvoyDimensionsRequestVessel vessel : attributes.getVessels()) {
			ConvoyDimensions dimensions = getVesselDimensions(vessel);
			// Hulls that the personal query service cannot find are skipped without an error, so
			// they simply do not count towards the convoy.
			if (dimensions == null) {
				continue;
			}

			vesselDimensions.put(vessel.getHullId(), dimensions);
		}

		String namingVesselHullId = attributes.getNamingVesselHullId();
		return this.calculateConvoyDimensions(namingVesselHullId, attributes.getConvoyTypeId(), vesselDimensions);
	}

	@Override
	public ConvoyDimensionsResponse calculateConvoyDimensions(final String namingVesselHullId, final String convoyTypeCode,
			final Map<String, ConvoyDimensions> vesselDimensions) {
		// The map is copied because extractNamingVesselDimensions removes the naming vessel from
		// it, and the caller's map must stay unchanged.
		Map<String, ConvoyDimensions> dimensions = Maps.newLinkedHashMap(vesselDimensions);
		ConvoyDimensions namingVesselDimensions = extractNamingVesselDimensions(namingVesselHullId, dimensions);
		// This only happens when no vessel dimensions remain, for example when every hull id was
		// unknown. The answer is then all-zero wide dimensions and no long dimensions.
		if (namingVesselDimensions == null) {
			nl.raldarel.bics2.api.model.ConvoyDimensions wideDimensions = createSpaConvoyDimensions(0, 0, 0, 0);
			return new ConvoyDimensionsResponse().wideDimensions(wideDimensions);
		}

		// The naming vessel is passed separately from the remaining vessels. The final flag is
		// false here and true for the long formation below.
		ConvoyDimensions wideDimensions = convoyAttributeResolver.getConvoyDimensions(convoyTypeCode, namingVesselDimensions, dimensions.values(), false);

		ConvoyDimensionsResponse result = new ConvoyDimensionsResponse().wideDimensions(createSpaConvoyDimensions(wideDimensions.getLengthCm(),
				wideDimensions.getWidthCm(), wideDimensions.getHeightCm(), wideDimensions.getDraughtCm()));

		// Long dimensions are only filled in when the convoy type allows a long formation;
		// otherwise that part of the response stays unset.
		if (convoyAttributeResolver.isLongFormationPossible(convoyTypeCode)) {
			ConvoyDimensions longDimensions = convoyAttributeResolver.getConvoyDimensions(convoyTypeCode, namingVesselDimensions, dimensions.values(), true);
			result.longDimensions(createSpaConvoyDimensions(longDimensions.getLengthCm(), longDimensions.getWidthCm(), longDimensions.getHeightCm(),
					longDimensions.getDraughtCm()));
		}

		return result;
	}

	/**
	 * Height is an Integer rather than an int because getDimensions leaves it null when neither
	 * the override nor the hull has a value.
	 */
	private nl.raldarel.bics2.api.model.ConvoyDimensions createSpaConvoyDimensions(final int lengthCm, final int widthCm, final Integer heightCm,
			final int draughtCm) {
		return new nl.raldarel.bics2.api.model.ConvoyDimensions().lengthM(SpaParser.cmToM(lengthCm)).widthM(SpaParser.cmToM(widthCm))
				.heightM(SpaParser.cmToM(heightCm)).draughtM(SpaParser.cmToM(draughtCm));
	}

	/**
	 * The given hull id wins if it is in the map; otherwise the first entry in iteration order is
	 * used. The chosen entry is removed from the map so it is not counted again among the other
	 * vessels. Example: with entries A, B, C and naming id X, A is returned and B and C remain.
	 */
	private static ConvoyDimensions extractNamingVesselDimensions(final String namingVesselHullId, final Map<String, ConvoyDimensions> vesselDimensions) {
		if (namingVesselHullId != null) {
			ConvoyDimensions result = vesselDimensions.get(namingVesselHullId);
			if (result != null) {
				vesselDimensions.remove(namingVesselHullId);
				return result;
			}
		}

		Iterator<ConvoyDimensions> iter = vesselDimensions.values().iterator();
		if (iter.hasNext()) {
			ConvoyDimensions result = iter.next();
			iter.remove();
			return result;
		}

		return null;
	}

	private ConvoyDimensions getVesselDimensions(final ConvoyDimensionsRequestVessel vessel) {
		Hull hull = personalQueryService.findHullByDomainKey(vessel.getHullId());
		if (hull == null) {
			return null;
		}

		return getDimensions(hull, vessel.getOverride());
	}

	/**
	 * Each override, converted from metres to centimetres, takes precedence over the hull's stored
	 * value. With neither value present, length, width and draught become 0 while height stays
	 * null. The override object must be non-null, because its getters are called directly.
	 */
	private static ConvoyDimensions getDimensions(final Hull hull, final DimensionsOverride vesselOverrides) {
		int lengthCm = Numbers.nullToZero(Objects.<Integer>findNonNull(SpaParser.mToCm(vesselOverrides.getLengthM()), hull.getLengthCm()));
		int widthCm = Numbers.nullToZero(Objects.<Integer>findNonNull(SpaParser.mToCm(vesselOverrides.getWidthM()), hull.getWidthCm()));
		Integer heightCm = Objects.<Integer>findNonNull(SpaParser.mToCm(vesselOverrides.getHeightM()), hull.getHeightCm());
		int draughtCm = Numbers.nullToZero(Objects.<Integer>findNonNull(SpaParser.mToCm(vesselOverrides.getDraughtM()), hull.getMaxDraughtCm()));

		return new ConvoyDimensions(lengthCm, widthCm, heightCm, draughtCm);
	}

	@Override
	public ConvoyTypeList calculateConvoyTypes(final ELanguage language, final ConvoyTypeRequest request) throws ValidationException {
		List<String> allHullIds = request.getAllHullIds();
		String namingVesselHullId = request.getNamingVesselHullId();

		ConvoyTypeList convoyTypeList = new ConvoyTypeList();

		// Without a naming vessel the first hull id takes its place. With no hulls at all, an
		// empty type list is returned and no hull is looked up.
		if (Strings.isNullOrEmpty(namingVesselHullId)) {
			// Naming vessel maybe we use the first we get, or else no options at all
			if (allHullIds.isEmpty()) {
				return convoyTypeList.convoyTypes(Collections.<IdObject>emptyList());
			}

			namingVesselHullId = allHullIds.iterator().next();
		}

		List<String> typeIdsForOtherVessels = new ArrayList<>();
		// Every occurrence of the naming hull id is left out of this list. Any other hull without
		// a vessel type throws here, before the resolver is called.
		for (String hullId : request.getAllHullIds()) {
			if (!hullId.equals(namingVesselHullId)) {
				typeIdsForOtherVessels.add(getValidatedVesselType(hullId).getDomainKey());
			}
		}

		VesselType namingHullType = getValidatedVesselType(namingVesselHullId);
		List<IdObject> convoyTypes = convoyAttributeResolver.getConvoyTypes(namingHullType.getDomainKey(), typeIdsForOtherVessels).stream()
				.map(vesselType -> IdObjectUtil.createIdObject(vesselType, language)).collect(Collectors.toList());
		return convoyTypeList.convoyTypes(convoyTypes);
	}

	private VesselType getValidatedVesselType(final String hullId) throws ValidationException {
		// An unknown hull id fails here with a NullPointerException, while
		// calculateConvoyDimensions skips unknown hulls. Only a hull that exists but has no type
		// gives the ValidationException below.
		VesselType type = Preconditions.checkNotNull(personalQueryService.findHullByDomainKey(hullId)).getType();
		if (type == null) {
			throw new ValidationException(EAMError.VESSEL_TYPE_NOT_SET);
		}

		return type;
	}

	@Override
	public HullDimensionRestrictions calculateHullDimensionRestrictions(final HullDimensions attributes) {
		// The maximum length and width come from global config thresholds for the given values,
		// while the maximum draught is the given draught itself. The minimum keeps the given
		// length and width with a draught of zero. Height is set in neither result.
		VesselDimensionsConfig vesselDimensionsConfig = configDataService.getGlobalConfig(VesselDimensionsConfig.class);
		BigDecimal maximumLengthThreshold = vesselDimensionsConfig.getMaximumLengthThreshold(attributes.getLengthM());
		BigDecimal maximumWidthThreshold = vesselDimensionsConfig.getMaximumWidthThreshold(attributes.getWidthM());
		final BigDecimal maximumDraughtThreshold = attributes.getDraughtM();

		HullDimensions spaHullMaximumDimensions = new HullDimensions().lengthM(maximumLengthThreshold).widthM(maximumWidthThreshold)
				.draughtM(maximumDraughtThreshold);
		HullDimensions spaHullMinimumDimensions = new HullDimensions().lengthM(attributes.getLengthM()).widthM(attributes.getWidthM()).draughtM(BigDecimal.ZERO);

		return new HullDimensionRestrictions().maximumDimensions(spaHullMaximumDimensions).minimumDimensions(spaHullMinimumDimensions);
	}
}
