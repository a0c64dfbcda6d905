package nl.raldarel.bics2.conecalc.logic.signal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps track of signal code categories, and their associated calculation states.
 */
public final class InlandBulkSignalStates {

    /**
     * A logic together with its current calculation state.
     */
    private static final class LogicState {
        /**
         * The first instance registered for a key is kept for the lifetime of this object.
         */
        private final IInlandFreightLogic logic;
        private IInlandFreightLogic.IInlandFreightLogicState state;

        LogicState(final IInlandFreightLogic aLogic, final IInlandFreightLogic.IInlandFreightLogicState aState) {
            this.logic = aLogic;
            this.state = aState;
        }

        public IInlandFreightLogic getLogic() {
            return this.logic;
        }

        public IInlandFreightLogic.IInlandFreightLogicState getState() {
            return this.state;
        }

        public void setState(final IInlandFreightLogic.IInlandFreightLogicState aState) {
            this.state = aState;
        }
    }

    // Keyed by the simple class name of the logic.
    private final Map<String, LogicState> states = new HashMap<>();

    /**
     * Gets the state that is under consideration.
     * @param logic identifies the state.
     * @return the stored state, <code>null</code> if not found.
     */
    public IInlandFreightLogic.IInlandFreightLogicState getState(final IInlandFreightLogic logic) {
        // Keying on the simple class name means any instance of the same logic class finds the
        // same state. Two classes with equal simple names would share one entry.
        final String key = logic.getClass().getSimpleName();

        // Returns null before the first update, which is the state that add expects on its first
        // call.
        LogicState ls = this.states.get(key);
        if (ls == null) {
            return null;
        }

        return ls.getState();
    }

    /**
     * Updates the state that is under consideration.
     * @param logic identifies the state.
     * @param state the state that is updated from logic invocations.
     */
    public void updateState(final IInlandFreightLogic logic, final IInlandFreightLogic.IInlandFreightLogicState state) {
        String key = logic.getClass().getSimpleName();

        LogicState ls = this.states.get(key);
        // Only the first call for a key stores the logic. Later calls replace just the state, so
        // getLogics keeps returning the first instance.
        if (ls == null) {
            this.states.put(key, new LogicState(logic, state));
        }
        else {
            ls.setState(state);
        }
    }

    /**
     * Order follows HashMap iteration and is unspecified. A new list is built on every call.
     */
    public List<IInlandFreightLogic> getLogics() {
        List<IInlandFreightLogic> result = new ArrayList<>();
        for (LogicState entry : this.states.values()) {
            result.add(entry.getLogic());
        }
        return result;
    }
}
