/*
 * Guice module that binds ISpaSupportService to SpaSupportService, so injecting the interface
 * yields that implementation.
 */
package nl.raldarel.bics2.applic.spa.rest;

import com.google.inject.AbstractModule;

import nl.raldarel.bics2.applic.spa.support.ISpaSupportService;
import nl.raldarel.bics2.applic.spa.support.SpaSupportService;

public final class SpaServicesModule extends AbstractModule {

    @Override
    public void configure() {
        bind(ISpaSupportService.class).to(SpaSupportService.class);     
    }
}
