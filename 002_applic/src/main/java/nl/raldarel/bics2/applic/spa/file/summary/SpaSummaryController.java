/*
 * Serves file summaries to the SPA. The API view type and language are translated to entity enums,
 * matching files are queried through the file query facade, and each file is converted by summary
 * logic bound to the current user. Change polling counts reporting units modified since a
 * timestamp, restricted to statuses chosen per view type.
 */
package nl.raldarel.bics2.applic.spa.file.summary;

import java.time.OffsetDateTime;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.ESummaryViewType;
import nl.raldarel.bics2.api.model.FileSummary;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.applic.persistence.dao.file.VoyageFilter;
import nl.raldarel.bics2.applic.spa.authorization.ISpaAuthorizationController;
import nl.raldarel.bics2.applic.spa.file.SpaOperationalStatusMapper;
import nl.raldarel.bics2.applic.spa.file.SpaSummaryLogic;
import nl.raldarel.bics2.applic.spa.file.convert.LanguageMapper;
import nl.raldarel.bics2.applic.spa.file.convert.SummaryViewTypeMapper;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

public final class SpaSummaryController implements ISummaryController {

  private final IFileQueryFacade fileQueryFacade;
  private final ISpaAuthorizationController authorizationController;
  private final IConfigQueryService configDataService;

  public SpaSummaryController(
      IFileQueryFacade fileQueryFacade,
      IConfigQueryService configDataService,
      ISpaAuthorizationController authorizationController) {
    this.fileQueryFacade = fileQueryFacade;
    this.authorizationController = authorizationController;
    this.configDataService = configDataService;
  }

  @Override public List<FileSummary> getSummaries(ESummaryViewType spaViewType, ELanguage spaLanguage) {
    nl.raldarel.bics2.applic.persistence.dao.file.ESummaryViewType viewType = SummaryViewTypeMapper.toEntity(spaViewType);
    nl.raldarel.bics2.common.entity.ELanguage language = LanguageMapper.toEntity(spaLanguage);

    VoyageFilter filter = new VoyageFilter();
    // The view type is mapped a second time here only to derive the operational statuses the
    // filter accepts; the entity view type is also passed separately to the query below.
    filter.setOperationalStatuses(SpaOperationalStatusMapper.fromSpaViewType(SummaryViewTypeMapper.toEntity(spaViewType)));

    // Created per call, so summaries reflect the credentials of the user making this request.
    SpaSummaryLogic summaryLogic = new SpaSummaryLogic(fileQueryFacade, configDataService, authorizationController.getUserCredentials());
    List<CPBicsFile> files = fileQueryFacade.getFilteredBicsFiles(viewType, filter);
    return files.stream().map(file -> summaryLogic.createFileSummary(file, language)).collect(Collectors.toList());
  }

  @Override public boolean areSummariesChanged(OffsetDateTime since, ESummaryViewType viewType) {
    Set<EOperationalStatus> statuses;
    switch (viewType) {
      // Every status is included, so a modification to any reporting unit, archived ones too,
      // reports a change for the active view.
      case ACTIVE_PLANNED -> statuses = EnumSet.allOf(EOperationalStatus.class);
      case ARCHIVED -> statuses = EnumSet.of(EOperationalStatus.ARCHIVED, EOperationalStatus.DELETED);
      // Any other view type is rejected rather than treated as unchanged.
      default -> throw new IllegalArgumentException("Unhandled view type: " + viewType);
    }

    // A count of zero means nothing changed since the given time.
    return fileQueryFacade.countModifiedReportingUnits(since, statuses) > 0;
  }

}
