package nl.raldarel.bics2.applic.spa.status;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.api.model.ESummaryViewType;
import nl.raldarel.bics2.api.model.Status;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * REST controller for getting SPA Status
 *
 * <p>nl.raldarel.bics2.applic.spa.status.ISpaStatusController</p>
 */
public interface ISpaStatusController extends IContextProvider {

    /**
     * @param lastSummariesCheck used for checking which summaries have been changed
     * @param lastStatusCheck    used for checking which statuses have been changed
     * @param lastNotifCheck     used for checking which notifications have been changed
     * @param summariesViewType  the stations view type
     * @return the status of the spa
     */
    Status getStatus(final OffsetDateTime lastSummariesCheck, final OffsetDateTime lastStatusCheck,
                     final OffsetDateTime lastNotifCheck, final ESummaryViewType summariesViewType);

}
