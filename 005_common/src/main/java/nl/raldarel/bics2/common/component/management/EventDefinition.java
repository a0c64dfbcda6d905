package nl.raldarel.bics2.common.component.management;

import com.google.common.base.Preconditions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.EventListener;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import nl.raldarel.bics2.common.component.IEventSubscriber;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Generic component event discharger.
 *
 * @param <T>
 *     the event type
 */
public final class EventDefinition<T extends EventListener> implements IActivatable {
	private static final Logger LOG = Log.getLogger();

	private final Object dataSync = new Object();
	private final Class<T> listenerClazz;
	private final IDispatcher dispatcher;
	private final T eventPublisher;
	private final IEventSubscriber<T> eventSubscriber;
	/**
	 * Insertion order is kept, so listeners receive each event in subscription order.
	 */
	private final Map<T, Executor> listenerMap = new LinkedHashMap<>();

	private boolean publishingEnabled;

	/**
	 * component event discharger constructor.
	 *
	 * @param listenerClazz
	 *     the event location
	 * @param dispatcher
	 *     {@link IDispatcher} will obtain the executor from.
	 */
	public EventDefinition(Class<T> listenerClazz, IDispatcher dispatcher) {
		this.listenerClazz = listenerClazz;
		this.dispatcher = dispatcher;
		// publishingEnabled starts false, so calls on the publisher are dropped silently until
		// activate() runs.
		this.eventPublisher = createPublisher();
		this.eventSubscriber = createSubscriber();
	}

	/** @return access point to fire data to*/
	public T publisher() {
		return eventPublisher;
	}

	/** @return access point to register a listener with */
	public IEventSubscriber<T> subscriber() {
		return eventSubscriber;
	}

	@Override
	public void activate() {
		synchronized (dataSync) {
			publishingEnabled = true;
		}
	}

	@Override
	public void deactivate() {
		synchronized (dataSync) {
			publishingEnabled = false;
		}
	}

	private T createPublisher() {
		// create a proxy with the supervisor at the invocation handler
		return listenerClazz.cast(Proxy.newProxyInstance(listenerClazz.getClassLoader(), new Class<?>[] { listenerClazz }, (proxy, method, args) -> {
			// Submission happens under the lock, so concurrent publishers hand events to every
			// listener's executor in one common order, and no listener can be added mid-dispatch.
			synchronized (dataSync) {
				if (publishingEnabled) {
					for (Map.Entry<T, Executor> entry : listenerMap.entrySet()) {
						// Runs while the lock is held; an executor that blocks here blocks every
						// publisher and subscriber.
						entry.getValue().execute(new EventRunnable(entry.getKey(), method, args));
					}
				}
			}
			return null;
		}));
	}

	private IEventSubscriber<T> createSubscriber() {
		return new IEventSubscriber<>() {
			@Override
			public <C extends IComponent> void addListener(C component, T listener) {
				Preconditions.checkNotNull(component);
				synchronized (dataSync) {
					Preconditions
							.checkArgument(!listenerMap.containsKey(listener), "only allowed to add listener once: " + listener.getClass());
					// The executor is resolved once, at subscription time, from the subscribing
					// component.
					listenerMap.put(listener, dispatcher.getExecutor(component));
				}
			}
		};
	}

	/**
	 * Create a definition of a {@link EventListener} publish methods of which can be used.
	 *
	 * @param <T>
	 *     listener type
	 * @param listenerClass
	 *     listener class definition
	 * @param dispatcher
	 *     {@link IDispatcher}
	 * @return {@link EventDefinition}
	 */
	public static <T extends EventListener> EventDefinition<T> createEvent(Class<T> listenerClass, IDispatcher dispatcher) {
		EventDefinition<T> eventDefinition = new EventDefinition<>(listenerClass, dispatcher);
		// Unlike the constructor, this returns a definition that is already publishing.
		eventDefinition.activate();
		return eventDefinition;
	}

	/**
	 * Dispatch information after it has been validated.
	 * <p>
	 * Ensures that all listeners will execute the event in the same order.
	 * <p>
	 * Important is that the publish method is non blocking.
	 */
	private final class EventRunnable implements Runnable {
		private final T listener;
		private final Method method;
		private final Object[] methodArgs;

		EventRunnable(T listener, Method method, Object[] methodArgs) {
			this.listener = listener;
			this.method = method;
			// Shallow copy: later changes to the caller's array do not reach the queued event, but
			// the argument objects themselves are shared.
			this.methodArgs = methodArgs == null ? null : methodArgs.clone();
		}

		@Override
		public void run() {
			try {
				// Exceptions thrown by the listener arrive wrapped in InvocationTargetException.
				method.invoke(listener, methodArgs);
			} catch (Throwable ex) { // CHECKSTYLE IGNORE IllegalCatch FOR NEXT 1 LINE - invocation might fail but we should not stop the producer
				LOG.error("Failed to process event '" + method + "'", ex);
			}
		}
	}

	/**
	 * Defines an {@link Executor} to be returned to the calling component.
	 */
	public interface IDispatcher {
		/**
		 * Returns the {@link Executor} the caller is associated with.
		 *
		 * @param component
		 *     the component that wants the executor
		 * @return the executor to use for this component
		 */
		Executor getExecutor(IComponent component);
	}

}
