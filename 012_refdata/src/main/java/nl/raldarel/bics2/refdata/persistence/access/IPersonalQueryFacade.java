package nl.raldarel.bics2.refdata.persistence.access;

import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;

/**
 * Per-transaction access to the personal query service.
 */
public interface IPersonalQueryFacade extends IPersonalQueryService {
}
