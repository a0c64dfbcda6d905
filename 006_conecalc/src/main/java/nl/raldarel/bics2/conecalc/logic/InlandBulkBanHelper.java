/*
 * Supports the inland bulk weight ban. filterLimitedCodes keeps the goods that take part,
 * createWeightCollector sums their weights per trimmed maximum-weight code, and overWeight
 * compares totals against limits. isDoubleWalled decides which filter and which limits apply. The
 * collector here only tracks weights and thresholds; asking it for a cones result throws.
 */
package nl.raldarel.bics2.conecalc.logic;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ECCResultReason;
import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.api.ICCHull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for inland bulk bans. Must NOT to be used for other functions.
 *
 */
final class InlandBulkBanHelper {

    private static final Logger LOG = LoggerFactory.getLogger(InlandBulkBanHelper.class.getName());

    /**
     * Keys goods by trimmed code, with empty codes turned into null so add skips them, and takes
     * each good's threshold from getMaxWeightInlBulkContKg.
     */
    public static class InlandBulkWeightCollector extends WeightCollector<String> {

        InlandBulkWeightCollector() {
            super(new IGoodAccessor<String>() {
                @Override
                public String getKey(final ICCDangerousGood good) {
                    return Strings.emptyToNull(getGroupCode(good));
                }

                @Override
                public long getThresholdKg(final ICCDangerousGood good) {
                    return good.getMaxWeightInlBulkContKg();
                }
            },
                    unused -> ECCResult.NO_SIGNAL, ECCResultReason.CONES_EXEMPTION_WEIGHT);
        }

        /**
         * No cones are gathered here: the supplier yields NO_SIGNAL for every good, so the reason
         * given to the parent is never used in a result.
         */
        @Override
        public CCIntermediateResult getResult(final String signalCode) {
            // bans are determined differently than signaling!
            throw new IllegalStateException("Retrieving cones is not allowed.");
        }

    }

    private InlandBulkBanHelper() {
        // nothing to do
    }

    /**
     * Drops goods whose trimmed code is null or empty, including whitespace-only codes; for double
     * walled hulls it also drops codes that ELimitedInlandGroupCode.parse does not recognise,
     * ignoring case.
     */
    public static Map<ICCCargo, ICCDangerousGood> filterLimitedCodes(final Map<ICCCargo, ICCDangerousGood> cargoGoods,
            final boolean doubleWalled) {

        Map<ICCCargo, ICCDangerousGood> result = new HashMap<>();

        for (Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
            ICCDangerousGood good = entry.getValue();
            String groupCode = getGroupCode(good);

            if (Strings.isNullOrEmpty(groupCode)) {
                LOG.debug("Ignoring {} as MAXGEWCODEBVSGBVC is empty.", good);
                continue;
            }

            ELimitedInlandGroupCode ligCode = ELimitedInlandGroupCode.parse(groupCode);

            if (doubleWalled && ligCode == null) {
                // code is not defined in Doppelwand! Ignore it!
                continue;
            }

            // stay in inlandBulk for single walled
            result.put(entry.getKey(), good);
        }

        return result;
    }

    /**
     * Adds every entry in map order; goods filtered out beforehand add neither weight nor
     * threshold.
     */
    public static WeightCollector<String> createWeightCollector(final Map<ICCCargo, ICCDangerousGood> cargoGoods) {
        WeightCollector<String> result = new InlandBulkWeightCollector();

        for (Entry<ICCCargo, ICCDangerousGood> entry : cargoGoods.entrySet()) {
            result.add(entry.getKey(), entry.getValue());
        }

        return result;
    }

    /**
     * Gets whether the hull is double walled or not.
     *
     * @param hull The hull to check.
     * @return <code>true</code> when it is.
     */
    public static boolean isDoubleWalled(final ICCHull hull) {
        // when no DoubleHull information is available, singleWall must be used!
        boolean doubleWalled = false;

        if (hull.getDoubleWalled() != null) {
            doubleWalled = hull.getDoubleWalled();
        }

        return doubleWalled;
    }

    /**
     * Trimming here keeps collector keys and the filter consistent with the trimmed lookup in
     * ETransportBanLogic.
     */
    private static String getGroupCode(final ICCDangerousGood good) {
        String result = good.getMaxWeightCodeInlBulkCont();

        if (result == null) {
            return null;
        }

        return result.trim();
    }

    /**
     * Returns true only when weight is strictly greater than maxWeight. The debug message gets
     * args first, then weight and maxWeight, so templates must put code placeholders before the
     * two %d; the array is only built when debug logging is on.
     */
    public static boolean overWeight(final long weight, final long maxWeight, final String msgTmpl,
            final String... args) {
        if (weight > maxWeight) {
            if (LOG.isDebugEnabled()) {
                Object[] formatArgs = new Object[args.length + 2];
                System.arraycopy(args, 0, formatArgs, 0, args.length);
                formatArgs[formatArgs.length - 2] = weight;
                formatArgs[formatArgs.length - 1] = maxWeight;

                LOG.debug(String.format(msgTmpl, formatArgs));
            }

            return true;
        }

        return false;
    }
}
