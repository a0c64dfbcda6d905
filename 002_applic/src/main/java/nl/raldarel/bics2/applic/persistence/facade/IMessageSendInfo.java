package nl.raldarel.bics2.applic.persistence.facade;

import java.util.List;

import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;

/**
 * Contains necessary information for an operator to send a message to a FRP.
 */
public interface IMessageSendInfo
{
    /**
     *
     * @return the cc e-mail addresses
     */
    List<String> getCcAddresses();

    /**
     *
     * @return the reporting point suggestions
     */
    List<ReportingPoint> getReportingPointSuggestions();
}
