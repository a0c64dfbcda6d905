/*
 * Global config group "services" holding one nested ServiceConfig per web service, each created
 * with its default path and timeout. The group id starts each item tag, and the ServiceConfig
 * fields are stored as nested items. Only getters are offered.
 */
package nl.raldarel.bics2.common.component.config;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Settings of the web services, one per EBics2Service. The field initializers are the defaults;
 * every path must differ, and the path of the web application must end in "/".
 */
@GroupConfig("services")
public final class ServicesGlobalConfig implements IGlobalConfig {

    /**
     * Each ScomDoc text describes the item, and the initializer gives its default path.
     */
    @ScomDoc("De SOAP-dienst voor planningssoftware.")
    private ServiceConfig amSoap = new ServiceConfig("/am");

    @ScomDoc("De SOAP-dienst voor het versturen van berichten.")
    private ServiceConfig clSoap = new ServiceConfig("/cl");

    @ScomDoc("De REST-dienst van de webapplicatie.")
    private ServiceConfig spaRest = new ServiceConfig("/api");

    /**
     * The default "/" meets the rule that the web application path ends in "/".
     */
    @ScomDoc("De webapplicatie.")
    private ServiceConfig spaWeb = new ServiceConfig("/");

    @ScomDoc("De REST-dienst voor de kegelberekening.")
    private ServiceConfig ccRest = new ServiceConfig("/conecalc");

    /**
     * The default "/refdata" differs from the other defaults, as the class rule requires.
     */
    @ScomDoc("De REST-dienst voor referentiedata.")
    private ServiceConfig rdsRest = new ServiceConfig("/refdata");

    public ServiceConfig getAmSoap() {
        return amSoap;
    }

    public ServiceConfig getClSoap() {
        return clSoap;
    }

    public ServiceConfig getSpaRest() {
        return spaRest;
    }

    public ServiceConfig getSpaWeb() {
        return spaWeb;
    }

    public ServiceConfig getCcRest() {
        return ccRest;
    }

    public ServiceConfig getRdsRest() {
        return rdsRest;
    }
}
