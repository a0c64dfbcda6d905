/*
 * Settings shared by the whole installation for sending and fetching messages over SOAP, SMTP and
 * POP3, kept as the 'cl_message' config group. Each field starts from a non-null default and is
 * read and written through plain getters and setters. The SOAP password is the exception: it is
 * kept wrapped in a Password and crosses the boundary only as plain text.
 */
package nl.raldarel.bics2.common.access.comm;

import java.time.Duration;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.Password;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Global message configuration, stored under the 'cl_message' config root element.
 *
 */
@GroupConfig("cl_message")
public final class GlobalMessageConfig implements IGlobalConfig {

    /**
     * Empty by default, like the other string settings here.
     */
    @ScomDoc("De default URL voor het versturen van berichten via SOAP.")
    private String defaultSoapUrl = "";

    @ScomDoc("Het default return e-mailadres voor SOAP")
    private String defaultSoapEmail = "";

    /**
     * Each instance gets its own ServerAddress, and the getter returns that same object, so
     * changing it changes this configuration.
     */
    @ScomDoc("De default ServerAddress voor het versturen van berichten via SMTP.")
    private ServerAddress defaultSmtpServer = new ServerAddress();

    @ScomDoc("De default ServerAddress voor het versturen van berichten via POP3.")
    private ServerAddress defaultPop3Server = new ServerAddress();

    @ScomDoc("De gebruikersnaam voor het authenticeren van de SOAP web client.")
    private String soapUsername = "";

    /**
     * Stored as a Password; starts as Password.empty() rather than null.
     */
    @ScomDoc("Het wachtwoord voor het authenticeren van de SOAP web client. Dit wachtwoord is met AES versleuteld en BASE64 encoded.")
    private Password soapPassword = Password.empty();

    /**
     * Ten minutes unless the config sets another Duration.
     */
    @ScomDoc("De tijdsduur waarna de handmatig bevestigen/wijgeren mogelijk wordt")
    private Duration confirmDelay = Duration.ofMinutes(10);

    public String getDefaultSoapUrl() {
        return this.defaultSoapUrl;
    }

    public void setDefaultSoapUrl(final String defaultSoapUrl) {
        this.defaultSoapUrl = defaultSoapUrl;
    }

    public ServerAddress getDefaultSmtpServer() {
        return defaultSmtpServer;
    }

    public void setDefaultSmtpServer(final ServerAddress defaultSmptServer) {
        this.defaultSmtpServer = defaultSmptServer;
    }

    public ServerAddress getDefaultPop3Server() {
        return defaultPop3Server;
    }

    public void setDefaultPop3Server(final ServerAddress defaultPop3Server) {
        this.defaultPop3Server = defaultPop3Server;
    }

    public String getSoapUsername() {
        return soapUsername;
    }

    public void setSoapUsername(final String soapUserName) {
        this.soapUsername = soapUserName;
    }

    public String getSoapPassword() {
        // Unwraps the stored Password, so callers never see the wrapper type.
        return soapPassword.getPlainText();
    }

    public void setSoapPassword(final String soapPassword) {
        // Wraps the given text with Password.fromPlainText and replaces the previous value, so the
        // field always holds the wrapped form.
        this.soapPassword = Password.fromPlainText(soapPassword);
    }

    public String getDefaultSoapEmail() {
        return defaultSoapEmail;
    }

    public void setDefaultSoapEmail(final String defaultSoapEmail) {
        this.defaultSoapEmail = defaultSoapEmail;
    }

    public Duration getConfirmDelay() {
        return confirmDelay;
    }

    public void setConfirmDelay(final Duration confirmDelay) {
        this.confirmDelay = confirmDelay;
    }
}
