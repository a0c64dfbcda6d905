package nl.raldarel.bics2.main;

import com.google.inject.AbstractModule;

import nl.raldarel.bics2.common.type.VersionInfo;

/**
 * Dependency Injection: Services that provide the application version information. Used for logging/display on GUI, etc.
 * 
*/
public final class VersionInfoModule extends AbstractModule {
    /**
     * Built once at class load; ApplicationMain reads it for its log prefix and the binding hands
     * out this same instance.
     */
    public static final VersionInfo VERSION = VersionInfo.getVersionInfo(VersionInfoModule.class);

    @Override
    public void configure() {
        bind(VersionInfo.class).toInstance(VERSION);
    }
}
