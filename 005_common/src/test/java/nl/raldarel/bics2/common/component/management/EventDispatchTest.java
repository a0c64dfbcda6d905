/*
 * Tests that events published through an EventDefinition taken from the injector reach a listener
 * on the executor of the listener's component. The Listener records each event text and its thread
 * in blocking queues, which the test polls with a timeout because delivery is asynchronous. The
 * tests check event order, a single thread per component, that a throwing listener keeps receiving
 * events, and that destroying the components ends that thread.
 */
package nl.raldarel.bics2.common.component.management;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import nl.raldarel.bics2.common.TestDatabase;
import nl.raldarel.bics2.common.access.comm.IEriMessageEventListener;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Events go from the publisher of an {@link EventDefinition} to each listener on the executor of the listener's
 * component, as the common module joins them.
 */
class EventDispatchTest {

    /**
     * A TypeLiteral is needed because the binding is for the generic type; a key for the raw
     * EventDefinition would not match it.
     */
    private static final Key<EventDefinition<IEriMessageEventListener>> EVENT =
            Key.get(new TypeLiteral<EventDefinition<IEriMessageEventListener>>() { });

    private final List<String> log = new ArrayList<>();
    private final TestComponent component = new TestComponent("a", log);
    /**
     * These are thread-safe queues because the listener adds to them from the event thread while
     * the test thread polls them.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final BlockingQueue<Thread> threads = new LinkedBlockingQueue<>();
    private ComponentsManager manager;
    private EventDefinition<IEriMessageEventListener> event;

    @BeforeEach
    void join() {
        Injector injector = TestDatabase.injector();
        manager = injector.getInstance(ComponentsManager.class);
        event = injector.getInstance(EVENT);
    }

    @Test
    void listenerGetsTheEventsInOrderOnItsComponentsThread() throws InterruptedException {
        event.subscriber().addListener(component, new Listener(false));
        manager.initializeComponents(List.of(component));

        // Publishing does not wait for the listener; the two events are delivered in the order
        // they were published.
        event.publisher().invalidResponseReceived("s1", "subject");
        event.publisher().responseReceivedForUnknownMessage("m2", "s2");

        // poll waits up to five seconds and returns null on timeout, so a missing event fails as a
        // mismatch instead of hanging the test.
        assertEquals("invalid s1", received.poll(5, TimeUnit.SECONDS));
        assertEquals("unknown m2", received.poll(5, TimeUnit.SECONDS));
        Thread first = threads.take();
        // Delivery happens on a thread other than the publisher's, and both events use that same
        // thread.
        assertNotSame(Thread.currentThread(), first);
        assertEquals(first, threads.take());
    }

    @Test
    void failingListenerStillGetsTheNextEvent() throws InterruptedException {
        // The components are never initialized in this test, yet the events still arrive.
        event.subscriber().addListener(component, new Listener(true));

        event.publisher().invalidResponseReceived("s1", "subject");
        event.publisher().invalidResponseReceived("s2", "subject");

        // The listener throws after recording the first event, and the second event still arrives,
        // so an exception does not end delivery.
        assertEquals("invalid s1", received.poll(5, TimeUnit.SECONDS));
        assertEquals("invalid s2", received.poll(5, TimeUnit.SECONDS));
    }

    @Test
    void destroyingTheComponentsEndsTheirEventThreads() throws InterruptedException {
        event.subscriber().addListener(component, new Listener(false));
        manager.initializeComponents(List.of(component));
        event.publisher().invalidResponseReceived("s1", "subject");
        // Captures the event thread from its first delivery so the test can wait for it to end.
        Thread thread = threads.poll(5, TimeUnit.SECONDS);

        manager.destroyComponents();

        // join waits at most two seconds and returns quietly on timeout, so isAlive decides the
        // outcome.
        thread.join(TimeUnit.SECONDS.toMillis(2));
        assertFalse(thread.isAlive());
    }

    /** Listener that records each event and its thread, and fails after recording when told to. */
    private final class Listener implements IEriMessageEventListener {

        private final boolean failing;

        Listener(boolean failing) {
            this.failing = failing;
        }

        @Override
        public void invalidResponseReceived(String sender, String subject) {
            record("invalid " + sender);
        }

        @Override
        public void responseReceivedForUnknownMessage(String messageId, String sender) {
            record("unknown " + messageId);
        }

        /**
         * Records the thread before the text, so once a text has been polled its thread is already
         * in the queue for take.
         */
        private void record(String text) {
            threads.add(Thread.currentThread());
            received.add(text);
            if (failing) {
                throw new IllegalStateException("listener fails");
            }
        }
    }
}
