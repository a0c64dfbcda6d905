/*
 * Chooses and applies transport-ban rules for one of four vessel types. getTransportLogic maps a
 * hull's vessel type to a constant, and each constant checks single cargo entries with
 * getCargoResult and a hull's whole cargo map with getBannedCargoResult. All constants share
 * getGeneralCargoResult, which bans a good whose trimmed packing group equals the ban raw value,
 * and otherwise bans it when the type-specific cones or flags string parses to a ban. The inland
 * bulk constant adds weight limits after that, using InlandBulkBanHelper to filter goods and a
 * WeightCollector to sum weights per maximum-weight code. A null result means no ban.
 */
package nl.raldarel.bics2.conecalc.logic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.function.Function;

import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ECCResultReason;
import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.api.ICCHull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Encapsulates reasons for a transport ban.
 *
 */
enum ETransportBanLogic {

    /**
     * Inland bulk reads cones from getConesBulk and, for a whole hull, adds the cumulative weight
     * rules after the per-good checks.
     */
    INLANDBULK {
        @Override
        public CCIntermediateResult getCargoResult(final Entry<ICCCargo, ICCDangerousGood> entry) {
            return getGeneralCargoResult(entry, entry.getValue().getConesBulk(),
                    "inland bulk", ECCResultReason.TRANSPORT_BAN_INLAND_BULK);
        }

        @Override
        public CCIntermediateResult getBannedCargoResult(final ICCConfig config, final ICCHull hull,
                final Map<ICCCargo, ICCDangerousGood> cargoGoods) {

            // Any per-good ban wins: when at least one good is banned by packing group or cones,
            // that merged result is returned and no weights are checked.
            CCIntermediateResult result = getGeneralBannedCargoResult(cargoGoods,
                    "inland bulk",
                    ECCResultReason.TRANSPORT_BAN_INLAND_BULK,
                    ICCDangerousGood::getConesBulk);

            if (result != null) {
                return result;
            }

            // A hull without double-wall information counts as single walled, which keeps goods
            // whose code is not one of the limited group codes and adds the overall weight limit.
            boolean doubleWalled = InlandBulkBanHelper.isDoubleWalled(hull);

            // The filtered map is used both for collecting weights and for mapping banned codes
            // back to cargos, so both steps see the same goods.
            Map<ICCCargo, ICCDangerousGood> cgs = InlandBulkBanHelper.filterLimitedCodes(cargoGoods, doubleWalled);

            // Keys are the trimmed codes; each key keeps the summed cargo weight and the lowest
            // threshold among the goods carrying that code.
            WeightCollector<String> collector = InlandBulkBanHelper.createWeightCollector(cgs);

            Set<String> mwCodesResultingInBan = new HashSet<>();

            // Double walled hulls only get the per-code check; the configured single-wall maximum
            // does not apply to them.
            if (doubleWalled) {
                String msgTmpl = "Transport ban as inland double walled bulk is over weight for code %s: %d > %d.";

                // Example: two goods with the same code, thresholds 5000 and 3000 kg and weights
                // 2000 and 1500 kg, give 3500 > 3000, so every cargo with that code is banned.
                for (String mwCode : collector.getKeys()) {
                    if (InlandBulkBanHelper.overWeight(collector.getTotalWeightKgForCode(mwCode),
                            collector.getThresholdWeightKg(mwCode),
                            msgTmpl,
                            mwCode)) {
                        mwCodesResultingInBan.add(mwCode);
                    }
                }

                // An empty set of codes yields null, so a hull within all code limits gets no ban.
                return createCCIntermediateResult(convertMwCodesToCargos(mwCodesResultingInBan, cgs),
                        ECCResultReason.TRANSPORT_BAN_BULK_MAX_WEIGHT_CUMULATIVE);
            } else {
                String msgTmpl = "Transport ban as inland single walled bulk is over weight: %d > %d.";
                // The overall limit is checked first and, when exceeded, bans every collected
                // cargo with the tons reason without a per-code check; e.g. a maximum of 10000 kg
                // with 7000 and 5000 kg of goods gives 12000 > 10000.
                if (InlandBulkBanHelper.overWeight(collector.getTotalWeightKg(),
                        config.getSingleWallMaxWeightKg(),
                        msgTmpl)) {
                    return createCCIntermediateResult(convertMwCodesToCargos(collector.getKeys(), cgs),
                            ECCResultReason.TRANSPORT_BAN_BULK_MAX_WEIGHT_TONS);
                }

                // check per code
                msgTmpl = "Transport ban as inland single walled bulk is over weight for code %s: %d > %d.";

                // Only reached when the overall total is within the configured maximum; a weight
                // equal to a limit does not count as over it.
                for (String mwCode : collector.getKeys()) {
                    if (InlandBulkBanHelper.overWeight(collector.getTotalWeightKgForCode(mwCode),
                            collector.getThresholdWeightKg(mwCode),
                            msgTmpl,
                            mwCode)) {
                        mwCodesResultingInBan.add(mwCode);
                    }
                }

                return createCCIntermediateResult(convertMwCodesToCargos(mwCodesResultingInBan, cgs),
                        ECCResultReason.TRANSPORT_BAN_BULK_MAX_WEIGHT_CUMULATIVE);
            }
        }

        // Maps banned codes back to cargos by reading each good's code again; cargos whose code is
        // null or not in the set are left out.
        private List<ICCCargo> convertMwCodesToCargos(final Set<String> mwCodesResultingInBan,
                final Map<ICCCargo, ICCDangerousGood> cgs) {
            List<ICCCargo> cargosWithMwCode = new ArrayList<>();

            for (Entry<ICCCargo, ICCDangerousGood> entry : cgs.entrySet()) {
                // codes are collected trimmed
                String mwCode = entry.getValue().getMaxWeightCodeInlBulkCont();
                if (mwCode != null && mwCodesResultingInBan.contains(mwCode.trim())) {
                    cargosWithMwCode.add(entry.getKey());
                }
            }

            return cargosWithMwCode;
        }

    },

    /**
     * The tanker and sea constants only apply the per-good checks, each with its own cones or
     * flags getter, description and reason.
     */
    INLANDTANKER {
        @Override
        public CCIntermediateResult getCargoResult(final Entry<ICCCargo, ICCDangerousGood> entry) {
            return getGeneralCargoResult(entry, entry.getValue().getConesTanker(),
                    "inland tanker", ECCResultReason.TRANSPORT_BAN_INLAND_TANKER);
        }

        @Override
        CCIntermediateResult getBannedCargoResult(final ICCConfig config, final ICCHull hull,
                final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
            return getGeneralBannedCargoResult(cargoGoods, "inland tanker",
                    ECCResultReason.TRANSPORT_BAN_INLAND_TANKER,
                    ICCDangerousGood::getConesTanker);
        }
    },

    SEABULK {
        @Override
        public CCIntermediateResult getCargoResult(final Entry<ICCCargo, ICCDangerousGood> entry) {
            return getGeneralCargoResult(entry, entry.getValue().getFlagsBulk(),
                    "sea bulk", ECCResultReason.TRANSPORT_BAN_SEA_BULK);
        }

        @Override
        CCIntermediateResult getBannedCargoResult(final ICCConfig config, final ICCHull hull,
                final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
            return getGeneralBannedCargoResult(cargoGoods, "sea bulk",
                    ECCResultReason.TRANSPORT_BAN_SEA_BULK,
                    ICCDangerousGood::getFlagsBulk);
        }
    },

    SEATANKER {
        @Override
        public CCIntermediateResult getCargoResult(final Entry<ICCCargo, ICCDangerousGood> entry) {
            return getGeneralCargoResult(entry, entry.getValue().getFlagsTanker(),
                    "sea tanker", ECCResultReason.TRANSPORT_BAN_SEA_TANKER);
        }

        @Override
        CCIntermediateResult getBannedCargoResult(final ICCConfig config, final ICCHull hull,
                final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
            return getGeneralBannedCargoResult(cargoGoods, "sea tanker",
                    ECCResultReason.TRANSPORT_BAN_SEA_TANKER,
                    ICCDangerousGood::getFlagsTanker);
        }
    };

    private static final Logger LOG = LoggerFactory.getLogger(ETransportBanLogic.class.getName());

    /**
     * Method that determines if a transport ban is issued for the cargo in the
     * category.
     *
     * @param entry The entry to check (cargo => dangerous good).
     * @return Non-<code>null</code> object when cargo can not be transported.
     */
    abstract CCIntermediateResult getCargoResult(Entry<ICCCargo, ICCDangerousGood> entry);

    /**
     * Method that determines if a transport ban is issued resulting from all
     * cargo in the category for the hull.
     *
     * @param config The configuration to use.
     * @param hull The hull to handle.
     * @param cargoGoods All cargo goods for the category.
     * @return Non-<code>null</code> object when cargo can not be transported.
     */
    abstract CCIntermediateResult getBannedCargoResult(ICCConfig config, final ICCHull hull,
            final Map<ICCCargo, ICCDangerousGood> cargoGoods);

    /**
     * Determines the ETransportBanLogic for the given vessel type.
     *
     * @param hull The hull to handle.
     * @return The logic.
     */
    public static ETransportBanLogic getTransportLogic(final ICCHull hull) {
        // The switch expression has no default, so every vessel type must map to a constant here;
        // adding a vessel type stops compilation until it is handled.
        return switch (ECCVesselType.getVesselType(hull)) {
            case INLANDTANKER ->
                INLANDTANKER;
            case INLANDBULK ->
                INLANDBULK;
            case SEATANKER ->
                SEATANKER;
            case SEABULK ->
                SEABULK;
        };
    }

    /**
     * Runs the per-good check on every entry and merges the non-null results with combine; returns
     * null when no entry is banned or the map is empty.
     */
    private static CCIntermediateResult getGeneralBannedCargoResult(final Map<ICCCargo, ICCDangerousGood> cargoGoods,
            final String shipDesc,
            final ECCResultReason reason,
            final Function<ICCDangerousGood, String> signalingFunction) {
        CCIntermediateResult currentResult = null;

        for (Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
            CCIntermediateResult cargoResult = getGeneralCargoResult(entry,
                    signalingFunction.apply(entry.getValue()),
                    shipDesc,
                    reason);

            // While nothing is banned yet, each result replaces the null current one, so a ban
            // found in a later entry still starts the merge.
            if (currentResult == null) {
                currentResult = cargoResult;
                continue;
            }

            if (cargoResult != null) {
                currentResult = currentResult.combine(cargoResult);
            }
        }

        return currentResult;
    }

    /**
     * The packing group is checked before the cones, so a good banned by both reports
     * GENERAL_TRANSPORT_BAN rather than the type-specific reason.
     */
    private static CCIntermediateResult getGeneralCargoResult(final Entry<ICCCargo, ICCDangerousGood> entry,
            final String cones,
            final String shipDesc,
            final ECCResultReason reason) {
        ICCDangerousGood good = entry.getValue();

        // LimitedExceptedGoods are already filtered
        // Packing group equal to the transport ban value => transport ban
        if ((good.getPackingGrp() != null) && good.getPackingGrp().trim().equals(ECCResult.TRANSPORT_BAN.getRawValue())) {
            LOG.debug("Transport ban as forbidden good {} is present.", good);
            return new CCIntermediateResult(ECCResult.TRANSPORT_BAN, entry.getKey(),
                    ECCResultReason.GENERAL_TRANSPORT_BAN);
        }

        boolean banned = verifyBannedGood(cones, shipDesc, entry.getValue());

        return banned ? new CCIntermediateResult(ECCResult.TRANSPORT_BAN, entry.getKey(), reason) : null;
    }

    /**
     * The cones string is passed straight to ECCResult.fromRawValue; only a value mapping to
     * TRANSPORT_BAN counts as a ban.
     */
    private static boolean verifyBannedGood(final String cones, final String shipDesc, final ICCDangerousGood good) {
        if (ECCResult.fromRawValue(cones) == ECCResult.TRANSPORT_BAN) {
            LOG.debug("Transport ban as {} transports forbidden good {}.", shipDesc, good);
            return true;
        }

        return false;
    }

    /**
     * Wraps the banned cargos into one result; an empty list returns null, the same no-ban value
     * the per-good checks use.
     */
    private static CCIntermediateResult createCCIntermediateResult(final List<ICCCargo> bannedCargos,
            final ECCResultReason reason) {
        if (!bannedCargos.isEmpty()) {
            return new CCIntermediateResult(ECCResult.TRANSPORT_BAN, bannedCargos, reason);
        }

        return null;
    }
}
