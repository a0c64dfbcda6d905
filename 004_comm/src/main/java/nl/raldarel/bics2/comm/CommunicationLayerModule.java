/*
 * Guice module that chooses the implementations behind the communication-layer interfaces.
 * configure() binds stateless services directly. The provider methods build the persistence
 * facades by passing IComponentResources.createAccessor a lambda that creates the facade from a
 * dataTx, together with the interface to expose. The message-id generator provider is the only one
 * here marked @Singleton, so every reporting handler created through the supplier shares a single
 * generator. The subject formatter bound here is the same ISubjectFormatter that the reporting
 * handler supplier and the external message facade receive.
 */
package nl.raldarel.bics2.comm;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import jakarta.inject.Singleton;

import java.time.Clock;
import java.util.Random;

import nl.raldarel.bics2.comm.auth.HermesAuthRegistrationMessageBuilder;
import nl.raldarel.bics2.comm.auth.HermesAuthRenewalService;
import nl.raldarel.bics2.comm.auth.HermesAuthVerificationService;
import nl.raldarel.bics2.comm.http.CommunicationService;
import nl.raldarel.bics2.comm.message.EriMessageValidationService;
import nl.raldarel.bics2.comm.message.EriMessageVerificationHandler;
import nl.raldarel.bics2.comm.message.EriReportingHandler;
import nl.raldarel.bics2.comm.message.IMessageIdGenerator;
import nl.raldarel.bics2.comm.message.TimeBasedMessageIdGenerator;
import nl.raldarel.bics2.comm.messagedispatcher.ISubjectFormatter;
import nl.raldarel.bics2.comm.persistence.access.IExternalMessageFacade;
import nl.raldarel.bics2.comm.persistence.access.IMailSenderFacade;
import nl.raldarel.bics2.comm.persistence.access.IMessageRetrievalFacade;
import nl.raldarel.bics2.comm.persistence.facade.ExternalMessageFacade;
import nl.raldarel.bics2.comm.persistence.facade.LocalAuthKeyConfigFacade;
import nl.raldarel.bics2.comm.persistence.facade.MailSenderFacade;
import nl.raldarel.bics2.comm.persistence.facade.MessageRetrievalFacade;
import nl.raldarel.bics2.common.access.ITransactionalSupplier;
import nl.raldarel.bics2.common.access.comm.ICommunicationService;
import nl.raldarel.bics2.common.access.comm.IEriMessageValidationService;
import nl.raldarel.bics2.common.access.comm.IEriMessageVerificationService;
import nl.raldarel.bics2.common.access.comm.IEriNotificationHandler;
import nl.raldarel.bics2.common.access.comm.IEriReportingHandlerSupplier;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.auth.IHermesAuthRegistrationMessageBuilder;
import nl.raldarel.bics2.common.auth.IHermesAuthRenewalService;
import nl.raldarel.bics2.common.auth.IHermesAuthVerificationService;
import nl.raldarel.bics2.common.component.IComponentResources;

public final class CommunicationLayerModule extends AbstractModule {

    @Override
    public void configure() {
        // These are plain linked bindings with no scope set in this module; whether one instance
        // is shared depends only on annotations on each implementation class.
        bind(ICommunicationService.class).to(CommunicationService.class);
        bind(IEriMessageVerificationService.class).to(EriMessageVerificationHandler.class);
        bind(IEriMessageValidationService.class).to(EriMessageValidationService.class);
        bind(ISubjectFormatter.class).to(DefaultSubjectFormatter.class);
        bind(IHermesAuthRegistrationMessageBuilder.class).to(HermesAuthRegistrationMessageBuilder.class);
        bind(IHermesAuthRenewalService.class).to(HermesAuthRenewalService.class);
        bind(IHermesAuthVerificationService.class).to(HermesAuthVerificationService.class);
    }

    @Provides
    public IEriReportingHandlerSupplier getEriReportingHandlerSupplier(final ISubjectFormatter formatter,
            final IConfigDataService configDataService, final IMessageIdGenerator messageIdGenerator,
            final IPersonalQueryService personalQueryService) {
        // The provider captures its arguments once, and each call of the returned supplier builds
        // a new EriReportingHandler around the given dataTx. Handlers are therefore per
        // transaction, while the formatter, config, id generator and personal query service are
        // shared.
        return dataTx -> new EriReportingHandler(dataTx, configDataService, messageIdGenerator, formatter,
                personalQueryService);
    }

    @Provides
    public ILocalAuthKeyConfigFacade getLocalAuthKeyConfigFacade(final IComponentResources resources,
            final IConfigQueryService configQueryService,
            final Clock clock) {
        // The injected Clock is captured in the lambda, so each facade built from it uses that
        // clock; binding a fixed Clock makes the facade's time reads predictable.
        return resources.createAccessor(
                dataTx -> new LocalAuthKeyConfigFacade(dataTx, configQueryService, clock),
                ILocalAuthKeyConfigFacade.class);
    }

    @Provides
    @Singleton
    public IMessageIdGenerator getMessageIDGenerator(final Random random) {
        // Randomness comes from whichever Random binding the injector supplies, and it is fixed
        // for the generator's lifetime because the generator is a singleton.
        return new TimeBasedMessageIdGenerator(random);
    }

    @Provides
    public IExternalMessageFacade getExternalMessageFacade(final IComponentResources resources,
            final ISubjectFormatter formatter,
            final IConfigQueryService configDataService) {
        // The facade receives the DefaultSubjectFormatter bound in configure(), so external
        // messages get the same subject layout as reports.
        return resources.createAccessor(dataTx -> new ExternalMessageFacade(dataTx, formatter),
                IExternalMessageFacade.class);
    }

    @Provides
    public IMailSenderFacade getMailSenderFacade(final IComponentResources resources,
            final ITransactionalSupplier<IEriNotificationHandler> eriNotificationHandlerSupplier) {
        // The sender facade and the retrieval facade each receive the same transactional supplier
        // of notification handlers, so both produce ERI notifications from one source.
        return resources.createAccessor(dataTx -> new MailSenderFacade(dataTx, eriNotificationHandlerSupplier),
                IMailSenderFacade.class);
    }

    @Provides
    public IMessageRetrievalFacade getMessageRetrievalFacade(final IComponentResources resources,
            final ITransactionalSupplier<IEriNotificationHandler> eriNotificationHandlerSupplier) {
        // This provider follows the same per-dataTx accessor pattern as the sender facade, but
        // builds a MessageRetrievalFacade.
        return resources.createAccessor(dataTx -> new MessageRetrievalFacade(dataTx, eriNotificationHandlerSupplier),
                IMessageRetrievalFacade.class);
    }

}
