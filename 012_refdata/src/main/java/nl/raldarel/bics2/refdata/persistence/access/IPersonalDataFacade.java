package nl.raldarel.bics2.refdata.persistence.access;

import nl.raldarel.bics2.common.access.reference.IPersonalDataService;

/**
 * Per-transaction access to the personal data service.
 */
public interface IPersonalDataFacade extends IPersonalDataService {
}
