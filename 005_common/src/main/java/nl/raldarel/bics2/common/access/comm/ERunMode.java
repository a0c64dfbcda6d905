/*
 * Lists the run modes, with UNKNOWN as a third value beside RUN and DEMO.
 */
package nl.raldarel.bics2.common.access.comm;

/**
 * The mode the application runs in. In DEMO mode messages are not sent to the message service.
 */
public enum ERunMode {
    UNKNOWN,
    RUN,
    DEMO
}
