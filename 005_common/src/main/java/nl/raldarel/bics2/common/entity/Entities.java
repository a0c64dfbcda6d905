/*
 * A static helper that lets a content comparison accept nulls without each caller checking.
 */
package nl.raldarel.bics2.common.entity;

/**
 * Helpers for entities.
 */
public final class Entities {

    private Entities() {
    }

    /**
     * Null-safe content comparison: two nulls are identical, one null is not.
     */
    public static <T extends IEqualsOnContent<? super T>> boolean identical(T first, T second) {
        if (first == null || second == null) {
            // This is reached when at least one value is null, and it gives true only when both
            // are.
            return first == second;
        }
        return first.equalsOnContent(second);
    }
}
