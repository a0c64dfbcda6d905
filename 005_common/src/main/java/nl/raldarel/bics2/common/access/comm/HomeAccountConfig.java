/*
 * Per-installation account settings kept as the 'cl_home_account' group: who sends messages, the
 * account name, whether messages go by e-mail or web service, and the current run mode. Small
 * checks are derived from these values.
 */
package nl.raldarel.bics2.common.access.comm;

import com.google.common.base.Strings;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Local message account configuration, stored under the 'cl_home_account' config root element.
 *
 */
@GroupConfig("cl_home_account")
public final class HomeAccountConfig implements ILocalConfig {

    @ScomDoc("De gebruikersinformatie van de verzender.")
    private SenderConfig sender = new SenderConfig();

    @ScomDoc("De gebruikersnaam van de Berichtendienstaccount.")
    private String username = "";

    @ScomDoc("Waarde die aangeeft of berichten via e-mail of SOAP verstuurd moeten worden.")
    private EAccountType accountType = EAccountType.WEBSERVICE;

    @ScomDoc("Waarde die aangeeft in welke modus de applicatie momenteel draait.")
    private ERunMode runMode = ERunMode.UNKNOWN;

    public String getEmailAddress() {
        // Reads through the sender, so sender must not be null.
        return this.sender.getEmailAddress();
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public boolean hasValidEmailAddress() {
        // False for a null or empty address, so the default sender, whose address starts as "",
        // yields false until an address is set.
        return !Strings.isNullOrEmpty(this.sender.getEmailAddress());
    }

    public SenderConfig getSenderConfig() {
        return this.sender;
    }

    public void setSender(final SenderConfig sender) {
        this.sender = sender;
    }

    public EAccountType getAccountType() {
        return this.accountType;
    }

    public void setAccountType(final EAccountType accountType) {
        this.accountType = accountType;
    }

    public boolean hasValidRetrievalServer() {
        // True only for WEBSERVICE, which is also the default account type.
        return this.accountType == EAccountType.WEBSERVICE;
    }

    public ERunMode getRunMode() {
        return runMode;
    }

    public void setRunMode(final ERunMode runMode) {
        this.runMode = runMode;
    }

    public boolean isDemoMode() {
        // UNKNOWN is the default, so a fresh config is not in demo mode.
        return runMode == ERunMode.DEMO;
    }
}
