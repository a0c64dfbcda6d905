package nl.raldarel.bics2.applic.reporting.refresh;

import nl.raldarel.bics2.common.access.reference.ReferenceDataRefresher;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;

/**
 * Refreshes a bics file with actual reference data.
 */
public interface IBicsFileRefresher {

	/** Refreshes a bics file with actual reference data. */
	ReferenceDataRefresher.IRefreshResult refresh(CPBicsFile cpFile);
	
}
