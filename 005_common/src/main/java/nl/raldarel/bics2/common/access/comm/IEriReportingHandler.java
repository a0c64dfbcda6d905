/*
 * Maps a provider to the handler that reports its ERINOT messages and to the one that reports its
 * PAXLST messages.
 */
package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.entity.refdata.Provider;

/**
 * Gives the reporting handlers for a provider.
 */
public interface IEriReportingHandler {

    IErinotReportingHandler getErinotReportingHandler(Provider provider);

    IPaxlstReportingHandler getPaxlstReportingHandler(Provider provider);
}
