/*
 * Drives a set of components through a shared lifecycle of PREINIT, INITIALIZED, RUNNING, HALTED
 * and DESTROYED, tracking an overall state as well as each component's own state. The calls must
 * follow the order initializeComponents, startComponents, stopComponents, destroyComponents. Each
 * one checks the overall state first and throws IllegalStateException when called out of order.
 * Every public method holds dataSync, so lifecycle steps never interleave. When a step fails
 * partway, the components it already advanced are rolled back in reverse order, and the overall
 * state stays where it was so the step can be retried.
 */
package nl.raldarel.bics2.common.component.management;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import nl.raldarel.bics2.common.component.EComponentState;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Manages the lifecycle of components.
 *
 */
public final class ComponentsManager {
	private static final Logger LOG = Log.getLogger();

	/**
	 * Guards theComponents, theState and theServiceSupplier for every public method.
	 */
	private final Object dataSync = new Object();
	/**
	 * Components in initialization order; only those whose initialize returned are added, and
	 * cleanup removes the ones it destroys.
	 */
	private final List<IComponent> theComponents = new ArrayList<>();
	private final IComponentResourceSupplier theResourceSupplier;

	/**
	 * Set only after a fully successful start, so stopComponents, which accepts only RUNNING or
	 * HALTED, finds it non-null.
	 */
	private IComponentServiceSupplier theServiceSupplier;
	private EComponentState theState = EComponentState.PREINIT;

	@Inject
	public ComponentsManager(IComponentResourceSupplier resourceSupplier) {
		theResourceSupplier = resourceSupplier;
	}

	/**
	 * Configure the components.
	 */
	public <T extends IComponent> void initializeComponents(Iterable<T> components) {
		synchronized (dataSync) {
			checkStateIs(EComponentState.PREINIT);
			try {
				// A component whose initialize throws is never added, so the cleanup below does
				// not destroy it; only the earlier ones are destroyed.
				for (IComponent component : components) {
					component.initialize();
					component.setState(EComponentState.INITIALIZED);
					theComponents.add(component);
				}
				// If activating resources throws, every component initialized so far is destroyed
				// and the overall state stays PREINIT.
				theResourceSupplier.activate();
				theState = EComponentState.INITIALIZED;
			} catch (RuntimeException ex) {
				LOG.warn("Failed to initialize components", ex);
				doComponentCleanup(EComponentState.PREINIT);
				throw ex;
			}
		}
	}

	/**
	 * Start the components and provide access to all the service classes.
	 */
	public void startComponents(IComponentServiceSupplier serviceSupplier) {
		synchronized (dataSync) {
			checkStateIs(EComponentState.INITIALIZED);
			for (IComponent component : theComponents) {
				try {
					component.start(serviceSupplier);
					component.setState(EComponentState.RUNNING);
				} catch (RuntimeException ex) {
					LOG.warn("Failed to start component {}", component.getName());
					// The failing component never reached RUNNING, so doComponentStop skips stop
					// for it while stopping the earlier ones in reverse; all are reset to
					// INITIALIZED so start can be retried.
					doComponentStop(EComponentState.INITIALIZED);
					throw ex;
				}
			}
			try {
				serviceSupplier.activate();
				theServiceSupplier = serviceSupplier;
				theState = EComponentState.RUNNING;
			} catch (RuntimeException ex) {
				LOG.warn("Error activating components");
				doComponentStop(EComponentState.INITIALIZED);
				throw ex;
			}
		}
	}

	/**
	 * Is there something to be stopped?
	 */
	public boolean needsStop() {
		synchronized (dataSync) {
			return theState == EComponentState.RUNNING;
		}
	}

	/**
	 * Is there something to be destroyed?
	 */
	public boolean needsDestroy() {
		synchronized (dataSync) {
			return theState == EComponentState.INITIALIZED || theState == EComponentState.HALTED;
		}
	}

	/**
	 * Stop a started application
	 */
	public void stopComponents() {
		synchronized (dataSync) {
			checkStateIs(EComponentState.RUNNING, EComponentState.HALTED);
			// Services are deactivated before any component is stopped.
			theServiceSupplier.deactivate();
			doComponentStop(EComponentState.HALTED);
			theState = EComponentState.HALTED;
		}
	}

	/**
	 * Completely destroy a stopped application
	 */
	public void destroyComponents() {
		synchronized (dataSync) {
			checkStateIs(EComponentState.HALTED, EComponentState.DESTROYED, EComponentState.INITIALIZED);
			theResourceSupplier.deactivate();
			doComponentCleanup(EComponentState.DESTROYED);
			theState = EComponentState.DESTROYED;
			// Holds because the accepted overall states leave every remaining component
			// INITIALIZED or HALTED, and cleanup removes exactly those.
			Preconditions.checkState(theComponents.isEmpty());
		}
	}

	/** stop the components in reverse order (only the started ones) */
	private void doComponentStop(EComponentState endState) {
		// on stop, we keep the components around as they might be started again later
		for (IComponent component : Lists.reverse(theComponents)) {
			// Only RUNNING components are stopped, but every component gets endState; a failing
			// stop is logged and the rest still stop.
			if (component.getState() == EComponentState.RUNNING) {
				try {
					component.stop();
				} catch (RuntimeException ex) {
					LOG.warn("Failed to stop component '" + component.getName() + "'", ex);
				}
			}
			component.setState(endState);
		}
	}

	/** destroy the components in reverse order */
	private void doComponentCleanup(EComponentState endState) {
		// Removing through the reversed view's iterator removes from theComponents itself; a
		// component is removed even if its destroy throws.
		Iterator<IComponent> theComponentIterator = Lists.reverse(theComponents).iterator();
		while (theComponentIterator.hasNext()) {
			IComponent component = theComponentIterator.next();
			if (component.getState() == EComponentState.INITIALIZED || component.getState() == EComponentState.HALTED) {
				try {
					component.destroy();
				} catch (RuntimeException ex) {
					LOG.warn("Failed to destroy component '" + component.getName() + "'", ex);
				}
				theComponentIterator.remove();
			}
			component.setState(endState);
		}
	}

	/** ensure that the run state is one of the applicable ones */
	private void checkStateIs(EComponentState ... allowedStates) {
		for (EComponentState state : allowedStates) {
			if (theState == state) {
				return;
			}
		}
		// For example, stopping while still PREINIT gives "Overall state is PREINIT; expected one
		// of [RUNNING, HALTED]".
		throw new IllegalStateException("Overall state is " + theState + "; expected one of " + Arrays.toString(allowedStates));
	}
}
