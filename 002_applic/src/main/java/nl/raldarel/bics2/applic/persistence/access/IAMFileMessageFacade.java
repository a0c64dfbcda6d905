/*
 * Declares the message operations for a file identified by its id. Sending takes a message type,
 * source, reference id, notification type and additional info, and returns a String. Validating a
 * message type for a file yields a ValidationError. A stored MessageSummary can be looked up by
 * its message id.
 */
package nl.raldarel.bics2.applic.persistence.access;

import nl.raldarel.bics2.applic.entity.message.EAMMessageSource;
import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.soapservice.AMAdditionalMessageInfo;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.message.EMessageType;

public interface IAMFileMessageFacade {

    String sendMessages(int fileId,
                        EMessageType messageType,
                        EAMMessageSource source,
                        String referenceId,
                        EMessageNotificationType notificationType,
                        AMAdditionalMessageInfo additionalInfo) throws ValidationException;

    ValidationError validateMessage(int fileId, EMessageType messageType) throws ValidationException;

    MessageSummary getMessageSummary(String messageId) throws ValidationException;

}
