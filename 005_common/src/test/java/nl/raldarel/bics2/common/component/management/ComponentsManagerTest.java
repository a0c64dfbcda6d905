/*
 * Tests the ComponentsManager lifecycle: initialize, start with a service supplier, stop and
 * destroy. Each TestComponent appends "name.step" to a shared log and can be told which steps to
 * fail, and the Supplier logs its activation and deactivation. The asserted log order shows that
 * steps run forward in list order and tear-down runs in reverse. After a failure, only the
 * components that completed a step are undone, and the needsStop and needsDestroy flags report
 * what is left.
 */
package nl.raldarel.bics2.common.component.management;

import static nl.raldarel.bics2.common.component.management.TestComponent.EStep.DESTROY;
import static nl.raldarel.bics2.common.component.management.TestComponent.EStep.INITIALIZE;
import static nl.raldarel.bics2.common.component.management.TestComponent.EStep.START;
import static nl.raldarel.bics2.common.component.management.TestComponent.EStep.STOP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.EBics2Service;
import nl.raldarel.bics2.common.TestDatabase;
import nl.raldarel.bics2.common.component.EComponentState;
import nl.raldarel.bics2.common.component.RestResources;
import nl.raldarel.bics2.common.component.TaskBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/**
 * The component lifecycle driven by the {@link ComponentsManager} the injector makes, in the order the application
 * instance drives it.
 */
class ComponentsManagerTest {

    /**
     * Shared by the components and the Supplier, so it records one overall order of calls.
     */
    private final List<String> log = new ArrayList<>();
    private ComponentsManager manager;

    @BeforeEach
    void createManager() {
        // A new injector per test gives a new manager, so one test's lifecycle state does not
        // carry over into the next.
        manager = TestDatabase.injector().getInstance(ComponentsManager.class);
    }

    @Test
    void runsTheLifecycleForwardAndTearsDownInReverse() {
        TestComponent a = new TestComponent("a", log);
        TestComponent b = new TestComponent("b", log);

        manager.initializeComponents(List.of(a, b));
        manager.startComponents(new Supplier(false));
        assertTrue(manager.needsStop());
        manager.stopComponents();
        manager.destroyComponents();

        // Initialize and start run a then b, and the services activate only after all components
        // have started. In tear-down the services deactivate first, then stop and destroy run b
        // then a.
        assertEquals(List.of("a.initialize", "b.initialize", "a.start", "b.start", "services.activate",
                "services.deactivate", "b.stop", "a.stop", "b.destroy", "a.destroy"), log);
        assertEquals(EComponentState.DESTROYED, a.getState());
        // Both flags are cleared once destroy has run.
        assertFalse(manager.needsStop() || manager.needsDestroy());
    }

    @Nested
    class FailurePaths {

        @Test
        void failedInitializeDestroysTheInitializedOnesAndMayBeRetried() {
            TestComponent a = new TestComponent("a", log);
            // b is built to fail its initialize step after logging it.
            List<TestComponent> components = List.of(a, new TestComponent("b", log, INITIALIZE));

            assertThrows(IllegalStateException.class, () -> manager.initializeComponents(components));
            // Only a, which finished initializing, is destroyed; b's failed step is not undone.
            assertEquals(List.of("a.initialize", "b.initialize", "a.destroy"), log);
            assertFalse(manager.needsDestroy());

            // The manager is back in its first state, so initializeComponents is accepted again,
            // here with a alone.
            manager.initializeComponents(List.of(a));
            assertEquals(EComponentState.INITIALIZED, a.getState());
        }

        @Test
        void failedStartStopsOnlyTheStartedOnesThenAllAreDestroyed() {
            TestComponent a = new TestComponent("a", log);
            // b fails in start, after logging it.
            TestComponent b = new TestComponent("b", log, START);
            manager.initializeComponents(List.of(a, b));

            assertThrows(IllegalStateException.class, () -> manager.startComponents(new Supplier(false)));
            // a was already stopped during the failure, so nothing needs stopping, but both
            // components still need destroying.
            assertFalse(manager.needsStop());
            assertTrue(manager.needsDestroy());
            manager.destroyComponents();

            // Only a is stopped, because b never counts as started, while destroy covers both in
            // reverse order.
            assertEquals(List.of("a.initialize", "b.initialize", "a.start", "b.start", "a.stop", "b.destroy",
                    "a.destroy"), log);
        }

        @Test
        void failedActivationOfTheServicesStopsTheStartedComponents() {
            manager.initializeComponents(List.of(new TestComponent("a", log)));

            // Activation runs after a has started; its failure stops a but leaves a to be
            // destroyed.
            assertThrows(IllegalStateException.class, () -> manager.startComponents(new Supplier(true)));

            assertEquals(List.of("a.initialize", "a.start", "services.activate", "a.stop"), log);
            assertTrue(manager.needsDestroy());
        }

        @Test
        void aComponentFailingToStopOrDestroyDoesNotKeepTheOthersUp() {
            TestComponent a = new TestComponent("a", log);
            // b fails both its stop and its destroy.
            manager.initializeComponents(List.of(a, new TestComponent("b", log, STOP, DESTROY)));
            manager.startComponents(new Supplier(false));

            manager.stopComponents();
            manager.destroyComponents();

            // Entries 0 to 5 are the two initializes, the two starts, services.activate and
            // services.deactivate. Neither tear-down call throws, and b's failures do not prevent
            // a's stop and destroy.
            assertEquals(List.of("b.stop", "a.stop", "b.destroy", "a.destroy"), log.subList(6, 10));
            assertEquals(EComponentState.DESTROYED, a.getState());
        }

        @Test
        void stepsOutOfOrderAreRejected() {
            // Starting before any initialize, stopping before start, and initializing a second
            // time (even with an empty list) each throw IllegalStateException.
            assertThrows(IllegalStateException.class, () -> manager.startComponents(new Supplier(false)));
            manager.initializeComponents(List.of(new TestComponent("a", log)));
            assertThrows(IllegalStateException.class, manager::stopComponents);
            assertThrows(IllegalStateException.class, () -> manager.initializeComponents(List.of()));
        }
    }

    /** Service supplier that logs its activation and fails it when told to. */
    private final class Supplier implements IComponentServiceSupplier {

        /**
         * When true, activate throws after logging, which drives the failure path of
         * startComponents.
         */
        private final boolean failActivate;

        Supplier(boolean failActivate) {
            this.failActivate = failActivate;
        }

        @Override
        public void activate() {
            log.add("services.activate");
            if (failActivate) {
                throw new IllegalStateException("activation fails");
            }
        }

        @Override
        public void deactivate() {
            log.add("services.deactivate");
        }

        /**
         * The create callbacks do nothing, because these tests only trace activation and
         * deactivation.
         */
        @Override public void createTask(String name, TaskBase task) { }
        @Override public void createSoapService(String name, Object soapService) { }
        @Override public void createRestService(String name, RestResources restResources) { }
        @Override public void createWebService(String contextPath, String filePath) { }
        @Override public void createTokenSecuredRestService(EBics2Service service, RestResources restResources) { }
    }
}
