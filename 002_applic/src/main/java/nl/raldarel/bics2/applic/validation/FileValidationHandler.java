/*
 * Validates a cargo voyage compound, throwing a ValidationException at the first problem found.
 * validate runs, in order, the structural checks of the compound validator, a per-hull tonnage
 * check, a provider check and a property-sheet check keyed by the provider of the first reporting
 * point. validateForReporting is a separate static pass for signalling and container consistency
 * that validate does not call. The instance holds two collaborators, an entity resolver for
 * reference and personal data and a config service for global settings, which only the provider
 * and tonnage checks use.
 */
package nl.raldarel.bics2.applic.validation;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.config.GlobalPropertySheetConfig;
import nl.raldarel.bics2.applic.config.VesselTonnageConfig;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.ContainerTypeLogic;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.compound.CompoundHelper;
import nl.raldarel.bics2.common.entity.compound.validator.ICargoVoyageValidator;
import nl.raldarel.bics2.common.entity.file.Container;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.ESignalling;

/**
 * Validates the contents of a {@link CPCargoVoyage cargo voyage} compound. Methods in this class use {@link ValidationException} to signal invalid
 * data.
 */
public final class FileValidationHandler
{
    /**
     * Resolves providers (reference data) and hulls (personal data) by domain key.
     */
    private final IDomainEntityResolver domainEntityResolver;
    private final IConfigQueryService configDataService;

    public FileValidationHandler(final IDomainEntityResolver domainEntityResolver, final IConfigQueryService configDataService)
    {
        this.domainEntityResolver = domainEntityResolver;
        this.configDataService = configDataService;
    }

    /**
     * Order matters: getValidatedProvider, whose result is discarded, throws if the first
     * reporting point or its provider is missing. That guarantees reportingPoint is non-null when
     * getProviderId() is called two lines later.
     */
    public void validate(final CPCargoVoyage cpCargoVoyage, final boolean softValidation) throws ValidationException
    {
        validateCargoVoyage(cpCargoVoyage, softValidation);
        validateVesselTonnage(cpCargoVoyage);
        getValidatedProvider(cpCargoVoyage.entity());
        final ReportingPoint reportingPoint = cpCargoVoyage.entity().getFirstReportingPoint();
        // The global property sheet is looked up once per call, and the entry for this voyage's
        // provider id selects which fields are required.
        GlobalPropertySheetConfig globalConfig = configDataService.getGlobalConfig(GlobalPropertySheetConfig.class);
        PropertySheetValidator.validate(cpCargoVoyage, globalConfig.getEntry(reportingPoint.getProviderId()));
    }

    private static void validateCargoVoyage(final CPCargoVoyage cpCargoVoyage, final boolean softValidation) throws ValidationException
    {
        // The time checks run only when softValidation is true; all other checks always run, in
        // this order, ending with one check per consignment.
        final ICargoVoyageValidator validator = CompoundHelper.createCargoVoyageValidator(cpCargoVoyage);
        validator.validateMinimalDataPresent();
        if (softValidation)
        {
            validateTimes(cpCargoVoyage, validator);
        }
        validator.validatePassagePoints();
        validator.validateVoyageDetails();
        validator.validateVesselCargo();
        validator.validateConvoyDimensions();
        validator.validateSignalling();
        validator.validateTankerSignalling(cpCargoVoyage);
        for (final CPConsignment consignment : cpCargoVoyage.getConsignments())
        {
            validator.validate(consignment);
        }
    }

    /**
     * Static and independent of validate: signalling is checked before containers, so a voyage
     * failing both reports the signalling error.
     */
    public static void validateForReporting(final CPCargoVoyage cpCargoVoyage) throws ValidationException
    {
        validateSignalling(cpCargoVoyage);
        validateContainers(cpCargoVoyage);
    }

    /**
     * The same error is thrown whether the waypoint times fail or any single consignment's times
     * fail; consignments are not checked when the waypoint times already fail.
     */
    private static void validateTimes(final CPCargoVoyage cargoVoyage, final ICargoVoyageValidator validator) throws ValidationException
    {
        if (validator.validateWaypointTimes())
        {
            for (final CPConsignment consignment : cargoVoyage.getConsignments())
            {
                if (!validator.validateTimes(consignment))
                {
                    throw new ValidationException(EAMError.WAYPOINT_OR_CONSIGNMENT_TIME_MISMATCH);
                }
            }
        }
        else
        {
            throw new ValidationException(EAMError.WAYPOINT_OR_CONSIGNMENT_TIME_MISMATCH);
        }
    }

    /**
     * Three steps, each with its own error: the first reporting point must exist, its provider id
     * must resolve to a Provider (no extra info is attached), and that provider must support the
     * unit's message type.
     */
    public Provider getValidatedProvider(final ReportingUnitEntity reportingUnit) throws ValidationException
    {
        final ReportingPoint reportingPoint = AMValidator.getValidatedReportingPoint(reportingUnit);
        final Provider provider = AMValidator.checkPresent(domainEntityResolver.findReferenceEntityByDomainKey(Provider.class, reportingPoint.getProviderId()),
                EAMError.REPORTING_UNIT_NO_PROVIDER_FOUND);
        if (!provider.supportsMessageType(reportingUnit.getMessageType()))
        {
            throw new ValidationException(EAMError.PROVIDER_MESSAGE_NOT_SUPPORTED);
        }
        return provider;
    }

    /**
     * Sums gross weight per hull across all consignments, then compares each sum with the
     * threshold the config derives from that hull's capacity. For example, items of 3000 kg and
     * 4500 kg on hull key A give 7500; the check fails only if the threshold is below 7500, so an
     * equal threshold passes. Hulls without a recorded capacity are skipped.
     */
    void validateVesselTonnage(final CPCargoVoyage cpCargoVoyage) throws ValidationException
    {
        final Map<String, Long> hullTonnage = new HashMap<>();

        for (final CPConsignment consignment : cpCargoVoyage.getConsignments())
        {
            for (final GoodItem goodItem : consignment.getGoodItems())
            {
                final String hullKey = goodItem.getHull().getDomainKey();
                // HashMap.get returns null for a hull not seen yet, so the first item of each hull
                // starts from zero.
                long tonnage = nullToZero(hullTonnage.get(hullKey));
                tonnage += goodItem.getGrossWeightKg();
                hullTonnage.put(hullKey, tonnage);
            }
        }

        final VesselTonnageConfig vesselTonnageConfig = configDataService.getGlobalConfig(VesselTonnageConfig.class);

        for (final Map.Entry<String, Long> entry : hullTonnage.entrySet())
        {
            // Each distinct hull key is resolved once; an unknown key throws HULL_NOT_FOUND with
            // that key attached.
            final Hull hull = AMValidator.checkPresent(domainEntityResolver.findPersonalEntityByDomainKey(Hull.class, entry.getKey()), EAMError.HULL_NOT_FOUND,
                    entry.getKey());
            if (hull.getCargoCapacityKg() != null
                && vesselTonnageConfig.getCargoThreshold(hull.getCargoCapacityKg()) < entry.getValue())
            {
                throw new ValidationException(EAMError.TONNAGE_EXCEEDS_CARGO_CAPACITY, hull.getName());
            }
        }
    }

    /**
     * Unboxing a null Long would throw NullPointerException, so an absent value becomes 0.
     */
    private static long nullToZero(final Long value)
    {
        return value == null ? 0 : value;
    }

    /**
     * Signalling is required only when at least one good item is dangerous; a voyage with no
     * dangerous goods may leave it null.
     */
    private static void validateSignalling(final CPCargoVoyage cpCargoVoyage) throws ValidationException
    {
        final ESignalling signalling = cpCargoVoyage.entity().getSignalling();
        if (signalling == null)
        {
            final boolean hasDangerousGoods = cpCargoVoyage.getConsignments().stream()
                .flatMap(c -> c.getGoodItems().stream())
                .anyMatch(GoodItem::isDangerousGood);
            if (hasDangerousGoods)
            {
                throw new ValidationException(EAMError.CARGO_VOYAGE_NO_SIGNALLING_SET);
            }
        }
    }

    /**
     * Good items without a container are ignored. Each containerised item is indexed twice, by
     * container number and by stowage location, and only keys shared by two or more items are
     * checked further.
     */
    private static void validateContainers(final CPCargoVoyage cpCargoVoyage) throws ValidationException
    {
        final ListMultimap<String, GoodItem> goodsPerContainerNumber = ArrayListMultimap.create();
        final ListMultimap<String, GoodItem> goodsPerStowageLocation = ArrayListMultimap.create();
        for (final CPConsignment consignment : cpCargoVoyage.getConsignments())
        {
            for (final GoodItem good : consignment.getGoodItems())
            {
                final Container container = good.getContainer();
                if (container != null)
                {
                    goodsPerContainerNumber.put(container.getNumber(), good);
                    goodsPerStowageLocation.put(container.getStowageLocation(), good);
                }
            }
        }

        for (final String number : goodsPerContainerNumber.keySet())
        {
            final List<GoodItem> goodItems = goodsPerContainerNumber.get(number);
            if (goodItems.size() > 1)
            {
                validateSameContainer(goodItems);
            }
        }
        for (final String location : goodsPerStowageLocation.keySet())
        {
            final List<GoodItem> goodItems = goodsPerStowageLocation.get(location);
            if (goodItems.size() > 1)
            {
                validateUniqueStowageLocation(goodItems);
            }
        }
    }

    /**
     * Per hull, a stowage location may hold at most one container that is not smaller than 20ft.
     *
     * @param goods The good items sharing one stowage location.
     */
    private static void validateUniqueStowageLocation(final List<GoodItem> goods) throws ValidationException
    {
        // HashMultimap keeps a set per key, so equal GoodItem instances under the same hull are
        // stored once.
        final Multimap<String, GoodItem> goodsPerHull = HashMultimap.create();
        for (final GoodItem good : goods)
        {
            goodsPerHull.put(good.getHull().getDomainKey(), good);
        }

        for (final String hullDomainKey : goodsPerHull.keySet())
        {
            // Counts distinct container numbers among this hull's containers that are not smaller
            // than 20ft. Two items in container X and one in container Y at this location on the
            // same hull give 2 and throw; one such container plus any number of smaller ones gives
            // at most 1 and passes.
            final long numContainerNumbers = goodsPerHull.get(hullDomainKey).stream()
                    .filter(good -> !ContainerTypeLogic.isSmallerThan20Ft(good.getContainer().getType().getContId()))
                    .map(good -> good.getContainer().getNumber())
                    .distinct()
                    .count();
            if (numContainerNumbers > 1)
            {
                // All items in goods share one stowage location, so the first item's location
                // identifies it.
                throw new ValidationException(EAMError.CARGO_VOYAGE_DUPLICATE_STOWAGE_LOCATION, goods.get(0).getContainer().getStowageLocation());
            }
        }
    }

    /**
     * Validates that given goods items are for the same hull, container type and stowage location.
     *
     * @param goods The good items sharing one container number.
     */
    private static void validateSameContainer(final List<GoodItem> goods) throws ValidationException
    {
        // The first item serves as the reference; the loop also compares it with itself, which
        // always matches.
        final Hull hull = goods.get(0).getHull();
        final Container container = goods.get(0).getContainer();

        for (final GoodItem good : goods)
        {
            final Container otherContainer = good.getContainer();
            // Hull and container type are compared by domain key and stowage location by equals;
            // any single mismatch throws for the whole container number.
            if (good.getHull().getDomainKey().equals(hull.getDomainKey())
                    && otherContainer.getType().getDomainKey().equals(container.getType().getDomainKey())
                    && otherContainer.getStowageLocation().equals(container.getStowageLocation()))
            {
                continue;
            }
            // All items share this container number because they were grouped by it.
            throw new ValidationException(EAMError.CARGO_VOYAGE_INVALID_CONTAINERS, goods.get(0).getContainer().getNumber());
        }
    }
}
