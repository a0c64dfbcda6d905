package nl.raldarel.bics2.refdata.persistence.access;

import nl.raldarel.bics2.common.access.reference.IPersonalImportService;

/**
 * Per-transaction access to the CSV import of personal data.
 */
public interface IPersonalImportFacade extends IPersonalImportService {
}
