/*
 * Binds the reference-entity DAO to NonDangerousGood, adding no queries of its own beyond the
 * inherited ones.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

public class NonDangerousGoodDao extends ReferenceEntityDao<NonDangerousGood> {

    public NonDangerousGoodDao(IDataTx dataTx) {
        super(dataTx, NonDangerousGood.class);
    }

}
