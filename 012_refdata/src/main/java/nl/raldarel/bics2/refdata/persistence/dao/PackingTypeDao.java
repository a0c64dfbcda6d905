/*
 * Binds the reference-entity DAO to PackingType, adding no queries of its own.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

public class PackingTypeDao extends ReferenceEntityDao<PackingType>{

    public PackingTypeDao(IDataTx dataTx) {
        super(dataTx, PackingType.class);
    }
}
