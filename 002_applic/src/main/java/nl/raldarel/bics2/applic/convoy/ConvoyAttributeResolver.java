/*
 * Answers convoy questions from configuration and reference data. Dimension and long-formation
 * checks go to a ConvoyDimensionsCalculator built per call, while getConvoyTypes narrows the
 * possible convoy vessel types itself. That narrowing starts with a maritime shortcut, then reads
 * the vessel type configuration entries and filters them on the push/tow and tank flags. It then
 * prefers entries matching the vessel count and looks up each survivor in the reference service.
 * When configuration gives nothing to go on, all convoy types are returned. The only state is the
 * two services passed to the constructor.
 */
package nl.raldarel.bics2.applic.convoy;

import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.config.VesselTypeConfig;
import nl.raldarel.bics2.common.config.VesselTypeConfigEntry;
import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.convoy.ConvoyDimensionsCalculator;
import nl.raldarel.bics2.common.convoy.UnsupportedConvoyTypeException;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.util.Strings;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Context provider for convoy attributes.
 */
public final class ConvoyAttributeResolver implements IConvoyAttributeResolver {
  private static final Logger LOG = Log.getLogger();

  private final IConfigQueryService configService;
  private final IReferenceQueryService referenceService;

  /**
   * Constructor.
   *
   * @param configService
   * @param referenceQueryService
   */
  public ConvoyAttributeResolver(final IConfigQueryService configService, final IReferenceQueryService referenceQueryService) {
    this.configService = configService;
    this.referenceService = referenceQueryService;
  }

  @Override
  public ConvoyDimensions getConvoyDimensions(final String convoyTypeCode,
      final ConvoyDimensions nameGivingVesselDimensions, final Collection<ConvoyDimensions> otherVesselDimensions,
      final boolean isLongFormation) {
    // A new calculator is created on each call, and it reads its settings through the config
    // service.
    final ConvoyDimensionsCalculator calculator = new ConvoyDimensionsCalculator(this.configService);
    try {
      return calculator.computeConvoyDimensions(convoyTypeCode, nameGivingVesselDimensions, otherVesselDimensions,
          isLongFormation);
    } catch (final UnsupportedConvoyTypeException e) {
      LOG.warn("Could not found vessel type configuration entry for convoy type type: {}", convoyTypeCode);
      // An unsupported convoy type is logged and answered with all-zero dimensions, so callers get
      // zeros instead of an exception.
      return new ConvoyDimensions(0, 0, 0, 0);
    }
  }

  @SuppressWarnings("PMD.CyclomaticComplexity")
  @Override
  public Collection<VesselType> getConvoyTypes(final String nameGivingVesselTypeId,
      final Collection<String> otherVesselTypes) {
    // A null or blank id fails here with IllegalArgumentException, before isMaritime runs a regex
    // on it.
    Preconditions.checkArgument(!Strings.isNullOrBlank(nameGivingVesselTypeId), "nameGivingVesselTypeId cannot be empty");
    if (isMaritime(nameGivingVesselTypeId)) {
      // Maritime ids bypass configuration. Only the pairing accepted by isSleepbootZee yields a
      // single type, looked up by code "1602"; every other maritime combination gives an empty
      // list.
      return isSleepbootZee(nameGivingVesselTypeId, otherVesselTypes) ? //
          Collections.singletonList(this.referenceService.findVesselTypeByUNRec28("1602")) : //
          Collections.emptyList();
    }
    final VesselTypeConfig vesselTypeCfg = this.configService.getGlobalConfig(VesselTypeConfig.class);
    final VesselTypeConfigEntry nameGivingCfgEntry = vesselTypeCfg.findConvoyConfigEntry(nameGivingVesselTypeId);
    if (nameGivingCfgEntry == null) {
      LOG.warn("Could not find vessel type configuration entry for vessel type id: {}", nameGivingVesselTypeId);
      // without a config entry for the name giving vessel, all available convoy types are possible
      return this.referenceService.getAllConvoyTypes();
    }
    // config entries of the other vessels; vessels without a config entry are skipped
    final Collection<VesselTypeConfigEntry> attributesForVessels = getConfigEntriesForVessels(vesselTypeCfg, otherVesselTypes);
    // For example, a name-giving entry with pushTow true and tank false, plus one configured tank
    // vessel, keeps only candidates with pushTow true and tank true.
    Collection<VesselTypeConfigEntry> candidates = vesselTypeCfg.allConvoyAttributes().stream() //
        .filter(Objects::nonNull) //
        .filter(candidate -> candidateHasSamePushTowValueNameGivingShip(nameGivingCfgEntry, candidate)) //
        .filter(candidate -> candidateHasSameTankValueAsVessels(nameGivingCfgEntry, attributesForVessels, candidate)) //
        .collect(Collectors.toList());
    if (candidates.isEmpty()) {
      // no candidates? return all
      return this.referenceService.getAllConvoyTypes();
    }
    // prefer candidates having also the same number of vessels, if there are any
    final Collection<VesselTypeConfigEntry> matchingNumberOfVessels = candidates.stream() //
        .filter(candidate -> candidateMatchesNumberOfVessels(otherVesselTypes, candidate)) //
        .collect(Collectors.toList());
    // With two other vessel ids, candidates with nrOfVessels 3 are preferred; if none has that
    // count, the wider set is kept.
    if (!matchingNumberOfVessels.isEmpty()) {
      candidates = matchingNumberOfVessels;
    }
    return getVesselTypesForCandidates(candidates);
  }

  private boolean candidateMatchesNumberOfVessels(final Collection<String> otherVesselTypes,
      final VesselTypeConfigEntry candidate) {
    // The +1 counts the name-giving vessel. The size also includes ids without a config entry,
    // which the tank check skips.
    return candidate.getNrOfVessels() == otherVesselTypes.size() + 1;
  }

  private boolean candidateHasSameTankValueAsVessels(final VesselTypeConfigEntry nameGivingCfgEntry,
      final Collection<VesselTypeConfigEntry> attributesForVessels, final VesselTypeConfigEntry candidate) {
    // A new stream is built for each candidate because a stream can be consumed only once.
    // Including the name-giving entry lets that vessel alone make the convoy count as tank.
    final Stream<VesselTypeConfigEntry> vesselStream = Stream.concat(attributesForVessels.stream(), Stream.of(nameGivingCfgEntry));
    return isTankUsed(vesselStream) == candidate.isTank();
  }

  private boolean candidateHasSamePushTowValueNameGivingShip(final VesselTypeConfigEntry nameGivingCfgEntry,
      final VesselTypeConfigEntry candidate) {
    return nameGivingCfgEntry.isPushTow() == candidate.isPushTow();
  }

  private Collection<VesselType> getVesselTypesForCandidates(final Collection<VesselTypeConfigEntry> candidates) {
    return candidates.stream() //
        .map(candidate -> this.referenceService.findVesselTypeByUNRec28(candidate.getVesselTypeId())) //
        .collect(Collectors.toList());
  }

  private static boolean isTankUsed(final Stream<VesselTypeConfigEntry> attributesForVessels) {
    return attributesForVessels.anyMatch(VesselTypeConfigEntry::isTank);
  }

  private static Collection<VesselTypeConfigEntry> getConfigEntriesForVessels(final VesselTypeConfig convoyConfig,
      final Collection<String> otherVesselTypeIds) {
    // Other vessels without a config entry are dropped here, so they cannot affect the tank check.
    return otherVesselTypeIds.stream() //
        .map(convoyConfig::findConvoyConfigEntry) //
        .filter(Objects::nonNull) //
        .collect(Collectors.toList());
  }

  @Override
  public boolean isLongFormationPossible(final String convoyTypeCode) {
    return new ConvoyDimensionsCalculator(this.configService).isLongFormationPossible(convoyTypeCode);
  }

  private static boolean isMaritime(final String vesselTypeId) {
    // The regex must match the whole string: four digits starting with 15, 16 or 17, so "1601"
    // matches and "16010" does not.
    return vesselTypeId.matches("1[567]\\d{2}");
  }

  private static boolean isSleepbootZee(final String nameGivingVesselTypeId, final Collection<String> otherVesselTypes) {
    if (!"1601".equals(nameGivingVesselTypeId)) {
      return false;
    }
    // Exactly one other vessel is required; none or several gives false.
    if (otherVesselTypes.size() != 1) {
      return false;
    }
    final String otherVesselType = otherVesselTypes.iterator().next();
    return List.of("1606", "1700", "1724", "1780", "1781", "1782").contains(otherVesselType);
  }
}
