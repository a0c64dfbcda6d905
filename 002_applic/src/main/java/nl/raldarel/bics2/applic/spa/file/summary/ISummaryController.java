/*
 * Declares the summary operations the SPA layer offers: it lists file summaries for one view type
 * in a given language, and it asks whether summaries changed since a timestamp.
 */
package nl.raldarel.bics2.applic.spa.file.summary;

import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.ESummaryViewType;
import nl.raldarel.bics2.api.model.FileSummary;
import nl.raldarel.bics2.common.web.IContextProvider;

public interface ISummaryController extends IContextProvider {

  List<FileSummary> getSummaries(ESummaryViewType summaryViewType, ELanguage language);

  boolean areSummariesChanged(OffsetDateTime timestamp, ESummaryViewType viewType);
}
