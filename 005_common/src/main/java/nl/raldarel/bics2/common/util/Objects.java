/*
 * Null-coalescing helpers that return the first argument that is not null, checked left to right.
 */
package nl.raldarel.bics2.common.util;

/**
 * Functions related to Objects.
 */
public final class Objects {
    private Objects() {
    }

    /**
     * @return the first non-null value in argument order, or null when all are null.
     */
    @SafeVarargs
    public static <T> T findNonNull(T... values) {
        // Stops at the first hit, so later values are never inspected; an empty call returns null.
        for (T value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * Unlike Guava's MoreObjects.firstNonNull, this returns null when both are null.
     */
    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }
}
