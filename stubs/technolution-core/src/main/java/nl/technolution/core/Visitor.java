// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core;

import com.google.common.base.Throwables;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Visitor that dispatches by reflection to the subclass's public visit method whose parameter is
 * the most specific match for the runtime class of the visited object.
 *
 * @param <R> result type
 * @param <T> base type of the visited objects
 */
public abstract class Visitor<R, T> {

    /**
     * Calls the most specific visit method of the subclass for t.
     *
     * @param t the object to visit
     * @return result of that visit method
     */
    public R visit(T t) {
        Method best = null;
        for (Method m : getClass().getMethods()) {
            Class<?>[] params = m.getParameterTypes();
            // The bridge methods and this method itself take the erased type and would call back here.
            if (m.getName().equals("visit") && params.length == 1 && !m.isBridge()
                    && m.getDeclaringClass() != Visitor.class && params[0].isInstance(t)
                    && (best == null || best.getParameterTypes()[0].isAssignableFrom(params[0]))) {
                best = m;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("No visit method in " + getClass().getName() + " for " + t);
        }
        try {
            return UnsafeCast.cast(best.invoke(this, t));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwables.throwIfUnchecked(e.getCause());
            throw new IllegalStateException(e.getCause());
        }
    }
}
