/*
 * Binds the class of each IComponent implementation that the Java service loader finds into one
 * Guice set of components.
 */
package nl.raldarel.bics2.main;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

import java.util.ServiceLoader;

import nl.raldarel.bics2.common.component.management.IComponent;

/**
 * Binds all components found by the service loader into a set.
 * 
*/
public final class ComponentModule extends AbstractModule {
    @Override
    public void configure() {
        ServiceLoader<IComponent> serviceLoader = ServiceLoader.load(IComponent.class);
        Multibinder<IComponent> binder = Multibinder.newSetBinder(binder(), IComponent.class);
        // Binding to the class makes Guice build and inject its own instance; the service loader's
        // instance only supplies the class.
        serviceLoader.forEach(component -> binder.addBinding().to(component.getClass()));
    }
}
