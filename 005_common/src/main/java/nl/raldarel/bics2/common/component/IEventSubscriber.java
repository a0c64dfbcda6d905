package nl.raldarel.bics2.common.component;

import nl.raldarel.bics2.common.component.management.IComponent;

/**
 * Access point to register a listener for an event.
 *
 * @param <T> the listener type
 */
public interface IEventSubscriber<T> {

    /**
     * Add a listener; events are delivered on the executor of the given component.
     *
     * @param <C> the component type
     * @param component the component the listener belongs to
     * @param listener the listener
     */
    <C extends IComponent> void addListener(C component, T listener);
}
