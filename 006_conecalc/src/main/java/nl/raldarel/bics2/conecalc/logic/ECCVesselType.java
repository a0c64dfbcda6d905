/*
 * Computes the signal for all cargo on hulls of one vessel type, choosing a strategy per type.
 * Each constant receives a map from cargo to its dangerous good and builds CCIntermediateResults.
 * These are merged with combine, starting from NO_SIGNAL with an inland or sea reason.
 * getVesselType maps a hull, via its inland-equivalent UN Rec 28 code, to one of the four
 * constants.
 */
package nl.raldarel.bics2.conecalc.logic;

import java.util.Map;

import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ECCResultReason;
import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.logic.signal.ConesSuppliers;
import nl.raldarel.bics2.conecalc.logic.signal.EContainerClassification;
import nl.raldarel.bics2.conecalc.logic.signal.ESignalCode;
import nl.raldarel.bics2.conecalc.logic.signal.IInlandFreightLogic;
import nl.raldarel.bics2.conecalc.logic.signal.InlandBulkSignalStates;
import nl.raldarel.bics2.conecalc.reference.EUNRec28;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum ECCVesselType {

    /**
     * Each good's cones come from the tanker table and are merged, so the highest cone count wins.
     * With goods giving 1 and then 2 cones, the result is BLUE_CONES_2 listing only the second
     * cargo. NO_SIGNAL goods tie with the start value and pool into its cargo list.
     */
    INLANDTANKER(ConesSuppliers.KEGELS_TANKERS_BINNENVAART) {
        @Override
        public CCIntermediateResult calculateSignal(final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
            CCIntermediateResult result = new CCIntermediateResult(ECCResult.NO_SIGNAL, ECCResultReason.NO_SIGNAL_INLAND);
            for (Map.Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
                ICCDangerousGood good = entry.getValue();
                ECCResult cones = this.conesSupplier.getCones(good);
                // Only a real cone result carries the CONES reason.
                ECCResultReason reason = cones == ECCResult.NO_SIGNAL ? ECCResultReason.NO_SIGNAL_INLAND : ECCResultReason.CONES;
                CCIntermediateResult goodResult = new CCIntermediateResult(cones, reason);
                goodResult.addCargo(entry.getKey());
                result = result.combine(goodResult);
                LOG.debug("Taking {} into account, result: {}.", good, result);
            }
            return result;
        }
    },
    /**
     * Routes each cargo to the logic for its container classification, threading that logic's
     * running state through every add call. Each logic's collected result is then merged into the
     * overall result.
     */
    INLANDBULK(ConesSuppliers.KEGELS_STUKGOED_BINNENVAART) {
        @Override
        public CCIntermediateResult calculateSignal(final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
            InlandBulkSignalStates states = new InlandBulkSignalStates();
            for (Map.Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
                ICCCargo cargo = entry.getKey();
                IInlandFreightLogic logic = EContainerClassification.parse(cargo.getContainerClassification()).getLogic();
                ICCDangerousGood good = entry.getValue();
                // The state returned by add replaces the stored one, so the next cargo of the same
                // logic builds on it.
                IInlandFreightLogic.IInlandFreightLogicState newState = logic.add(cargo, good, states.getState(logic));
                states.updateState(logic, newState);
            }

            CCIntermediateResult result = new CCIntermediateResult(ECCResult.NO_SIGNAL, ECCResultReason.NO_SIGNAL_INLAND);

            for (IInlandFreightLogic logic : states.getLogics()) {
                IInlandFreightLogic.IInlandFreightLogicState state = states.getState(logic);
                result = result.combine(logic.doCollect(state));
                LOG.debug("Result after {}: {}", logic.getClass().getSimpleName(), result);
            }

            return result;
        }
    },
    /**
     * Every good is tagged with reason B_FLAG, even when its value is NO_SIGNAL. A NO_SIGNAL good
     * therefore beats the starting NO_SIGNAL_SEA on reason, and the result becomes NO_SIGNAL with
     * B_FLAG.
     */
    SEATANKER(ConesSuppliers.BVLAG_TANKERS_ZEEVAART) {
        @Override
        public CCIntermediateResult calculateSignal(final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
            CCIntermediateResult result = new CCIntermediateResult(ECCResult.NO_SIGNAL, ECCResultReason.NO_SIGNAL_SEA);
            for (Map.Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
                CCIntermediateResult goodResult = new CCIntermediateResult(this.conesSupplier.getCones(entry.getValue()), ECCResultReason.B_FLAG);
                goodResult.addCargo(entry.getKey());
                result = result.combine(goodResult);
                LOG.debug("Taking {} into account, result: {}.", entry.getValue(), result);
            }

            return result;
        }
    },
    /**
     * Sums cargo weight per sea-bulk signal code. Only codes whose total strictly exceeds the
     * threshold take part: 12,000 kg against 10,000 kg counts, exactly 10,000 kg does not. With no
     * code over its threshold the result stays NO_SIGNAL with NO_SIGNAL_SEA.
     */
    SEABULK(ConesSuppliers.BVLAG_STUKGOED_ZEEVAART) {
        @Override
        public CCIntermediateResult calculateSignal(final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
            WeightCollector<ESignalCode> coll = new WeightCollector<>(getAccessor(), this.conesSupplier, ECCResultReason.B_FLAG_WEIGHT);

            for (Map.Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
                coll.add(entry.getKey(), entry.getValue());
            }
            CCIntermediateResult result = new CCIntermediateResult(ECCResult.NO_SIGNAL, ECCResultReason.NO_SIGNAL_SEA);

            for (ESignalCode signalCode : coll.getKeys()) {
                long threshold = coll.getThresholdWeightKg(signalCode);
                long weight = coll.getTotalWeightKgForCode(signalCode);
                if (weight > threshold) {
                    CCIntermediateResult signalResult = coll.getResult(signalCode);
                    result = result.combine(signalResult);
                    LOG.debug("Signal code {} is over threshold, result: {}.", signalCode, result);
                }
            }

            return result;
        }

        // Groups goods by their parsed sea-bulk signal code and takes each good's threshold from
        // its minimum sea-bulk weight.
        private WeightCollector.IGoodAccessor<ESignalCode> getAccessor() {
            return new WeightCollector.IGoodAccessor<ESignalCode>() {

                @Override
                public ESignalCode getKey(final ICCDangerousGood good) {
                    return ESignalCode.parseRawValue(good.getSignalCodeSeaBulk());
                }

                @Override
                public long getThresholdKg(final ICCDangerousGood good) {
                    return good.getMinWeightSeaBulkKg();
                }
            };
        }
    };

    private static final Logger LOG = LoggerFactory.getLogger(ECCVesselType.class.getName());

    /**
     * Per-constant table that maps a dangerous good to an ECCResult.
     */
    protected final IConesSupplier conesSupplier;

    private ECCVesselType(final IConesSupplier conesSupplier) {
        this.conesSupplier = conesSupplier;
    }

    public abstract CCIntermediateResult calculateSignal(Map<ICCCargo, ICCDangerousGood> cargoGoods);

    /**
     * Tank and bulk hulls, each in inland or sea traffic, give the four constants; any other
     * combination throws IllegalStateException.
     */
    public static ECCVesselType getVesselType(final ICCHull hull) {
        EUNRec28 unRec = InlandEquivalent.getHullUNRec(hull);
        switch (unRec.getVesselType()) {
            case TANK:
                switch (unRec.getTrafficType()) {
                    case INLAND:
                        return INLANDTANKER;
                    case SEA:
                        return SEATANKER;
                    default:
                        break;
                }
                break;
            case BULK:
                switch (unRec.getTrafficType()) {
                    case INLAND:
                        return INLANDBULK;
                    case SEA:
                        return SEABULK;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        throw new IllegalStateException("Illegal combination of ship type and traffic type.");
    }
}
