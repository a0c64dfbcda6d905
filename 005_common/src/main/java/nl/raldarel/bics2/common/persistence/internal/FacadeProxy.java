package nl.raldarel.bics2.common.persistence.internal;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import nl.technolution.core.Log;
import nl.technolution.core.UnsafeCast;

import org.slf4j.Logger;
import org.slf4j.MDC;

/**
 * Helper class to proxy facades. It uses a Proxy that intercepts every method call and places the call within a
 * transaction. The underlying facades that are proxied can be any class that defines a constructor with only an
 * {@link IDataTx} argument.
 * <p>
 * Note: from the caller viewpoint this is totally transparent!
 *
 */
public final class FacadeProxy {

    private static final Logger LOG = Log.getLogger();

    /**
     * Exception thrown by the {@link FacadeProxy}. Only throw when actually creating the Proxy is the cause.
     *
     */
    public static final class FacadeProxyException extends RuntimeException {

        /**
         * Constructs the exception with the given message and cause.
         *
         */
        public FacadeProxyException(String message, Exception cause) {
            super(message, cause);
        }
    }

    /**
     * Builds a facade of type T using a {@link IDataTx}.
     *
     */
    @FunctionalInterface
    public interface IFacadeBuilder<T> {
        T build(IDataTx dataTx) throws ReflectiveOperationException;
    }

    private FacadeProxy() {
        // no instances
    }

    /**
     * When a facade is proxied, this creates a Proxy for it, with new transaction behavior around the methods.
     * <ul>
     * <li>Every facade must be instantiated with the same datasource.
     * <li>The constructor of every facade must only have an {@link IDataTx} as constructor argument.
     * </ul>
     *
     */
    public static <I, T extends I> I create(Class<T> serviceClass, Class<I> serviceInterface,
            SessionContext sessionContext) {
        IFacadeBuilder<T> facadeBuilder = createBuilder(serviceClass);
        return create(facadeBuilder, serviceClass, serviceInterface, sessionContext);
    }

    /**
     * Creates a facade using the builder. It instantiates a dummy precursor of T in order to extract the actual class.
     * It then uses that class to actually instantiate the actual facade using the same IFacadeBuilder
     *
     */
    public static <I, T extends I> I create(IFacadeBuilder<T> facadeBuilder, Class<I> serviceInterface,
            SessionContext sessionContext) {
        try {
            // create dummy to retrieve class.
            T facade = facadeBuilder.build(new DataTx(null));
            // The dummy is built on a DataTx without a session, so a facade constructor may only
            // store the tx and must not use it. The runtime class is taken because the builder may
            // return a subclass of T, and its interfaces are the ones proxied.
            Class<T> facadeClass = UnsafeCast.cast(facade.getClass());
            return create(facadeBuilder, facadeClass, serviceInterface, sessionContext);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new FacadeProxyException("Could not create facade.", e);
        }
    }

    /**
     * Actually creates the proxy.
     *
     */
    private static <I, T extends I> I create(IFacadeBuilder<T> facadeBuilder, Class<T> serviceClass,
            Class<I> serviceInterface, SessionContext sessionContext) {
        InvocationHandlerImplementation<T> handler = new InvocationHandlerImplementation<>(facadeBuilder, sessionContext,
                serviceClass.getSimpleName());

        // getInterfaces returns only the interfaces the facade class declares itself, not those of
        // its superclasses. The cast below therefore succeeds only if serviceInterface is one of
        // them or a superinterface of one.
        Object result = Proxy.newProxyInstance(serviceClass.getClassLoader(), serviceClass.getInterfaces(), handler);

        return serviceInterface.cast(result);
    }

    /**
     * Creates a facade builder using a constructor with only a {@link IDataTx} as argument that exists in the provided
     * class. This class is encapsulated in a separate function in order to create a {@linkplain Constructor} just once.
     * <p>
     * Throws {@linkplain FacadeProxyException} when no constructor with the required {@link IDataTx} can be found.
     *
     */
    private static <T> IFacadeBuilder<T> createBuilder(Class<T> serviceClass) {
        try {
            Constructor<T> constructor = serviceClass.getDeclaredConstructor(IDataTx.class);
            // setAccessible lets non-public constructors be used. The constructor is looked up
            // once and reused for every build.
            constructor.setAccessible(true);
            return new IFacadeBuilder<>() {
                @Override
                public T build(IDataTx t) throws ReflectiveOperationException {
                    return constructor.newInstance(t);
                }
            };
        } catch (NoSuchMethodException e) {
            String msg = "Class " + serviceClass.getName() + " does not have the required constructor(IDataTx)";
            throw new FacadeProxyException(msg, e);
        } catch (SecurityException e) {
            String msg = "Cannot access constructor(IDataTx) in class " + serviceClass.getName() + ".";
            throw new FacadeProxyException(msg, e);
        }
    }

    /**
     * An invocation handler for the facade. This invocation handler will put every method call on the facade in a
     * transactional scope. The facade does not need to have a transactional scope itself anymore.
     *
     */
    private static final class InvocationHandlerImplementation<T> implements InvocationHandler {

        private static final String MDC_KEY = "Facade";

        /**
         * What we need to create a session.
         *
         */
        private final SessionContext sessionContext;

        /**
         * For building a facade when we need it.
         *
         */
        private final IFacadeBuilder<T> facadeBuilder;

        /**
         * The simple class name of the facade.
         *
         */
        private final String classname;

        InvocationHandlerImplementation(IFacadeBuilder<T> facadeBuilder, SessionContext sessionContext,
                String classname) {
            this.facadeBuilder = facadeBuilder;
            this.sessionContext = sessionContext;
            this.classname = classname;
        }

        @Override
        public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
            final String methodName = classname + "." + method.getName() + "()";
            // String.format fills only the %s with the method name and leaves the three {}
            // placeholders for SLF4J. For Foo.bar this gives "{} {} on facade method call
            // Foo.bar(): '{}', rethrowing.", which is later filled with the kind, the exception
            // class and the message.
            final String logMsg = String.format("{} {} on facade method call %s: '{}', rethrowing.", methodName);
            // The MDC key covers the whole call, including session opening and commit. It is
            // removed in finally so the thread does not carry it into unrelated logging.
            MDC.put(MDC_KEY, methodName);
            try {
                return invokeInMdc(method, args, logMsg);
            } finally {
                MDC.remove(MDC_KEY);
            }
        }

        private Object invokeInMdc(final Method method, final Object[] args, final String logMsg) throws Throwable {
            try {
                // Each call builds a new facade on a new dedicated session and transaction, so
                // facade instances keep no state between calls. The transaction commits when the
                // method returns and rolls back when it throws.
                return DataSession.callInDedicatedSession(sessionContext,
                        new IDataSession.ICallableWithException<Object, Exception>() {
                    @Override
                    public Object call(IDataTx dataTx) throws Exception {
                        T service = facadeBuilder.build(dataTx);
                        return method.invoke(service, args);
                    }
                });
            } catch (InvocationTargetException e) {
                // Reflection wraps whatever the facade method threw, and the original is rethrown
                // so callers see the same exception as without the proxy. Exceptions the method
                // declares pass silently; anything else is logged first.
                Throwable cause = e.getCause();
                for (Class<?> checkedException : method.getExceptionTypes()) {
                    if (checkedException.isAssignableFrom(cause.getClass())) {
                        // method signature declares that we are allowed to throw the exception
                        throw cause;
                    }
                }
                LOG.warn(logMsg, "Caught", cause.getClass().getName(), cause.getMessage());
                throw cause;
            } catch (Exception e) {
                LOG.warn(logMsg, "Unexpected", e.getClass().getName(), e.getMessage());
                throw e;
            }
        }
    }
}
