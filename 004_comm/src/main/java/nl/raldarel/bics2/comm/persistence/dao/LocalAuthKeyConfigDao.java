/*
 * Binds the generic AbstractDao operations to local authentication key configuration entities
 * within the supplied data transaction.
 */
package nl.raldarel.bics2.comm.persistence.dao;

import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

public final class LocalAuthKeyConfigDao extends AbstractDao<LocalAuthKeyConfig> {

  public LocalAuthKeyConfigDao(IDataTx dataTx) {
    super(dataTx, LocalAuthKeyConfig.class);
  }
}
