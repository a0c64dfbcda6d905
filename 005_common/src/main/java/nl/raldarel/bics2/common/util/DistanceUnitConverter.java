/*
 * Converts a distance by scaling it to millimetres with the source unit's factor and then down by
 * the target unit's factor, all in BigDecimal so decimal factors such as 25.4 stay exact.
 */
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
        // Example: 3 FT to M is 3 × 304.8 = 914.4, then 914.4 / 1000 = 0.9144. Division rounds to
        // 16 significant digits (DECIMAL64), so results like IN to FT do not throw for a
        // non-terminating quotient.
        return BigDecimal.valueOf(value).multiply(millimetres(from)).divide(millimetres(to), MathContext.DECIMAL64)
                .doubleValue();
    }

    private static BigDecimal millimetres(EDistanceUnit unit) {
        // A switch expression must cover every constant, so a new unit will not compile until its
        // factor is added here.
        return switch (unit) {
        case MM -> BigDecimal.ONE;
        case CM -> BigDecimal.TEN;
        case M -> new BigDecimal("1000");
        case KM -> new BigDecimal("1000000");
        case IN -> new BigDecimal("25.4");
        case FT -> new BigDecimal("304.8");
        case YD -> new BigDecimal("914.4");
        };
    }
}
