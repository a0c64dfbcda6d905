package nl.raldarel.bics2.common.persistence.internal;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * Container for information of the current state of a data context.
 */
public final class SessionContext {

  private final SessionFactory sessionFactory;

  /**
   * Only one listener is kept, and null means events are silently dropped.
   */
  private ISessionListener sessionListener = null;

  SessionContext(SessionFactory sessionFactory) {
    this.sessionFactory = sessionFactory;
  }
  
  /**
   * @return The session factory for this context.
   */
  public SessionFactory getSessionFactory() {
    return sessionFactory;
  }
  
  /**
   * Set a listener for changes in the session(s). Calling this method will replace a previously set listener.
   *
   * @param sessionListener The listener.
   */
  public void setSessionListener(ISessionListener sessionListener) {
    // Passing null turns event delivery off.
    this.sessionListener = sessionListener;

  }
  
  /**
   * These hooks forward to the current listener only if one is set, and do nothing otherwise.
   */
  void onAfterCreateSession(long sessionId, Session hibernateSession) {
    if (this.sessionListener != null) {
      this.sessionListener.onAfterCreateSession(sessionId, hibernateSession);
    }
  }

  void onBeforeCloseSession(long sessionId, Session hibernateSession) {
    if (this.sessionListener != null) {
      this.sessionListener.onBeforeCloseSession(sessionId, hibernateSession);
    }
  }

  void onAfterCloseSession(long sessionId, long duration, boolean markedAsLong) {
    if (this.sessionListener != null) {
      this.sessionListener.onAfterCloseSession(sessionId, duration, markedAsLong);
    }
  }
  
  /**
   * Listener for session events.
   */
  public interface ISessionListener {

    void onAfterCreateSession(long sessionId, Session hibernateSession);

    void onBeforeCloseSession(long sessionId, Session hibernateSession);

    /**
     * The units of duration are whatever the caller passes; nothing here converts them.
     */
    void onAfterCloseSession(long sessionId, long duration, boolean markedAsLong);
  }
}
