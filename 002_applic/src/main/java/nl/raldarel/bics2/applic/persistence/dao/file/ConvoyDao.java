package nl.raldarel.bics2.applic.persistence.dao.file;

import nl.raldarel.bics2.common.entity.file.Convoy;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

/**
 * Data access for Convoy, offering only the generic operations of AbstractDao.
 */
public final class ConvoyDao extends AbstractDao<Convoy> {

    /**
     * Constructor.
     *
     * @param dataTx provides access to the entity manager
     */
    public ConvoyDao(final IDataTx dataTx) {
        super(dataTx, Convoy.class);
    }
}
