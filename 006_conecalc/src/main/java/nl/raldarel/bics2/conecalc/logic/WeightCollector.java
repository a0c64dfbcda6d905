/*
 * Groups cargo by a key taken from each dangerous good through an IGoodAccessor and keeps, per
 * key, the summed weight, the lowest threshold, the cargos and a cones value merged with
 * ECCResult.combine, plus a grand total over all keyed goods. Callers add every cargo first and
 * then read totals, thresholds or a result, since the maps only fill during add.
 */
package nl.raldarel.bics2.conecalc.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ECCResultReason;
import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collects categories and keeps track of weights. Tracks the total weight of
 * all, the category and compares that with the lowest threshold for categories
 * as well as the highest cone value.
 *
 * @param <K> The type for unique keys by which contributions are determined
 * (category).
 */
public class WeightCollector<K> {

    private static final Logger LOG = LoggerFactory.getLogger(WeightCollector.class.getName());

    private final Map<K, Long> lowestThresholdWeightKg = new HashMap<>();
    private final Map<K, ECCResult> maxCones = new HashMap<>();
    private final Map<K, List<ICCCargo>> cargos = new HashMap<>();

    /**
     * AtomicLong serves as a mutable counter, so a key's sum is updated in place without
     * re-putting it.
     */
    private final Map<K, AtomicLong> totalWeightKgPerKey = new HashMap<>();

    private final IGoodAccessor<K> accessor;

    private final IConesSupplier conesSupplier;

    /**
     * Sum over all keys; goods without a key are never counted.
     */
    private long totalWeightKg = 0;
    private final ECCResultReason reason;

    public WeightCollector(final IGoodAccessor<K> accessor,
            final IConesSupplier conesSupplier,
            final ECCResultReason reason) {
        this.accessor = accessor;
        this.conesSupplier = conesSupplier;
        this.reason = reason;
    }

    public final void add(final ICCCargo cargo, final ICCDangerousGood good) {
        K key = accessor.getKey(good);

        // Goods with a null key leave every map and the total untouched.
        if (key == null) {
            LOG.debug("Ignoring {} as it has no collection key.", good);
            return;
        }

        Integer weight = cargo.getWeightKg();

        // Starting at Long.MAX_VALUE means the first good's threshold replaces it unless that
        // threshold is MAX_VALUE itself; later goods can only lower it.
        lowestThresholdWeightKg.putIfAbsent(key, Long.MAX_VALUE);
        totalWeightKgPerKey.putIfAbsent(key, new AtomicLong());
        maxCones.putIfAbsent(key, ECCResult.NO_SIGNAL);
        cargos.putIfAbsent(key, new ArrayList<>());

        long thresholdWeight = accessor.getThresholdKg(good);
        long lowestThresholdWeight = lowestThresholdWeightKg.get(key);

        if (thresholdWeight < lowestThresholdWeight) {
            LOG.debug("Reducing threshold for {} to {}kg due to {}.", key, thresholdWeight, good);
            lowestThresholdWeightKg.put(key, thresholdWeight);
        }

        // Add cargo
        cargos.get(key).add(cargo);

        // Example: cargos of 2000 and 1500 kg under one key give 3500 here, and totalWeightKg
        // grows by both.
        long totalWeightPerKey = totalWeightKgPerKey.get(key).addAndGet(weight);

        // get the cones
        ECCResult suppliedCones = conesSupplier.getCones(good);

        // keep maximum contribution
        suppliedCones = suppliedCones.combine(maxCones.get(key));
        maxCones.put(key, suppliedCones);

        totalWeightKg += weight;

        LOG.debug("Added {}kg of {} for category {}, ({}kg in category, threshold={}kg): {}.", weight,
                good, key, totalWeightPerKey, thresholdWeight, suppliedCones);
    }

    /**
     * The key set is a live view of the map, so its order is unspecified and it reflects later
     * adds.
     */
    public final Set<K> getKeys() {
        return lowestThresholdWeightKg.keySet();
    }

    /**
     * Keys never added yield 0 here and in getTotalWeightKgForCode rather than null.
     */
    public final long getThresholdWeightKg(final K key) {
        Long weight = lowestThresholdWeightKg.get(key);

        return weight == null ? 0 : weight;
    }

    public final long getTotalWeightKgForCode(final K key) {
        AtomicLong weight = totalWeightKgPerKey.get(key);

        return weight == null ? 0 : weight.get();
    }

    public final long getTotalWeightKg() {
        return totalWeightKg;
    }

    /**
     * Creates a result with information collected so far.
     *
     * @param signalCode The signal category to get a result for.
     * @return The result.
     */
    public CCIntermediateResult getResult(final K signalCode) {
        // For a key never added both lookups return null, and these are passed on unchanged.
        return new CCIntermediateResult(maxCones.get(signalCode), cargos.get(signalCode), reason);
    }

    public interface IGoodAccessor<K> {

        K getKey(ICCDangerousGood good);

        long getThresholdKg(ICCDangerousGood good);
    }

}
