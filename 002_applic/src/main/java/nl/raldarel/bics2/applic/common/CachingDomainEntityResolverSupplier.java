/*
 * Hands out a new CachingDomainEntityResolver for each data transaction. The resolver is built
 * from reference and personal query services obtained for that same IDataTx. Because every get
 * call creates a fresh resolver, and with it a fresh cache, cached entities are not shared between
 * transactions or between separate calls for one transaction.
 */
package nl.raldarel.bics2.applic.common;

import jakarta.inject.Inject;

import nl.raldarel.bics2.common.access.ITransactionalSupplier;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

public final class CachingDomainEntityResolverSupplier implements IDomainEntityResolverSupplier {

    private final ITransactionalSupplier<IReferenceQueryService> referenceQueryServiceSupplier;
    private final ITransactionalSupplier<IPersonalQueryService> personalQueryServiceSupplier;

    @Inject
    public CachingDomainEntityResolverSupplier(ITransactionalSupplier<IReferenceQueryService> referenceQueryServiceSupplier,
                                               ITransactionalSupplier<IPersonalQueryService> personalQueryServiceSupplier) {
        this.referenceQueryServiceSupplier = referenceQueryServiceSupplier;
        this.personalQueryServiceSupplier = personalQueryServiceSupplier;
    }

    @Override
    public IDomainEntityResolver get(IDataTx dataTx) {
        return new CachingDomainEntityResolver(referenceQueryServiceSupplier.get(dataTx), personalQueryServiceSupplier.get(dataTx));
    }

}
