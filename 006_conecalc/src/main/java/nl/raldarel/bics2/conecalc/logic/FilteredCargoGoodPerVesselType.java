package nl.raldarel.bics2.conecalc.logic;

import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.api.ICCHull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Filters out cargo that is not contributing.
 *
 */
final class FilteredCargoGoodPerVesselType {

    private static final Logger LOG = LoggerFactory.getLogger(FilteredCargoGoodPerVesselType.class.getName());

    /**
     * Grouped by vessel type, then hull, then cargo. Adding the same cargo to the same hull again
     * replaces its good.
     */
    private final Map<ECCVesselType, Map<ICCHull, Map<ICCCargo, ICCDangerousGood>>> helper = new EnumMap<>(ECCVesselType.class);

    /**
     * Only cargo with a dangerous good that is not flagged as limited or excepted quantity is
     * stored.
     */
    public void addIfContributingCargo(final ICCHull hull, final ICCCargo cargo, final ICCDangerousGood good) {
        // discard if not a dangerous good
        if (good == null) {
            LOG.debug("Ignoring cargo nr {} in hull nr {} as it is not dangerous.", cargo.getCargoId(), hull.getHullId());
            return;
        }

        // filter as limited or excepted quantity
        if (isLimitedOrExceptedQuantity(cargo)) {
            LOG.debug("Ignoring good in limited quantity or excepted good: {}.", good);
            return;
        }

        // Determine vessel type
        ECCVesselType vesselType = ECCVesselType.getVesselType(hull);
        helper.putIfAbsent(vesselType, new HashMap<>());

        Map<ICCHull, Map<ICCCargo, ICCDangerousGood>> hullCargos = helper.get(vesselType);
        hullCargos.putIfAbsent(hull, new HashMap<>());

        hullCargos.get(hull).put(cargo, good);
    }

    /**
     * Stream.toList gives an unmodifiable list. A cargo stored under several hulls appears once
     * per hull. Cargo ids must be comparable and non-null for the sort.
     */
    public List<ICCCargo> getAllContributingCargo() {
        // all collected cargo, sorted by cargo id
        return helper
                .values()
                .stream()
                .flatMap(map -> map.values().stream())
                .flatMap(map -> map.keySet().stream())
                .sorted(Comparator.comparing(ICCCargo::getCargoId))
                .toList();
    }

    /**
     * Returns all cargo goods for the hull.
     *
     * @param hull The hull to get cargo goods for.
     * @return All cargo goods or an empty result.
     */
    public Map<ICCCargo, ICCDangerousGood> getCargoGoodPerHull(final ICCHull hull) {
        // Determine vessel type
        ECCVesselType vesselType = ECCVesselType.getVesselType(hull);
        Map<ICCHull, Map<ICCCargo, ICCDangerousGood>> hullCargos = helper.get(vesselType);

        if (hullCargos != null) {
            Map<ICCCargo, ICCDangerousGood> cargoGoods = hullCargos.get(hull);

            if (cargoGoods != null) {
                return cargoGoods;
            }
        }

        return Collections.emptyMap();
    }

    /**
     * Returns the vessel types in which cargo goods can be found.
     *
     * @return The vessel types or an empty set.
     */
    public Set<ECCVesselType> getVesselTypes() {
        Set<ECCVesselType> types = helper.keySet();

        // EnumSet.copyOf throws on an empty collection that is not an EnumSet, hence the guard.
        if (!types.isEmpty()) {
            return EnumSet.copyOf(types);
        }

        return Collections.emptySet();
    }

    /**
     * Returns all cargo goods for a specific vessel type. This is a
     * calculation and therefore a copy.
     *
     * @param vesselType The vessel type.
     * @return The cargoGoods.
     */
    public Map<ICCCargo, ICCDangerousGood> getAllCargoGoodsForVesselType(final ECCVesselType vesselType) {
        // A cargo stored under several hulls ends up once, with the good from whichever hull is
        // copied last.
        Map<ICCHull, Map<ICCCargo, ICCDangerousGood>> hullCargos = helper.get(vesselType);
        Map<ICCCargo, ICCDangerousGood> result = new HashMap<>();

        if (hullCargos != null) {
            for (Map<ICCCargo, ICCDangerousGood> entry : hullCargos.values()) {
                result.putAll(entry);
            }
        }

        return result;
    }

    /**
     * A null flag counts as not limited or excepted.
     */
    private static boolean isLimitedOrExceptedQuantity(final ICCCargo cargo) {
        boolean limitedOrExceptedQuantity =  false;

        if (cargo.getLimitedOrExceptedQuantity() != null) {
            limitedOrExceptedQuantity = cargo.getLimitedOrExceptedQuantity();
        }

        return limitedOrExceptedQuantity;
    }

}
