/*
 * Builds a localhost URL from the local port of the HTTP exchange that carries the current SOAP
 * request.
 */
package nl.raldarel.bics2.applic.soapservice;

import jakarta.xml.ws.WebServiceContext;

import org.eclipse.jetty.http.spi.JettyHttpExchange;

final class WebServiceContextUtil {

    private WebServiceContextUtil() {
        //Util constructor
    }

    static Integer getPort(WebServiceContext context) {
        // Expects the Jetty HTTP SPI exchange under this key. Another exchange type makes the cast
        // fail, and a missing entry causes a NullPointerException on the next line.
        JettyHttpExchange exchange = (JettyHttpExchange) context.getMessageContext()
                .get("com.sun.xml.ws.http.exchange");
        return exchange.getLocalAddress().getPort();
    }

    static String getServerUrl(WebServiceContext context) {
        return "http://localhost:" + getPort(context);
    }
}
