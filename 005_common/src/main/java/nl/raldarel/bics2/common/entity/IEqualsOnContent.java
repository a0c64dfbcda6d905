package nl.raldarel.bics2.common.entity;

/**
 * Compares the content of two entities, leaving out keys and bookkeeping fields.
 *
 * @param <T> the type compared with
 */
public interface IEqualsOnContent<T> {

    /**
     * @return true when the other object holds the same content.
     */
    boolean equalsOnContent(T other);
}
