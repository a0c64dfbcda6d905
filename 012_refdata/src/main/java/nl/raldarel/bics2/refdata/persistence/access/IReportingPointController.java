package nl.raldarel.bics2.refdata.persistence.access;

import java.util.Collection;

import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Finds the reporting points to report a location to.
 */
public interface IReportingPointController extends IContextProvider {

    /**
     * @param srsCode the SRS code of the location
     * @return the reporting points of the location, empty when the location is unknown
     */
    Collection<ReportingPoint> getReportingPoints(String srsCode);
}
