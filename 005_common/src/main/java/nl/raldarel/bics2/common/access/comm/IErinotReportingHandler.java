package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;

/**
 * Reports ERINOT messages to one provider.
 */
public interface IErinotReportingHandler {

    /**
     * Generates the ERINOT of a voyage and queues it for sending.
     *
     * @param cargoVoyage the voyage
     * @param previousMessageId the id of the message this one follows, or null for a new one
     * @param functionType the function of the message
     * @return the id of the message
     * @throws ValidationException when the voyage cannot be reported
     */
    String reportErinot(CPCargoVoyage cargoVoyage, String previousMessageId, EMessageFunctionType functionType)
            throws ValidationException;
}
