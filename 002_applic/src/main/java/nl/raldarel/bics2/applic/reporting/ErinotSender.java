package nl.raldarel.bics2.applic.reporting;

import nl.raldarel.bics2.applic.validation.FileValidationHandler;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.EMessageFunctionType;
import nl.raldarel.bics2.common.access.comm.IErinotReportingHandler;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;

/**
 * Sender of an ERINOT.
 */
class ErinotSender implements IReportingUnitSender
{

    private final CPCargoVoyage cpCargoVoyage;
    private final FileValidationHandler fileValidationHandler;
    private final IErinotReportingHandler erinotReportingHandler;

    /**
     * Creates a new ERINOT sender.
     * 
     * @param cargoVoyage the cargo voyage to create the ERINOT for
     * @param erinotReportingHandler reporting handler
     * @param fileValidationHandler file validation handler
     */
    ErinotSender(
            CPCargoVoyage cargoVoyage,
            IErinotReportingHandler erinotReportingHandler,
            FileValidationHandler fileValidationHandler)
    {
        cpCargoVoyage = cargoVoyage;
        this.fileValidationHandler = fileValidationHandler;
        this.erinotReportingHandler = erinotReportingHandler;
    }

    @Override
    public String sendNew() throws ValidationException
    {
        // A new message has no predecessor, so no previous message ID is passed.
        return sendErinot(null, EMessageFunctionType.NEW);
    }

    @Override
    public String sendModification(
            String previousMessageId) throws ValidationException
    {
        return sendErinot(previousMessageId, EMessageFunctionType.MODIFICATION);
    }

    @Override
    public String sendCancelation(
            String previousMessageId) throws ValidationException
    {
        return sendErinot(previousMessageId, EMessageFunctionType.CANCELLATION);
    }

    /**
     * Sends ERINOT.
     * 
     * @param previousMessageId ID of the previously sent message (for updates)
     * @param messageFunctionType function type of message
     * @return ID of the new message
     * @throws ValidationException if the reported ERINOT does not adhere to the rules to be reported
     */
    public String sendErinot(
            String previousMessageId,
            EMessageFunctionType messageFunctionType) throws ValidationException
    {
        // Public beyond the interface so the scheduler can send the end-of-voyage, restart and
        // interruption function types, which the interface has no method for.
        return erinotReportingHandler.reportErinot(cpCargoVoyage, previousMessageId, messageFunctionType);
    }

    @Override
    public void validateForSend() throws ValidationException
    {
        // Validation is separate from sending; the scheduler calls it before any send method.
        fileValidationHandler.validate(cpCargoVoyage, false);
    }

    @Override
    public ReportingUnitEntity getReportingUnit()
    {
        // Returns the entity wrapped by the compound cargo voyage.
        return cpCargoVoyage.entity();
    }
}
