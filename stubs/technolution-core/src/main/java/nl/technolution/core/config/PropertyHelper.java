// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.config;

import com.google.common.base.Defaults;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

/**
 * Reads properties through an interface of getters. getFoo() reads key foo; a getter that returns
 * an interface gives the group of keys starting with foo., or null when there is no such key.
 * Values convert to String and int; an absent value is null, or 0 for an int.
 */
public final class PropertyHelper {

    private PropertyHelper() {
        // Do not instantiate.
    }

    /**
     * @param type interface of getters
     * @param properties the values
     * @return proxy that reads the properties
     */
    public static <T> T newPropertyConfigInstance(Class<T> type, Properties properties) {
        return newInstance(type, properties, "");
    }

    private static <T> T newInstance(Class<T> type, Properties properties, String prefix) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> switch (method.getName()) {
                    case "toString" -> type.getSimpleName() + "[" + prefix + "]";
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == args[0];
                    default -> get(properties, prefix, method);
                }));
    }

    private static Object get(Properties properties, String prefix, Method method) {
        String property = method.getName().substring(3);
        String key = prefix + Character.toLowerCase(property.charAt(0)) + property.substring(1);
        Class<?> type = method.getReturnType();
        if (type.isInterface()) {
            boolean present = properties.stringPropertyNames().stream().anyMatch(k -> k.startsWith(key + "."));
            return present ? newInstance(type, properties, key + ".") : null;
        }
        String value = properties.getProperty(key);
        if (value == null) {
            return Defaults.defaultValue(type);
        }
        return type == int.class ? Integer.valueOf(value.trim()) : value;
    }
}
