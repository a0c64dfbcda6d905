/*
 * Maps a container classification code to the inland freight logic that works out its signal
 * result. parse turns a trimmed raw code into a constant, and getLogic gives the logic that the
 * goods are then fed into.
 */
package nl.raldarel.bics2.conecalc.logic.signal;

import nl.raldarel.bics2.conecalc.logic.signal.inlandfreight.BulkLogic;
import nl.raldarel.bics2.conecalc.logic.signal.inlandfreight.DryContainerLogic;
import nl.raldarel.bics2.conecalc.logic.signal.inlandfreight.TankContainerLogic;

/**
 * Container classification, each with its own inland freight logic.
 */
public enum EContainerClassification {
    T("Tank container") {
        @Override
        public IInlandFreightLogic getLogic() {
            return new TankContainerLogic();
        }
    },
    D("Dry container") {
        @Override
        public IInlandFreightLogic getLogic() {
            return new DryContainerLogic();
        }
    },
    N("Not applicable") {
        @Override
        public IInlandFreightLogic getLogic() {
            return new BulkLogic();
        }
    },;

    private final String description;

    private EContainerClassification(final String description) {
        this.description = description;
    }

    /**
     * Each call returns a new logic instance. Any state passed to that logic's add must come from
     * a logic of the same class, because each implementation casts the state to its own type.
     */
    public abstract IInlandFreightLogic getLogic();

    public String getDescription() {
        return this.description;
    }

    /**
     * Compares the trimmed input with the constant names, exactly and case-sensitively, and never
     * with the descriptions: " D " gives D, while "d" or null gives null.
     */
    public static EContainerClassification parse(final String value) {
        String input = value == null ? null : value.trim();
        for (EContainerClassification cc : values()) {
            if (cc.name().equals(input)) {
                return cc;
            }
        }
        return null;
    }
}
