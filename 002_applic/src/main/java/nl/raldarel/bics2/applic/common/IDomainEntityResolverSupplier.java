/*
 * Supplies an IDomainEntityResolver bound to one data transaction.
 */
package nl.raldarel.bics2.applic.common;

import nl.raldarel.bics2.common.access.ITransactionalSupplier;

public interface IDomainEntityResolverSupplier extends ITransactionalSupplier<IDomainEntityResolver> {
}
