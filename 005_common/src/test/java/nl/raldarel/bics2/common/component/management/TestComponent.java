/*
 * Stands in for a managed component in lifecycle tests: every lifecycle call goes through one step
 * method that logs it to a list the caller may share between instances, then throws if that step
 * was named as failing, so a test can read back the call order across components.
 */
package nl.raldarel.bics2.common.component.management;

import java.util.List;

import nl.raldarel.bics2.common.component.EComponentState;
import nl.raldarel.bics2.common.component.IComponentServices;

/**
 * A component that writes each lifecycle call to a shared log and fails in the steps it is told to.
 */
final class TestComponent implements IComponent {

    /** The lifecycle steps. */
    enum EStep { INITIALIZE, START, STOP, DESTROY }

    private final String name;
    private final List<String> log;
    private final List<EStep> failing;
    private final StateStore stateStore;

    TestComponent(String name, List<String> log, EStep... failing) {
        this.name = name;
        this.log = log;
        this.failing = List.of(failing);
        this.stateStore = new StateStore(name);
    }

    @Override public void initialize() { step(EStep.INITIALIZE); }
    @Override public void start(IComponentServices services) { step(EStep.START); }
    @Override public void stop() { step(EStep.STOP); }
    @Override public void destroy() { step(EStep.DESTROY); }
    @Override public String getName() { return name; }
    @Override public EComponentState getState() { return stateStore.getState(); }
    @Override public void setState(EComponentState state) { stateStore.setState(state); }

    private void step(EStep step) {
        // The entry is the name plus the lower-case step, e.g. "a" and START give "a.start"; it is
        // written before the failure check, so a failing step is logged too.
        log.add(name + "." + step.name().toLowerCase());
        if (failing.contains(step)) {
            throw new IllegalStateException(name + " fails to " + step);
        }
    }
}
