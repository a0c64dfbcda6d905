/*
 * Builds and registers the communication component's services and tasks. initialize() must run
 * before start(): it obtains the communication logger that start() hands to both communication
 * logs, checks the required dependencies, and installs optional proxy settings process-wide.
 * start() registers the SOAP service and four tasks through the component services. Each sender
 * client, retrieval client and communication log is built twice, once as a demo variant and once
 * as a normal-run variant, and both are passed to a combining object. Component state lives in a
 * StateStore, and the message event definition is shared: its publisher goes to the retrieval
 * processor and its subscriber is exposed to other components.
 */
package nl.raldarel.bics2.comm;

import com.google.common.base.Preconditions;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.net.Authenticator;
import java.net.ProxySelector;
import java.time.Clock;

import nl.raldarel.bics2.comm.auth.HermesAuthRenewalTask;
import nl.raldarel.bics2.comm.auth.HermesAuthVerificationTask;
import nl.raldarel.bics2.comm.demo.FileRetrievalClient;
import nl.raldarel.bics2.comm.demo.FileSenderClient;
import nl.raldarel.bics2.comm.http.CommunicationService;
import nl.raldarel.bics2.comm.messagedispatcher.GeneralRetrievalClient;
import nl.raldarel.bics2.comm.messagedispatcher.GeneralSenderClient;
import nl.raldarel.bics2.comm.messagedispatcher.IRetrievalClient;
import nl.raldarel.bics2.comm.messagedispatcher.ISenderClient;
import nl.raldarel.bics2.comm.messagedispatcher.MessageProcessor;
import nl.raldarel.bics2.comm.messagedispatcher.MessageRetrievalTask;
import nl.raldarel.bics2.comm.messagedispatcher.MessageSenderTask;
import nl.raldarel.bics2.comm.messagedispatcher.RetrievalClient;
import nl.raldarel.bics2.comm.messagedispatcher.SenderClient;
import nl.raldarel.bics2.comm.persistence.access.IExternalMessageFacade;
import nl.raldarel.bics2.comm.persistence.access.IMailSenderFacade;
import nl.raldarel.bics2.comm.persistence.access.IMessageRetrievalFacade;
import nl.raldarel.bics2.comm.proxy.BicsProxyAuthenticator;
import nl.raldarel.bics2.comm.proxy.BicsProxySelector;
import nl.raldarel.bics2.comm.soap.MessageSoapPublishClient;
import nl.raldarel.bics2.comm.soap.MessageSoapRequestClient;
import nl.raldarel.bics2.comm.soapservice.CLSoapService;
import nl.raldarel.bics2.common.EBics2Service;
import nl.raldarel.bics2.common.EBics2Task;
import nl.raldarel.bics2.common.access.ITransactionalSupplier;
import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.comm.IEriMessageEventListener;
import nl.raldarel.bics2.common.access.comm.IEriNotificationHandler;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.annotation.Nullable;
import nl.raldarel.bics2.common.component.EComponentState;
import nl.raldarel.bics2.common.component.IComponentServices;
import nl.raldarel.bics2.common.component.IEventSubscriber;
import nl.raldarel.bics2.common.component.config.IProxyServerProperties;
import nl.raldarel.bics2.common.component.management.EventDefinition;
import nl.raldarel.bics2.common.component.management.IComponent;
import nl.raldarel.bics2.common.component.management.StateStore;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * The implementation of the communication layer.
 */
@Singleton
public final class CommunicationLayer implements IComponent {

    /** The initialized logger */
    private static final Logger LOG = Log.getLogger();

    @Inject
    private IMailSenderFacade messageSenderFacade;

    @Inject
    private IMessageRetrievalFacade messageRetrievalFacade;

    @Inject
    private IExternalMessageFacade externalMessageFacade;

    @Inject
    private CommunicationService communicationService;

    @Inject
    private EventDefinition<IEriMessageEventListener> eriMessageEvent;

    @Inject
    private IConfigDataService configDataService;

    @Inject
    private IReferenceQueryService referenceQueryService;

    @Inject
    private ITransactionalSupplier<IEriNotificationHandler> eriNotificationHandlerSupplier;

    @Inject
    private HermesAuthRenewalTask hermesAuthRenewalTask;

    @Inject
    private HermesAuthVerificationTask hermesAuthVerificationTask;

    @Inject
    private MessageSoapPublishClient messageSoapPublishClient;

    @Inject
    private MessageSoapRequestClient messageSoapRequestClient;

    @Inject
    private Clock clock;

    /** The communication logger */
    private ILogService commLogService;

    @Nullable
    @Inject
    private IProxyServerProperties proxySettings;

    private final StateStore stateStore = new StateStore(getName());

    @Inject
    private ILoggerService loggerService;

    @Override
    public void initialize() {
        // Sets the logger that start() later passes to both DefaultCommunicationLog instances; if
        // start() ran first, those logs would be built with null.
        this.commLogService = loggerService.getCommLogger(this.getClass());
        // These checks throw NullPointerException now, so a missing dependency stops
        // initialization instead of surfacing later inside a task or the SOAP service.
        Preconditions.checkNotNull(configDataService);
        Preconditions.checkNotNull(referenceQueryService);
        Preconditions.checkNotNull(eriNotificationHandlerSupplier);
        Preconditions.checkNotNull(commLogService);

        // Proxy settings are @Nullable and optional. When present, they replace the JVM-wide
        // default ProxySelector and Authenticator, so this affects every connection in the process
        // that relies on those defaults, not just this component.
        if (proxySettings != null) {
            ProxySelector.setDefault(new BicsProxySelector(proxySettings));
            Authenticator.setDefault(new BicsProxyAuthenticator(proxySettings));
        }
    }

    @Override
    public void start(final IComponentServices componentServices) {
        // The SOAP service is built directly from the injected facade and services, so it shares
        // them with the rest of this component.
        componentServices.createSoapService(EBics2Service.CL_SOAP.getId(),
                new CLSoapService(externalMessageFacade, referenceQueryService, configDataService));

        // The run mode is only logged here. Both demo and normal-run objects are always created
        // below, whatever the mode.
        LOG.info("Starting in {} mode", configDataService.getLocalConfig(HomeAccountConfig.class).getRunMode());

        // Create sender and retrieval clients based on run mode
        final FileSenderClient demoSenderClient = new FileSenderClient(configDataService);
        final SenderClient normalRunSenderClient = new SenderClient(messageSoapPublishClient);
        // The file-based demo client is passed first and the SOAP-publish client second. The
        // retrieval pair below follows the same order.
        final ISenderClient senderClient = new GeneralSenderClient(demoSenderClient, normalRunSenderClient);

        final FileRetrievalClient demoRetrievalClient = new FileRetrievalClient(configDataService);
        final RetrievalClient normalRunRetrievalClient = new RetrievalClient(messageSoapRequestClient);
        final GeneralRetrievalClient retrievalClient = new GeneralRetrievalClient(demoRetrievalClient,
                normalRunRetrievalClient);

        // Create communication log based on run mode
        final DefaultCommunicationLog demoCommLog = new DefaultCommunicationLog(commLogService, "[DEMO] ");
        final DefaultCommunicationLog normalRunCommLog = new DefaultCommunicationLog(commLogService);
        // Only the demo log adds the "[DEMO] " prefix. The combined log also receives
        // configDataService, which neither plain log gets.
        final GeneralDefaultCommunicationLog defaultCommLog = new GeneralDefaultCommunicationLog(demoCommLog,
                normalRunCommLog, configDataService);

        // One defaultCommLog instance is shared by the sender task and the retrieval task, so
        // entries from both go through the same log.
        componentServices.createTask(EBics2Task.CL_MAIL_SENDER.getId(),
                createMessageSenderTask(senderClient, defaultCommLog));
        componentServices.createTask(EBics2Task.CL_MAIL_RETRIEVAL.getId(),
                createMessageRetrievalTask(retrievalClient, defaultCommLog));
        // The authentication tasks are injected ready-made and registered as they are, without the
        // demo or normal-run pairing.
        componentServices.createTask(EBics2Task.HERMES_AUTH_RENEWAL.getId(), hermesAuthRenewalTask);
        componentServices.createTask(EBics2Task.HERMES_AUTH_VERIFICATION.getId(), hermesAuthVerificationTask);
    }

    private MessageSenderTask createMessageSenderTask(final ISenderClient senderClient,
            final ICLCommunicationLog commLog) {
        return new MessageSenderTask(senderClient, messageSenderFacade, configDataService, commLog);
    }

    private MessageRetrievalTask createMessageRetrievalTask(final IRetrievalClient retrievalClient,
            final ICLCommunicationLog commLog) {
        // The processor publishes through the same event definition whose subscriber
        // getEriMessageEventSubscriber hands out, which connects retrieval to outside listeners.
        final MessageProcessor processor = new MessageProcessor(messageRetrievalFacade, commLog,
                eriMessageEvent.publisher());
        // messageRetrievalFacade is passed both to the processor and to the task itself.
        return new MessageRetrievalTask(retrievalClient, configDataService, processor, messageRetrievalFacade, clock);
    }

    /**
     * Nothing in this class calls this method; stopping the communication service is up to the
     * caller.
     */
    public void stopCommunicationService() {
        communicationService.stop();
    }

    public IEventSubscriber<IEriMessageEventListener> getEriMessageEventSubscriber() {
        return eriMessageEvent.subscriber();
    }

    /**
     * State is read from and written to stateStore only; this class has no state field of its own.
     */
    @Override
    public EComponentState getState() {
        return stateStore.getState();
    }

    @Override
    public void setState(final EComponentState pState) {
        stateStore.setState(pState);
    }
}
