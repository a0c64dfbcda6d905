package nl.raldarel.bics2.applic.persistence.facade;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.persistence.dao.MessageSummaryDao;
import nl.raldarel.bics2.applic.persistence.dao.file.BicsFileDao;
import nl.raldarel.bics2.applic.persistence.dao.file.CargoVoyageDao;
import nl.raldarel.bics2.applic.persistence.dao.file.PersonExtensionDao;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

/**
 * Handles actions for reporting units.
 * 
 */
public final class ReportingUnitHandler {

	private final CargoVoyageDao cargoVoyageDao;
	private final BicsFileDao fileDao;
	private final PersonExtensionDao personExtensionDao;
	private final MessageSummaryDao messageSummaryDao;

	/**
	 * Creates an instance.
	 * 
	 * @param dataTx DataTx to use
	 */
	public ReportingUnitHandler(final IDataTx dataTx) {
		cargoVoyageDao = new CargoVoyageDao(dataTx);
		fileDao = new BicsFileDao(dataTx);
		personExtensionDao = new PersonExtensionDao(dataTx);
		messageSummaryDao = new MessageSummaryDao(dataTx);
	}

	/**
	 * Returns a reporting unit, case on message type.
	 * 
	 * @param primaryKey
	 *            primary key
	 * @param messageType
	 *            message type
	 * @return reporting unit
	 */
	public ReportingUnitEntity getReportingUnit(final int primaryKey, final EMessageType messageType) {
		// Only ERINOT and PAXLST units can be looked up here. ERIRSP and any other type throw
		// IllegalArgumentException.
		switch (messageType) {
		case ERINOT:
			return cargoVoyageDao.findByPrimaryKey(primaryKey);
		case PAXLST:
			return personExtensionDao.findByPrimaryKey(primaryKey);
		default:
			throw new IllegalArgumentException("Unhandled message type: " + messageType);
		}
	}

	/**
	 * Returns the message id of the previous message reported for the given reporting unit
	 * 
	 * @param reportingUnit
	 *            reportingUnit
	 * @return message id
	 */
	public String getPreviousMessageId(final ReportingUnitEntity reportingUnit) {
		EMessageType messageType = reportingUnit.getMessageType();
		MessageSummary msgSummary = messageSummaryDao.findLastSentSummary(reportingUnit.getPrimaryKey(), messageType);
		// Unlike getPreviousMessage, having no earlier sent summary is an error here. It throws
		// NullPointerException naming the unit number and message type.
		Preconditions.checkNotNull(msgSummary,
			"No previous message summary found. Reporting unit: " + reportingUnit.getNumber() + ", message type: " + messageType);
		return msgSummary.getMessageId();
	}

	/**
	 * get previous message summary of the reporting unit
	 * 
	 * @param reportingUnit
	 *            of which you want to retrieve the previous message summary
	 * @return the previously sent message summary, or null
	 */
	public MessageSummary getPreviousMessage(final ReportingUnitEntity reportingUnit) {
		// This is the same lookup as getPreviousMessageId, without the not-null check.
		return messageSummaryDao.findLastSentSummary(reportingUnit.getPrimaryKey(), reportingUnit.getMessageType());
	}

	/**
	 * Returns the reporting units for the given dossier id.
	 * 
	 * @param dossierId
	 *            dossier id
	 * @return reporting units (cargo voyage and person extensions)
	 */
	public Collection<ReportingUnitEntity> getReportingUnitsByDossierId(final int dossierId) {
		List<ReportingUnitEntity> reportingUnits = new ArrayList<>();
		BicsFile file = fileDao.findByPrimaryKey(dossierId);
		
		// The list always starts with the file's single cargo voyage, followed by that voyage's
		// person extensions.
		CargoVoyage cargoVoyage = cargoVoyageDao.findVoyageByFile(file);
		reportingUnits.add(cargoVoyage);
		reportingUnits.addAll(personExtensionDao.findExtensionsByVoyage(cargoVoyage));
		
		return reportingUnits;
	}
}
