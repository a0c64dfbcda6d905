/*
 * Binds the reference-entity DAO to Provider, adding no queries of its own.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

public class ProviderDao extends ReferenceEntityDao<Provider>{

    public ProviderDao(IDataTx dataTx) {
        super(dataTx, Provider.class);
    }
}
