package nl.raldarel.bics2.conecalc;

import java.util.EventListener;

import nl.raldarel.bics2.conecalc.logic.ICCMessageEventListener;

/**
 * A cone calculation message listener that can be subscribed to an event definition.
 */
public interface IExtendedCCMessageEventListener extends ICCMessageEventListener, EventListener {
}
