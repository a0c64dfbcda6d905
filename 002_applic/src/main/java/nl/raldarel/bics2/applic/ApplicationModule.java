/*
 * Guice module that binds the application's logger service, ERI message listener and token cache,
 * and provides the event log and user admin facades as transactional accessors built by
 * rt.createAccessor from a tx. TokenCache backs both ITokenCache and ICredentialLookup.
 * IAuthenticationService is satisfied by the user admin facade accessor, and the ERI notification
 * handler supplier builds a new FileMessageNotificationHandler on each call.
 */
package nl.raldarel.bics2.applic;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import nl.raldarel.bics2.applic.access.IAuthenticationService;
import nl.raldarel.bics2.applic.logging.ApplicLoggerService;
import nl.raldarel.bics2.applic.persistence.access.IEventLogFacade;
import nl.raldarel.bics2.applic.persistence.facade.EventLogFacade;
import nl.raldarel.bics2.applic.persistence.facade.FileMessageNotificationHandler;
import nl.raldarel.bics2.applic.persistence.facade.IUserAdminFacade;
import nl.raldarel.bics2.applic.persistence.facade.UserAdminFacade;
import nl.raldarel.bics2.applic.reporting.EriMessageEventHandler;
import nl.raldarel.bics2.applic.spa.authorization.TokenCache;
import nl.raldarel.bics2.common.access.ITransactionalSupplier;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.comm.IEriMessageEventListener;
import nl.raldarel.bics2.common.access.comm.IEriNotificationHandler;
import nl.raldarel.bics2.common.component.IComponentResources;
import nl.raldarel.bics2.common.web.authorization.ICredentialLookup;
import nl.raldarel.bics2.common.web.authorization.ITokenCache;

public final class ApplicationModule extends AbstractModule {

    @Override
    public void configure() {
        bind(ILoggerService.class).to(ApplicLoggerService.class);
        bind(IEriMessageEventListener.class).to(EriMessageEventHandler.class);
        bind(ITokenCache.class).to(TokenCache.class);
        // Both interfaces resolve to TokenCache; whether they share one instance depends on the
        // scope TokenCache declares.
        bind(ICredentialLookup.class).to(TokenCache.class);
    }

    @Provides
    public IEventLogFacade getEventLogFacade(IComponentResources rt) {
        return rt.createAccessor(tx -> new EventLogFacade(tx), IEventLogFacade.class);
    }

    @Provides
    public IUserAdminFacade getUserAdminFacade(IComponentResources rt) {
        return rt.createAccessor(tx -> new UserAdminFacade(tx), IUserAdminFacade.class);
    }

    /**
     * This compiles only because IUserAdminFacade is a subtype of IAuthenticationService. The
     * direct method call bypasses Guice, so each injection gets its own new accessor.
     */
    @Provides
    public IAuthenticationService getUserAdminService(IComponentResources rt) {
        // the user admin facade also serves as authentication service
        return getUserAdminFacade(rt);
    }

    @Provides
    public ITransactionalSupplier<IEriNotificationHandler> getEriNotificationHandlerSupplier() {
        // The constructor reference implements the supplier, so every call constructs a fresh
        // handler from the argument it is given.
        return FileMessageNotificationHandler::new;
    }
}
