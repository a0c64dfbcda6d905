/*
 * Declares adding and listing EventLog records, and removing those older than a cutoff time.
 */
package nl.raldarel.bics2.applic.persistence.access;

import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.common.entity.EventLog;

public interface IEventLogFacade {

    void cleanupEvents(OffsetDateTime before);

    void addEventLog(EventLog eventLog);

    List<EventLog> getEventLogs();
}
