package nl.raldarel.bics2.common.util;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Converts distances between the units of {@link EDistanceUnit}.
 */
public final class DistanceUnitConverter {
    private DistanceUnitConverter() {
    }

    /**
     * Calculates in decimals, so 2.55 M to CM gives exactly 255.0 rather than 254.99999999999997.
     */
    public static double convert(double value, EDistanceUnit from, EDistanceUnit to) {
        return BigDecimal.valueOf(value).multiply(millimetres(from)).divide(millimetres(to), MathContext.DECIMAL64)
                .doubleValue();
    }

    private static BigDecimal millimetres(EDistanceUnit unit) {
        switch (unit) {
        case MM:
            return BigDecimal.ONE;
        case CM:
            return BigDecimal.TEN;
        case M:
            return new BigDecimal("1000");
        case KM:
            return new BigDecimal("1000000");
        case IN:
            return new BigDecimal("25.4");
        case FT:
            return new BigDecimal("304.8");
        case YD:
            return new BigDecimal("914.4");
        default:
            throw new IllegalArgumentException("Unknown distance unit: " + unit);
        }
    }
}
