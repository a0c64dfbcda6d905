/*
 * Declares a check for pending messages and a call scheduling one.
 */
package nl.raldarel.bics2.applic.persistence.access;

public interface IMessageSchedulerFacade {

    boolean pendingMessagesAvailable();

    boolean schedulePendingMessage();

}
