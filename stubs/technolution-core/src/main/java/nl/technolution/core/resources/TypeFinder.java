// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.resources;

import com.google.common.reflect.ClassPath;
import com.google.common.reflect.ClassPath.ClassInfo;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/**
 * Finds classes on the class path.
 */
public final class TypeFinder {

    private TypeFinder() {
        // Do not instantiate.
    }

    /**
     * Scans the class path directories and jars for the top level classes in the packages and their
     * sub-packages; classes are loaded without being initialized.
     *
     * @param filter the classes to keep
     * @param packageNames the packages to scan
     * @return the classes that match
     */
    public static Collection<Class<?>> findMatchingClasses(Predicate<Class<?>> filter, String... packageNames) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> result = new ArrayList<>();
        try {
            ClassPath classPath = ClassPath.from(loader);
            for (String packageName : packageNames) {
                for (ClassInfo info : classPath.getTopLevelClassesRecursive(packageName)) {
                    Class<?> clazz = Class.forName(info.getName(), false, loader);
                    if (filter.test(clazz)) {
                        result.add(clazz);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
