package nl.raldarel.bics2.comm.messagedispatcher;

import nl.raldarel.bics2.comm.entity.Message;

/**
 * Makes the subject under which a message is sent.
 */
public interface ISubjectFormatter {

    /**
     * @param message the message
     * @param commonAccessReference the common access reference of the voyage, may be null
     * @return the subject
     */
    String formatSubject(Message message, String commonAccessReference);
}
