/*
 * Holds one component's lifecycle state under a lock and logs every change at debug level with the
 * component name.
 */
package nl.raldarel.bics2.common.component.management;

import nl.raldarel.bics2.common.component.EComponentState;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Thread safe holder of the lifecycle state of a component; starts at PREINIT.
 */
public final class StateStore implements IStateFull {

    private static final Logger LOG = Log.getLogger();

    private final String name;
    private EComponentState state = EComponentState.PREINIT;

    /**
     * @param name name of the component, for logging
     */
    public StateStore(String name) {
        this.name = name;
    }

    @Override
    public synchronized EComponentState getState() {
        return state;
    }

    @Override
    public synchronized void setState(EComponentState newState) {
        // Logs the old and new state before the write; no transition is checked, so any state may
        // follow any other.
        LOG.debug("Component {}: {} -> {}", name, state, newState);
        state = newState;
    }
}
