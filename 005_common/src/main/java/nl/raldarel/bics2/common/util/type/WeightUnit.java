/*
 * Weight units, each storing its size in kilograms; conversions scale through that factor.
 */
package nl.raldarel.bics2.common.util.type;

/**
 * Units of weight, converting in the manner of TimeUnit.
 */
public enum WeightUnit {
    KILOGRAMS(1.0);

    private final double kilograms;

    WeightUnit(double kilograms) {
        this.kilograms = kilograms;
    }

    /**
     * Example: KILOGRAMS.toTonnes(2500) gives 2.5.
     */
    public double toTonnes(double value) {
        // Scales to kilograms, then divides by 1000 kilograms per tonne.
        return value * kilograms / 1000.0;
    }
}
