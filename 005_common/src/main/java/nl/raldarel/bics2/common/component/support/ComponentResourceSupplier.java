/*
 * Supplies components with shared resources: accessors built through FacadeProxy over one
 * SessionContext, and a dispatcher that gives each component its own single-thread executor for
 * event delivery. activate and deactivate switch publishing of the held event definitions on and
 * off. deactivate also drops those definitions and shuts down every executor the dispatcher
 * created, waiting at most one second.
 */
package nl.raldarel.bics2.common.component.support;

import com.google.common.base.Stopwatch;
import com.google.common.util.concurrent.Uninterruptibles;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import nl.raldarel.bics2.common.component.management.EventDefinition;
import nl.raldarel.bics2.common.component.management.IComponent;
import nl.raldarel.bics2.common.component.management.IComponentResourceSupplier;
import nl.raldarel.bics2.common.persistence.internal.FacadeProxy;
import nl.raldarel.bics2.common.persistence.internal.SessionContext;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Standard component resource supplier implementation.
 *
 */
@Singleton
public final class ComponentResourceSupplier implements IComponentResourceSupplier {
	private static final Logger LOG = Log.getLogger();

	private final SessionContext context;
	private final List<EventDefinition<?>> eventDefinitions = new ArrayList<>();
	private final Map<Class<? extends Object>, Object> accessors = new HashMap<>();
	/**
	 * Keyed by reference identity, so two distinct components that compare equal still get
	 * separate executors.
	 */
	private final Map<IComponent, ExecutorService> componentExecutors = new IdentityHashMap<>();

	@Inject
	public ComponentResourceSupplier(SessionContext context) {
		this.context = context;
	}

	@Override
	public void activate() {
		for (EventDefinition<?> eventDefs : eventDefinitions) {
			eventDefs.activate();
		}
	}

	@Override
	public void deactivate() {
		for (EventDefinition<?> eventDefinition : eventDefinitions) {
			eventDefinition.deactivate();
		}
		eventDefinitions.clear();
		// Publishing is switched off before the executors are shut down.
		shutdownEventHandlers(1, TimeUnit.SECONDS);
	}

	private void shutdownEventHandlers(int maxWaitTime, TimeUnit timeUnit) {
		Stopwatch stopwatch = Stopwatch.createStarted();
		// first shutdown all at the same time
		for (ExecutorService service : componentExecutors.values()) {
			// Calling shutdownNow on every executor before waiting lets them wind down in parallel
			// rather than one after another.
			service.shutdownNow();
		}
		// now wait on all the threads
		while (true) {
			componentExecutors.values().removeIf(ExecutorService::isTerminated);
			// elapsed is truncated to whole units, so with 1 and SECONDS the loop ends only once a
			// full second has passed.
			if (componentExecutors.isEmpty() || stopwatch.elapsed(timeUnit) >= maxWaitTime) {
				break;
			}
			Uninterruptibles.sleepUninterruptibly(50, TimeUnit.MICROSECONDS);
		}
		// if there are any remaining, report them
		for (Map.Entry<IComponent, ExecutorService> entry : componentExecutors.entrySet()) {
			LOG.error("Component '{}' event processor failed to stop in time", entry.getKey().getName());
		}
		// Executors still running are forgotten after being logged, so a later dispatcher request
		// creates a fresh one.
		componentExecutors.clear();
	}

	@Override
	public <I> I createAccessor(FacadeProxy.IFacadeBuilder<I> builder, Class<I> accessorInterface) {
		I accessor = FacadeProxy.create(builder, accessorInterface, context);
		// Accessors are keyed by their runtime class; a second one of the same class replaces the
		// first, logs a warning and is still returned.
		if (accessors.put(accessor.getClass(), accessor) != null) {
			LOG.warn("Reregistered accessor: {}", accessorInterface);
		}
		return accessor;
	}

	public EventDefinition.IDispatcher getDispatcher() {
		return component -> {
			ExecutorService executorService = componentExecutors.get(component);
			if (executorService == null) {
				// Created lazily on a component's first request; with a single thread, that
				// component's events run one at a time in submission order.
				executorService = Executors.newSingleThreadExecutor();
				componentExecutors.put(component, executorService);
			}
			return executorService;
		};
	}
}
