/*
 * Reports a person list as new, as a modification or as a cancellation. The latter two name the
 * previous message id they follow, and every call can refuse with a ValidationException.
 */
package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;

/**
 * Reports PAXLST messages to one provider. Each method returns the id of the queued message.
 */
public interface IPaxlstReportingHandler {

    String reportNewPaxlst(CPPersonExtension personExtension) throws ValidationException;

    String reportModificationPaxlst(CPPersonExtension personExtension, String previousMessageId)
            throws ValidationException;

    String reportCancellationPaxlst(CPPersonExtension personExtension, String previousMessageId)
            throws ValidationException;
}
