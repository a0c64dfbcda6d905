/*
 * Lifecycle contract the ComponentsManager drives: initialize configures the component, and start
 * registers tasks and web services with the given services. Stop and destroy then wind it down,
 * and both are optional. State is kept through IStateFull.
 */
package nl.raldarel.bics2.common.component.management;

import nl.raldarel.bics2.common.component.IComponentServices;

/**
 * A component of the application, driven through its lifecycle by the {@link ComponentsManager}.
 */
public interface IComponent extends IStateFull {

    /** Configure the component; resources are not yet active. */
    void initialize();

    /**
     * Start the component and register its tasks and web services.
     *
     * @param services the services to register with
     */
    void start(IComponentServices services);

    /** Stop the component; its tasks and web services are removed by the service supplier. */
    default void stop() {
        // nothing to do
    }

    /** Release what the component holds. */
    default void destroy() {
        // nothing to do
    }

    /**
     * Only reads the class, so it may be called from field initializers.
     *
     * @return the name of the component
     */
    default String getName() {
        // Uses the runtime class, so each implementing class reports its own simple name without
        // any field being set.
        return getClass().getSimpleName();
    }
}
