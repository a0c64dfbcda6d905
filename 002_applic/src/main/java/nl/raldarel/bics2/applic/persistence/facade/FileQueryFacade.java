/*
 * Answers read queries on BICS files, their cargo voyages, operational statuses and message
 * summaries. Each query is passed to a DAO or to a CompoundEntityHandler created on the same
 * transaction. Filtered file lists come from either the archived or the current voyages. They are
 * sorted with the newest modification first and turned, in that order, into compound files without
 * cargo.
 */
package nl.raldarel.bics2.applic.persistence.facade;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.applic.persistence.dao.MessageSummaryDao;
import nl.raldarel.bics2.applic.persistence.dao.file.BicsFileDao;
import nl.raldarel.bics2.applic.persistence.dao.file.CargoVoyageDao;
import nl.raldarel.bics2.applic.persistence.dao.file.ESummaryViewType;
import nl.raldarel.bics2.applic.persistence.dao.file.OperationalStatusDao;
import nl.raldarel.bics2.applic.persistence.dao.file.VoyageFilter;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

/**
 * Query facade for entity objects related to reporting files.
 * 
 */
public final class FileQueryFacade implements IFileQueryFacade {

    /**
     * Files with the same dossier ID compare as equal. Otherwise the later last modification comes
     * first, and equal timestamps fall back to the higher dossier ID first. Example: dossier 5
     * modified at 10:00 sorts before dossier 7 modified at 09:00, while at equal times 7 sorts
     * before 5.
     */
    private static final Comparator<BicsFile> COMPARATOR = (o1, o2) -> {
        int dossierDelta = Integer.compare(o2.getDossierId(), o1.getDossierId());
        if (dossierDelta == 0) {
            return 0;
        } 
        
        OffsetDateTime ts1 = o1.getLastModification();
        OffsetDateTime ts2 = o2.getLastModification();
        int result = ts2.compareTo(ts1);
        return (result == 0 ? dossierDelta : result);
    };

    private final CargoVoyageDao cargoVoyageDao;
    private final BicsFileDao bicsFileDao;
    private final MessageSummaryDao messageSummaryDao;
    private final OperationalStatusDao operationalStatusDao;
    private final CompoundEntityHandler compoundHandler;
    
    /** Constructor */
    public FileQueryFacade(IDataTx dataTx, IDomainEntityResolver domainEntityResolver, IConfigQueryService configQueryService) {
        cargoVoyageDao = new CargoVoyageDao(dataTx);
        bicsFileDao = new BicsFileDao(dataTx);
        messageSummaryDao = new MessageSummaryDao(dataTx);
        operationalStatusDao = new OperationalStatusDao(dataTx);
        compoundHandler = new CompoundEntityHandler(dataTx, domainEntityResolver, configQueryService);
    }
    
    /** {@inheritDoc} */
    @Override
    public CPBicsFile findFile(int dossierId) {
        return compoundHandler.findBicsFile(dossierId);
    }

    /**
     * Counts how many reporting units with one of the given operational states are modified since the given date/time.
     * 
     * @param since
     *            The date/time since the reporting unit is changed
     * @param operationalStates
     *            The operational states of the reporting units to count
     * @return The number of reporting units that has been modified since the given datetime
     */
    @Override
    public int countModifiedReportingUnits(OffsetDateTime since, Collection<EOperationalStatus> operationalStates) {
        // The count is done entirely by the DAO; this method adds no filtering of its own.
        return operationalStatusDao.countModifiedEntities(since, operationalStates);
    }

    /** {@inheritDoc} */
    @Override
    public List<CPBicsFile> getFilteredBicsFiles(ESummaryViewType view, VoyageFilter filter) {
        List<BicsFile> files = getFilteredFiles(view, filter);
        return convertToCpBicsFilesWithoutCargo(files);
    }

    /**
     * Keeps the sorted order of the input and converts each entry without its cargo data. An empty
     * list gives an empty list.
     */
    private List<CPBicsFile> convertToCpBicsFilesWithoutCargo(List<BicsFile> voyages) {
        List<CPBicsFile> files = new ArrayList<>();
        for (BicsFile file : voyages) {
            files.add(compoundHandler.toCompoundFileWithoutCargo(file));
        }
        return files;
    }

    private List<BicsFile> getFilteredFiles(ESummaryViewType view, VoyageFilter filter) {
        List<BicsFile> allFiles;
        // Only the ARCHIVED view reads archived voyages; every other view type uses the
        // non-archived query.
        if (view == ESummaryViewType.ARCHIVED) {
            allFiles = bicsFileDao.getFilteredArchivedVoyages(filter);
        } else {
            allFiles = bicsFileDao.getFilteredVoyages(filter);
        }

        // Sorts the DAO's list in place, so that list must be mutable.
        Collections.sort(allFiles, COMPARATOR);
        return allFiles;
    }

    /** {@inheritDoc} */
    @Override
    public MessageSummary findLastMessageSummaryForReportingUnit(ReportingUnitEntity reportingUnit) {
        // The lookup uses both the unit's primary key and its message type.
        return messageSummaryDao.findLastSummary(reportingUnit.getPrimaryKey(), reportingUnit.getMessageType());
    }

    /** {@inheritDoc} */
    @Override
    public CPBicsFile findCpFileByCargoVoyageId(int cargoVoyageId) {
        // Finds the dossier through the cargo voyage. An unknown cargo voyage ID returns null
        // rather than throwing.
        CargoVoyage cargoVoyage = cargoVoyageDao.findByPrimaryKey(cargoVoyageId);
        if (cargoVoyage != null) {
            return compoundHandler.findBicsFile(cargoVoyage.getDossierId());
        } else {
            return null;
        }
    }

    @Override
    public List<MessageSummary> findMessageSummariesForReportingUnits(List<? extends ReportingUnitEntity> reportingUnits) {
        // Summaries are appended unit by unit in the order of the input list, with one DAO call
        // per unit.
        List<MessageSummary> summaries = new ArrayList<>();
        for (ReportingUnitEntity reportingUnit : reportingUnits) {
            summaries.addAll(messageSummaryDao.findSummaries(reportingUnit.getPrimaryKey(), reportingUnit.getMessageType()));
        }
        return summaries;
    }
}
