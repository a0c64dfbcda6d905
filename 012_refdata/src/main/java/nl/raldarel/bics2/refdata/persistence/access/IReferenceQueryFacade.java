package nl.raldarel.bics2.refdata.persistence.access;

import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;

/**
 * Per-transaction access to the reference query service.
 */
public interface IReferenceQueryFacade extends IReferenceQueryService {
}
