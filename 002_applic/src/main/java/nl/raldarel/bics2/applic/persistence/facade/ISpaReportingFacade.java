package nl.raldarel.bics2.applic.persistence.facade;

import java.util.List;

import nl.raldarel.bics2.api.model.AdditionalMessageInfo;
import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.message.EMessageType;

/**
 * Facade that handles application business logic related to SPA reporting.
 */
public interface ISpaReportingFacade
{
    /**
     * Handles new, repeat and end-of-voyage reporting.
     * @param reportingUnitId the reporting unit id
     * @param firstReportingPointId the first reporting point id
     * @param messageType the message type
     * @param additionalMessageInfo the additional message info
     * @param messageNotificationType the message notification type
     * @return the reporting result
     * @throws ValidationException in case of errors
     */
    String reportMessage(int reportingUnitId, String firstReportingPointId, EMessageType messageType, AdditionalMessageInfo additionalMessageInfo,
            EMessageNotificationType messageNotificationType) throws ValidationException;

    /**
     * Update the reporting unit. This is only possible when the reporting unit is resendable.
     *
     * @param reportingUnitId the reporting unit id
     * @param firstReportingPointId the first reporting point id
     * @param messageType the message type
     * @throws ValidationException in case of errors
     */
    void updateReportingUnit(int reportingUnitId, String firstReportingPointId, EMessageType messageType) throws ValidationException;

    /**
     * Reset a resending reporting unit and immediately send a NEW message.
     *
     * @param reportingUnitId the reporting unit id
     * @param firstReportingPointId the first reporting point id
     * @param messageType the message type
     * @param additionalMessageInfo the additional message info
     * @return the reporting result
     * @throws ValidationException in case of errors
     */
    String resendNew(int reportingUnitId, String firstReportingPointId, EMessageType messageType, AdditionalMessageInfo additionalMessageInfo)
            throws ValidationException;

    /**
     * Send an END OF VOYAGE message for a reporting unit and archive the reporting unit(s) of the parent file
     * @param reportingUnitId the reporting unit id
     * @param messageType the message type
     * @param additionalMessageInfo the additional message info
     * @throws ValidationException in case of errors
     */
    void reportEndAndArchiveFile(int reportingUnitId, EMessageType messageType, AdditionalMessageInfo additionalMessageInfo)
            throws ValidationException;

    /**
     * Manually confirm a message status.
     * @param reportingUnitId the reporting unit id
     * @param messageType the message type
     * @throws ValidationException in case of errors
     */
    void manuallyConfirm(int reportingUnitId, EMessageType messageType) throws ValidationException;

    /**
     * Manually reject a message status.
     * @param reportingUnitId the reporting unit id
     * @param messageType the message type
     * @throws ValidationException in case of errors
     */
    void manuallyReject(int reportingUnitId, EMessageType messageType) throws ValidationException;

    /**
     *
     * @param reportingUnitId reportingUnitId
     * @param messageType the message type
     * @return info for sending a message.
     */
    IMessageSendInfo getSendInfo(int reportingUnitId, EMessageType messageType);

    /**
     *
     * @param reportUnitId the reporting unit id
     * @param messageType the message type
     * @return all message summaries for reporting unit and message type combination.
     */
    List<MessageSummary> getMessageSummaries(int reportUnitId, EMessageType messageType);
}
