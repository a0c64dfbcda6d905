package nl.raldarel.bics2.comm.config;

import java.time.Duration;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Configuratie van het SenderService.
 */
@GroupConfig("cl_mail_send")
public final class MailSenderConfig implements ILocalConfig {

    @ScomDoc("De time-outs die gebruikt worden tijdens het verzenden van e-mails.")
    private MailTimeouts timeouts = new MailTimeouts();

    @ScomDoc("Het tijdsinterval in seconden voor het controleren of er nieuwe e-mails verzonden moeten worden.")
    private Duration checkInterval = Duration.ofSeconds(10);

    @ScomDoc("Het tijdsinterval in seconden voor het verzenden van e-mails die tijdens eerdere pogingen een fout opleverde.")
    private Duration retryInterval = Duration.ofMinutes(5);

    /**
     * Haal de time-outs op die gebruikt worden tijdens het verzenden van e-mails.
     *
     * @return De gevulde time-outs.
     */
    public MailTimeouts getTimeouts() {
        // Returns the held instance, not a copy, so changes made through its setters apply to this
        // configuration.
        return this.timeouts;
    }

    /**
     * Haal het tijdsinterval voor het controleren of er nieuwe e-mails verzonden moeten worden. Zie {@link #checkInterval}.
     *
     * @return Het interval in seconden.
     */
    public Duration getCheckInterval() {
        return this.checkInterval;
    }

    /**
     * Haal het tijdsinterval voor het verzenden van e-mails die tijdens eerdere pogingen een fout opleverden. Zie {@link #retryInterval}.
     *
     * @return Het interval in seconden.
     */
    public Duration getRetryInterval() {
        return this.retryInterval;
    }

    /**
     * Vertaal deze configuratieinterval naar een {@link TaskConfig}.
     *
     * @return De gegeneerde taskconfigurtie.
     */
    public TaskConfig getTaskConfig() {
        // Argument order matters: checkInterval goes first and retryInterval second, so swapping
        // them swaps which interval drives which schedule.
        return new TaskConfig(this.checkInterval, this.retryInterval, true);
    }

}
