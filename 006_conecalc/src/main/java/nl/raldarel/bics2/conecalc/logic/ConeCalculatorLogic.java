/*
 * Computes the overall signal for a vessel from its hulls and cargo. calculate checks its
 * arguments and delegates to calculateInternal. That method resolves each cargo's dangerous good
 * and groups the contributing cargo per vessel type, then checks every hull for a transport ban,
 * and only when no ban results computes cones per vessel type. Partial results are merged through
 * CCIntermediateResult.combine and finished with finalizeHulls. Any runtime failure is first
 * reported to the listener and then rethrown as the checked ConeCalculationException.
 */
package nl.raldarel.bics2.conecalc.logic;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.conecalc.api.ConeCalculationException;
import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ECCResultReason;
import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.api.ICCInput;
import nl.raldarel.bics2.conecalc.api.ICCResultInfo;
import nl.raldarel.bics2.conecalc.api.IDangerousGoodSupplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConeCalculatorLogic {

    public final static long DEFAULT_SINGLEWALL_MAXWEIGHT_KG = 1_100_000L;

    /**
     * Debug separators: thirty dashes around a whole calculation, fifteen " -" pairs between
     * vessel types.
     */
    private final static String HARD_SEPARATOR = Strings.repeat("-", 30);
    private final static String SOFT_SEPARATOR = Strings.repeat(" -", 15);

    private final static Logger LOG = LoggerFactory.getLogger(ConeCalculatorLogic.class.getName());

    /**
     * Static methods only; no instances.
     */
    private ConeCalculatorLogic() {
    }

    /**
     * All four arguments must be non-null. On success the result is returned; on failure the
     * listener is told before the exception is thrown.
     */
    public static ICCResultInfo calculate(
            final ICCInput input,
            final IDangerousGoodSupplier supplier,
            final ICCConfig config,
            final ICCMessageEventListener errorHandler) throws ConeCalculationException {
        Preconditions.checkNotNull(input);
        Preconditions.checkNotNull(supplier);
        Preconditions.checkNotNull(config);
        Preconditions.checkNotNull(errorHandler);
        // Stays null when calculateInternal throws, which makes the final log line print ERROR.
        ICCResultInfo result = null;
        try {
            LOG.debug(HARD_SEPARATOR);
            result = calculateInternal(input, supplier, config);
            return result;
        } catch (CCInternalException e) {
            handleError(errorHandler, e);
            throw new ConeCalculationException(e.getMessage(), e);
        } catch (RuntimeException e) {
            handleError(errorHandler, e);
            throw new ConeCalculationException("Error in ConeCalculation.", e);
        } finally {
            LOG.debug("Cone calculation result: {}.", result == null ? "ERROR" : result.getResult());
            LOG.debug(HARD_SEPARATOR);
        }
    }

    /**
     * A ban found in the first phase returns at once without computing cones.
     */
    private static ICCResultInfo calculateInternal(
            final ICCInput input,
            final IDangerousGoodSupplier supplier,
            final ICCConfig config) {
        List<ICCHull> hulls = input.getHulls();
        FilteredCargoGoodPerVesselType cargoGoodPerVesselType = getCargosPerVesselType(hulls, input.getCargos(), supplier);
        CCIntermediateResult currentResult = getTransportBanResult(config, hulls, cargoGoodPerVesselType);
        // TRANSPORT_BAN is the top-ranked result, so no cone result could outrank it.
        if (currentResult != null && currentResult.getResult() == ECCResult.TRANSPORT_BAN) {
            // shortcut: transport bans are most important, no need to calculate cones:
            return currentResult.finalizeHulls(hulls);
        }

        LOG.debug("No transport bans found, computing cones.");
        CCIntermediateResult result = getConeResult(cargoGoodPerVesselType);

        // Happens when no cargo contributed to any vessel type, so no type was evaluated.
        if (result == null) {
            // no vessel type with contributing cargo:
            result = new CCIntermediateResult(ECCResult.NO_SIGNAL, getReason(hulls));
        }
        // A NO_SIGNAL outcome lists every contributing cargo, replacing whatever cargos the
        // winning result carried.
        if (result.getResult() == ECCResult.NO_SIGNAL) {
            result.setCargos(cargoGoodPerVesselType.getAllContributingCargo());
        }
        return result.finalizeHulls(hulls);
    }

    /**
     * Evaluates each vessel type separately on its own cargo and merges the type results; returns
     * null when there are no vessel types.
     */
    private static CCIntermediateResult getConeResult(final FilteredCargoGoodPerVesselType cargoGoodPerVesselType) {
        CCIntermediateResult result = null;
        for (ECCVesselType vesselType : cargoGoodPerVesselType.getVesselTypes()) {
            LOG.debug(SOFT_SEPARATOR);
            LOG.debug("Determining cone calculation for hull of vessel type {}.", vesselType.name());
            Map<ICCCargo, ICCDangerousGood> cargosPerVesselType = cargoGoodPerVesselType.getAllCargoGoodsForVesselType(vesselType);
            CCIntermediateResult typeResult = vesselType.calculateSignal(cargosPerVesselType);
            result = combineResults(result, typeResult);
            LOG.debug("Cone calculation result for vessel type {}: {}, combined result: {}.", vesselType.name(), typeResult, result);
        }
        return result;
    }

    /**
     * Each hull's ban logic is chosen from that hull and sees only that hull's cargo; a null from
     * the logic means that hull adds nothing. The result is null if no hull produced one.
     */
    private static CCIntermediateResult getTransportBanResult(
            final ICCConfig config,
            final List<ICCHull> hulls,
            final FilteredCargoGoodPerVesselType cargoGoodPerVesselType) {
        CCIntermediateResult result = null;
        for (ICCHull hull : hulls) {
            LOG.debug("Determining transportban for hull {}.", hull.getHullId());
            ETransportBanLogic logic = ETransportBanLogic.getTransportLogic(hull);
            Map<ICCCargo, ICCDangerousGood> cargoGoods = cargoGoodPerVesselType.getCargoGoodPerHull(hull);
            CCIntermediateResult intermediateResult = logic.getBannedCargoResult(config, hull, cargoGoods);
            if (intermediateResult != null) {
                result = combineResults(result, intermediateResult);
            }
        }
        return result;
    }

    /**
     * Lets the first partial result seed the merge, since combine needs a non-null receiver.
     */
    private static CCIntermediateResult combineResults(final CCIntermediateResult result, final CCIntermediateResult typeResult) {
        if (result == null) {
            return typeResult;
        }
        return result.combine(typeResult);
    }

    /**
     * Only the first hull decides: a sea bulk or sea tanker ban logic gives NO_SIGNAL_SEA, and
     * anything else, including an empty hull list, gives NO_SIGNAL_INLAND.
     */
    private static ECCResultReason getReason(final List<ICCHull> hulls) {
        if (!hulls.isEmpty()) {
            ICCHull hull = hulls.get(0);
            ETransportBanLogic logic = ETransportBanLogic.getTransportLogic(hull);
            if (logic == ETransportBanLogic.SEABULK || logic == ETransportBanLogic.SEATANKER) {
                return ECCResultReason.NO_SIGNAL_SEA;
            }
        }
        return ECCResultReason.NO_SIGNAL_INLAND;
    }

    private static void handleError(final ICCMessageEventListener errorHandler, final RuntimeException e) {
        // The source tag is "CCS@" plus the current local date-time.
        errorHandler.detectedError("CCS@" + LocalDateTime.now(), e.getMessage());
    }

    /**
     * getGood runs for every cargo before addIfContributingCargo decides, so a failed lookup
     * aborts the calculation even for cargo that would not contribute. A cargo whose hull id
     * matches no hull gets null from the map.
     */
    private static FilteredCargoGoodPerVesselType getCargosPerVesselType(
            final List<ICCHull> hulls,
            final List<ICCCargo> cargos,
            final IDangerousGoodSupplier supplier) {
        Map<String, ICCHull> hullsByNumber = mapHullsById(hulls);
        FilteredCargoGoodPerVesselType result = new FilteredCargoGoodPerVesselType();
        for (ICCCargo cargo : cargos) {
            ICCHull hull = hullsByNumber.get(cargo.getHullId());
            result.addIfContributingCargo(hull, cargo, getGood(cargo, hull, supplier));
        }
        return result;
    }

    /**
     * A non-blank ADN code is trimmed and used alone. Otherwise the UN number fields are used with
     * the vessel type of the hull's inland equivalent. A null answer from either lookup throws
     * CCInternalException.
     */
    private static ICCDangerousGood getGood(final ICCCargo cargo, final ICCHull hull, final IDangerousGoodSupplier supplier) {
        String adnCode = cargo.getAdnCode();
        if (adnCode != null && !adnCode.trim().isEmpty()) {
            ICCDangerousGood result = supplier.get(adnCode.trim());
            if (result == null) {
                throw new CCInternalException("Could not find good for adnCode '" + adnCode + "'.");
            }
            return result;
        }
        ICCDangerousGood good = supplier.get(
                cargo.getUnNumber(),
                cargo.getAdnClass(),
                cargo.getAdnClassificationCode(),
                cargo.getPackingGroup(),
                InlandEquivalent.getHullUNRec(hull).getVesselType());
        if (good == null) {
            throw new CCInternalException(
                    "Could not find good for cargo number " + cargo.getCargoId() + ", hull number " + hull.getHullId());
        }
        return good;
    }

    /**
     * When hull ids repeat, the later hull replaces the earlier one.
     */
    private static Map<String, ICCHull> mapHullsById(final List<ICCHull> hulls) {
        Map<String, ICCHull> result = new HashMap<>();
        for (ICCHull hull : hulls) {
            result.put(hull.getHullId(), hull);
        }
        return result;
    }

}
