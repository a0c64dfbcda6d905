/*
 * Serves event log storage by passing each operation to an EventLogDao built on the given
 * transaction: saving an entry, listing all entries, and deleting entries before a given time.
 */
package nl.raldarel.bics2.applic.persistence.facade;

import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.applic.persistence.access.IEventLogFacade;
import nl.raldarel.bics2.applic.persistence.dao.EventLogDao;
import nl.raldarel.bics2.common.entity.EventLog;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

public final class EventLogFacade implements IEventLogFacade {
	
	private final EventLogDao dao;
	
	
	public EventLogFacade(final IDataTx dataTx) {
		dao = new EventLogDao(dataTx);
	}

	
	@Override
	public void cleanupEvents(OffsetDateTime before) {
		dao.deleteBefore(before);
	}
	
	
	@Override
	public void addEventLog(EventLog eventLog) {
		dao.save(eventLog);
	}
	
	
	@Override
	public List<EventLog> getEventLogs() {
		return dao.getAll();
	}
	
}
