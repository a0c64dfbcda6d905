package nl.raldarel.bics2.common.access;

import nl.raldarel.bics2.common.persistence.internal.IDataTx;

/**
 * Creates an element in a transaction.
 *
 * @param <T> the type to get.
 */
public interface ITransactionalSupplier<T> {

    /**
     * Gets the supplied object.
     *
     * @param tx the transaction to get the object from.
     * @return the supplied object.
     */
    T get(IDataTx tx);
}
