package nl.raldarel.bics2.applic.export;

/**
 * Converts between different mass units.
 */
public final class MassUnitConverter {

    /**
     * 1 t = 1000 kg.
     */
    private static final double T_TO_KG = 1000.0;

    private MassUnitConverter() {
        // Hide constructor
    }

    /**
     * Converts a value to another mass unit.
     * @param value A value to convert to another mass unit.
     * @param from The unit that is the source.
     * @param to The unit that is the target.
     * @return The value expressed in the target unit.
     */
    public static double convert(double value, EMassUnit from, EMassUnit to) {
        // If the source equals the target, then we don't have to convert anything
        if (from.equals(to)) {
            // Same unit returns the value unchanged, with no rounding from a round trip. A null
            // from throws NullPointerException.
            return value;
        }
        // Convert the value to kilograms as a base of all mass units
        final double kilogram = toKilogram(value, from);
        // Then convert the kilograms to the target unit
        return fromKilogram(kilogram, to);
    }

    /**
     * Converts a mass value from the given mass unit to kilograms.
     * @param value The mass value to convert to kilograms.
     * @param from The mass unit that the value was expressed in.
     * @return The mass value expressed in kilograms.
     */
    private static double toKilogram(double value, EMassUnit from) {
        switch (from) {
            case T:
                // e.g. 2.5 t becomes 2500 kg.
                return value * T_TO_KG;
            default:
                // Every unit other than T is taken to be kilograms already.
                return value;
        }
    }

    /**
     * Converts a mass value from kilograms to the given mass unit.
     * @param value  The mass value to convert to the target unit.
     * @param to The target unit to which the value needs to be converted.
     * @return The mass value expressed in the target unit.
     */
    private static double fromKilogram(double value, EMassUnit to) {
        switch (to) {
            case T:
                // e.g. 2500 kg becomes 2.5 t.
                return value / T_TO_KG;
            default:
                return value;
        }
    }

}
