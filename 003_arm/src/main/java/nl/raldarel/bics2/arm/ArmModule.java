/*
 * Guice wiring for the ARM component: the revision service interface is served by the update task,
 * and one system clock is shared by everything that injects a Clock.
 */
package nl.raldarel.bics2.arm;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import jakarta.inject.Singleton;

import java.time.Clock;

import nl.raldarel.bics2.arm.update.ApplicUpdateTask;
import nl.raldarel.bics2.common.access.revision.IApplicRevisionService;

/** Google Guice module for the ARM component. */
public final class ArmModule extends AbstractModule {

    @Override
    protected void configure() {
        // ApplicUpdateTask is @Singleton: the component runs the same instance that the services use.
        bind(IApplicRevisionService.class).to(ApplicUpdateTask.class);
    }

    /**
     * @return the clock of the application, in the system time zone
     */
    @Provides
    @Singleton
    public Clock getClock() {
        // systemDefaultZone captures the default zone when the clock is created, so this singleton
        // keeps that zone for the life of the injector.
        return Clock.systemDefaultZone();
    }
}
