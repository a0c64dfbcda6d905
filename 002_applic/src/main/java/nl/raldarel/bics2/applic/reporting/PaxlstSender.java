/*
 * Adapts a compound person extension to the sender interface by forwarding new, modification and
 * cancellation requests to the provider's PAXLST reporting handler, which returns the new message
 * ID. It holds no state beyond the two references set at construction.
 */
package nl.raldarel.bics2.applic.reporting;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.IPaxlstReportingHandler;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;

/**
 * Sender of a PAXLST.
 */
class PaxlstSender implements IReportingUnitSender
{

    private final CPPersonExtension cpPersonExtension;
    private final IPaxlstReportingHandler paxlstReportingHandler;

    PaxlstSender(
            CPPersonExtension cpPersonExtension,
            IPaxlstReportingHandler paxlstReportingHandler)
    {
        this.cpPersonExtension = cpPersonExtension;
        this.paxlstReportingHandler = paxlstReportingHandler;
    }

    @Override
    public String sendNew() throws ValidationException
    {
        return paxlstReportingHandler.reportNewPaxlst(cpPersonExtension);
    }

    @Override
    public String sendModification(
            String previousMessageId) throws ValidationException
    {
        return paxlstReportingHandler.reportModificationPaxlst(cpPersonExtension, previousMessageId);
    }

    @Override
    public String sendCancelation(
            String previousMessageId) throws ValidationException
    {
        return paxlstReportingHandler.reportCancellationPaxlst(cpPersonExtension, previousMessageId);
    }

    /**
     * No check runs here, so for PAXLST the only checks before sending are the facade's reference
     * data refresh and provider validation.
     */
    @Override
    public void validateForSend() throws ValidationException
    {
        // do nothing
    }

    @Override
    public ReportingUnitEntity getReportingUnit()
    {
        // Gives the facade the entity behind the wrapped compound, which it uses to look up the
        // previous message ID for modifications and cancellations.
        return cpPersonExtension.entity();
    }
}
