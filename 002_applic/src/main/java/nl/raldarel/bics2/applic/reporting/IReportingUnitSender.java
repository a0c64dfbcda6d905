package nl.raldarel.bics2.applic.reporting;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;

/**
 * Interface for sending a message for a reporting unit.
 */
public interface IReportingUnitSender
{

    /**
     * Validates the reporting unit for sending.
     * 
     * @throws ValidationException when validation fails
     */
    void validateForSend() throws ValidationException;

    /**
     * Sends the reporting unit as a new message.
     * 
     * @return ID of the new message
     * @throws ValidationException when validation of the reporting unit failed
     */
    String sendNew() throws ValidationException;

    /**
     * Sends the reporting unit as a modification.
     * 
     * @param previousMessageId the ID of the previously sent message
     * @return ID of the new message
     * @throws ValidationException when validation of the reporting unit failed
     */
    String sendModification(
            String previousMessageId) throws ValidationException;

    /**
     * Sends the reporting unit as a cancellation.
     * 
     * @param previousMessageId the ID of the previously sent message
     * @return ID of the new message
     * @throws ValidationException when validation of the reporting unit failed
     */
    String sendCancelation(
            String previousMessageId) throws ValidationException;

    /**
     * @return the reporting unit
     */
    ReportingUnitEntity getReportingUnit();
}
