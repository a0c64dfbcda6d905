package nl.raldarel.bics2.applic.persistence.access;

import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.persistence.dao.file.ESummaryViewType;
import nl.raldarel.bics2.applic.persistence.dao.file.VoyageFilter;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

/**
 * Queries over BICS files and over the message summaries of their reporting units.
 */
public interface IFileQueryFacade {

    CPBicsFile findFile(int primaryKey);

    /**
     * Looks a file up through one of its cargo voyages rather than by the file's own primary key.
     */
    CPBicsFile findCpFileByCargoVoyageId(int cargoVoyageId);

    /**
     * Find the number of BICS files that were created/updated since the given dateTime and that have one of the given operational statuses.
     *
     * @param since             consider files that were last modified (or created) <em>after</em> this since date.
     * @param operationalStatus operational statuses to match.
     * @return the number of matching bics files
     */
    int countModifiedReportingUnits(OffsetDateTime since, Collection<EOperationalStatus> operationalStatus);

    /**
     * Get the bics files and return them in dynamic collective port/country view or not in collective view. Restrict the files by applying the filter.
     *
     * @param viewType the selection=message type+cp/port
     * @param filter   can be null.
     * @return the collections of BICS files
     */
    List<CPBicsFile> getFilteredBicsFiles(ESummaryViewType viewType, VoyageFilter filter);

    MessageSummary findLastMessageSummaryForReportingUnit(ReportingUnitEntity reportingUnitEntity);

    /**
     * The wildcard type accepts a list of any ReportingUnitEntity subtype without copying it into
     * a List<ReportingUnitEntity>.
     */
    List<MessageSummary> findMessageSummariesForReportingUnits(List<? extends ReportingUnitEntity> reportingUnitEntityList);
}
