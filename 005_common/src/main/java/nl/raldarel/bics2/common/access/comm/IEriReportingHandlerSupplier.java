package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.access.ITransactionalSupplier;

/**
 * Creates an {@link IEriReportingHandler} in a transaction.
 */
public interface IEriReportingHandlerSupplier extends ITransactionalSupplier<IEriReportingHandler> {
}
