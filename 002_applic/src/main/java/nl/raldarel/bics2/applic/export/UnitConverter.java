package nl.raldarel.bics2.applic.export;

import nl.raldarel.bics2.common.util.DistanceUnitConverter;
import nl.raldarel.bics2.common.util.EDistanceUnit;

/**
 * Can be used in a Velocity template to convert from one unit to the other.
 */
public final class UnitConverter {

    private UnitConverter() {
        // Hide constructor
    }

    /**
     * Converts a distance value from one unit to another.
     * @param value A distance value to convert.
     * @param from The unit that the value is in. See {@see EDistanceUnit}
     * for available values.
     * @param to The required unit that the value needs to converted to.
     * @return The converted value in the requested unit.
     */
    public static Number convertDistance(Number value, String from, String to) {
        // Null in gives null out, so a template can pass a missing value without a conversion
        // error.
        if (value == null) {
            return null;
        }
        // Units come as text because templates pass string literals; fromText maps them to the
        // enum. The result is a boxed double.
        return DistanceUnitConverter.convert(value.doubleValue(), EDistanceUnit.fromText(from), EDistanceUnit.fromText(to));
    }

    /**
     * Converts a mass value from one unit to another.
     * @param value A mass value to convert.
     * @param from The unit that the value is in. See {@see EMassUnit}
     * for available values.
     * @param to The required unit that the value needs to converted to.
     * @return The converted value in the requested unit.
     */
    public static Number convertMass(Number value, String from, String to) {
        if (value == null) {
            return null;
        }
        // Same as convertDistance, but for mass units parsed by EMassUnit.fromText.
        return MassUnitConverter.convert(value.doubleValue(), EMassUnit.fromText(from), EMassUnit.fromText(to));
    }

}
