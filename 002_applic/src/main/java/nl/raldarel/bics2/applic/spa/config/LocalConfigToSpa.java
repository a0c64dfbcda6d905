/*
 * Converts local mail configuration into API model objects. A local server address becomes an API
 * ServerAddress with the same host, port and secure flag, and the global config's default POP3 and
 * SMTP servers become EmailAccountDefaults.
 */
package nl.raldarel.bics2.applic.spa.config;

import nl.raldarel.bics2.api.model.EmailAccountDefaults;
import nl.raldarel.bics2.api.model.ServerAddress;
import nl.raldarel.bics2.common.access.comm.GlobalMessageConfig;

public final class LocalConfigToSpa {

    public static ServerAddress fromServerAddress(nl.raldarel.bics2.common.access.comm.ServerAddress localAddress) {
        return new ServerAddress().host(localAddress.getHost()).port(localAddress.getPort()).secure(localAddress.isSecure());
    }

    public EmailAccountDefaults fromGlobalmessageConfig(GlobalMessageConfig globalMessageConfig) {
        return new EmailAccountDefaults().pop3Server(fromServerAddress(globalMessageConfig.getDefaultPop3Server()))
                .smtpServer(fromServerAddress(globalMessageConfig.getDefaultSmtpServer()));
    }
}
