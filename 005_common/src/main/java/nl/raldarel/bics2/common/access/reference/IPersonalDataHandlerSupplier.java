package nl.raldarel.bics2.common.access.reference;

import nl.raldarel.bics2.common.access.ITransactionalSupplier;

/**
 * Creates an {@link IPersonalDataHandler} in a transaction.
 */
public interface IPersonalDataHandlerSupplier extends ITransactionalSupplier<IPersonalDataHandler> {
}
