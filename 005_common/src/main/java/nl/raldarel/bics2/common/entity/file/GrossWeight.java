/*
 * An unchecked pair with no setters, so a weight without a type, or a type without a weight, can
 * be built.
 */
package nl.raldarel.bics2.common.entity.file;

/**
 * The gross weight of a container and whether it is estimated or verified. Both may be null.
 */
public final class GrossWeight {

    private final Integer weightKg;

    private final EGrossWeightType type;

    public GrossWeight(Integer weightKg, EGrossWeightType type) {
        this.weightKg = weightKg;
        this.type = type;
    }

    public Integer getWeightKg() {
        return weightKg;
    }

    public EGrossWeightType getType() {
        return type;
    }
}
