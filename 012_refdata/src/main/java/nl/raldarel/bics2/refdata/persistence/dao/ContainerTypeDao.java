/*
 * Binds the reference-entity DAO to ContainerType, so all its inherited lookups and pending-row
 * handling apply unchanged.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

public class ContainerTypeDao extends ReferenceEntityDao<ContainerType>{

    public ContainerTypeDao(IDataTx dataTx) {
        super(dataTx, ContainerType.class);
    }
}
