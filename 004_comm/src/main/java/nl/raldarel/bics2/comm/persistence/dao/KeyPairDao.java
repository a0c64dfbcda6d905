/*
 * Binds the generic AbstractDao operations to key pair entries within the supplied data
 * transaction.
 */
package nl.raldarel.bics2.comm.persistence.dao;

import nl.raldarel.bics2.common.entity.hermesauth.KeyPairEntry;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

public class KeyPairDao extends AbstractDao<KeyPairEntry> {

  public KeyPairDao(IDataTx dataTransaction) {
    super(dataTransaction, KeyPairEntry.class);
  }
}
