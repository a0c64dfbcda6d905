/*
 * Binds the reference-entity DAO to Country, adding no queries of its own.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

public class CountryDao extends ReferenceEntityDao<Country>{

    public CountryDao(IDataTx dataTx) {
        super(dataTx, Country.class);
    }
}
