/*
 * Lists the application's web services, each bound to the getter that selects its ServiceConfig
 * from ServicesGlobalConfig. The constant's name doubles as the persisted id, fromId maps an id
 * back by a linear scan, and every service requires the same authorization.
 */
package nl.raldarel.bics2.common;

import java.util.function.Function;

import nl.raldarel.bics2.common.component.config.ServiceConfig;
import nl.raldarel.bics2.common.component.config.ServicesGlobalConfig;
import nl.raldarel.bics2.common.entity.config.EAuthorization;

/**
 * Enum containing all the web services of the application. This Enum is used to register the services and to find
 * their configuration.
 */
public enum EBics2Service {
    AM_SOAP(ServicesGlobalConfig::getAmSoap),
    CL_SOAP(ServicesGlobalConfig::getClSoap),
    SPA_REST(ServicesGlobalConfig::getSpaRest),
    SPA_WEB(ServicesGlobalConfig::getSpaWeb),
    CC_REST(ServicesGlobalConfig::getCcRest),
    RDS_REST(ServicesGlobalConfig::getRdsRest);

    /**
     * Stored per constant so getConfig needs no switch; a new service needs a matching getter on
     * ServicesGlobalConfig.
     */
    private final Function<ServicesGlobalConfig, ServiceConfig> configGetter;

    EBics2Service(Function<ServicesGlobalConfig, ServiceConfig> configGetter) {
        this.configGetter = configGetter;
    }

    /**
     * Returns the persistence identity of the service.
     * @return The persistence identity.
     */
    public String getId() {
        // Tied to name(), so renaming a constant changes its stored id, and fromId will no longer
        // find values stored under the old name.
        return name();
    }

    /**
     * Returns the service for the persistence identity.
     * @param id the persistence identity.
     * @return The service, or null when the id is unknown.
     */
    public static EBics2Service fromId(final String id) {
        // Exact, case-sensitive match; a null or unknown id matches nothing and falls through to
        // null.
        for (EBics2Service service : values()) {
            if (service.getId().equals(id)) {
                return service;
            }
        }
        return null;
    }

    /**
     * @param servicesConfig the configuration of all services
     * @return the configuration of this service
     */
    public ServiceConfig getConfig(final ServicesGlobalConfig servicesConfig) {
        return configGetter.apply(servicesConfig);
    }

    /**
     * @return the role a user needs to use this service with basic authentication
     */
    public EAuthorization getAuthorization() {
        // The same role for every constant, whichever service it is.
        return EAuthorization.AR_USE_SERVICES;
    }
}
