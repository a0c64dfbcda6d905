package nl.raldarel.bics2.applic.soapservice;

import javax.xml.namespace.QName;

/**
 * Names that make up the SOAP contract; IAMSoapService takes WEB_NAME and TARGETNAMESPACE from
 * here. SERVICE_QNAME is built from TARGETNAMESPACE and SERVICENAME, so changing either also
 * changes the qualified service name.
 */
public final class AMSoapDefinitions {

    /**
     * Webservice name.
     */
    public static final String WEB_NAME = "ApplicationManager";

    /**
     * Webservice name.
     */
    public static final String SERVICENAME = "ApplicationManagerService";

    /**
     * SOAP port name.
     */
    public static final String PORTNAME = "ApplicationManagerPort";

    /**
     * SOAP target namespace.
     */
    public static final String TARGETNAMESPACE = "urn://bics2/application-manager/v1";

    /**
     * SOAP interface class.
     */
    public static final String INTERFACE = "nl.raldarel.bics2.applic.soapservice.IAMSoapService";

    /**
     * SOAP path.
     */
    public static final String VERSION_PATH = "/v1";

    /**
     * Qualified name of service.
     */
    public static final QName SERVICE_QNAME = new QName(TARGETNAMESPACE, SERVICENAME);

    private AMSoapDefinitions() {
        // Util constructor
    }
}
