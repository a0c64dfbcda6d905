/*
 * Reports the state of the local Hermes authentication key to the SPA over REST and lets the user
 * renew, verify or clear it. Status is read from the LocalAuthKeyConfig that the facade returns.
 * Renew and verify pass straight through to their services and turn their two checked failures
 * into HTTP 500 responses. Clear removes the key pair through the same facade and gives a reason
 * for the removal.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import nl.raldarel.bics2.api.HermesauthApiService;
import nl.raldarel.bics2.api.model.HermesAuthMessage;
import nl.raldarel.bics2.api.model.HermesAuthMessageType;
import nl.raldarel.bics2.api.model.HermesAuthStatus;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.auth.IHermesAuthRenewalService;
import nl.raldarel.bics2.common.auth.IHermesAuthVerificationService;
import nl.raldarel.bics2.common.entity.hermesauth.LocalAuthKeyConfig;
import nl.raldarel.bics2.common.exception.CommunicationException;
import nl.raldarel.bics2.common.exception.UnexpectedException;
import nl.raldarel.bics2.common.web.i18n.I18nMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SpaRestHermesAuthApi Implementation of auth service.
 */
public final class SpaRestHermesAuthService extends HermesauthApiService {
    private static final Logger LOG = LoggerFactory.getLogger(SpaRestHermesAuthService.class);

    /**
     * The shared source for both reading key state and removing it, so status and clear see the
     * same configuration.
     */
    private final ILocalAuthKeyConfigFacade authKeyConfigFacade;
    private final IHermesAuthRenewalService renewAuthService;
    private final IHermesAuthVerificationService verifyAuthService;

    /**
     * Constructor with dependency injection.
     *
     * @param authKeyConfigFacade Intermediate to config
     * @param renewAuthService To manually renew auth
     * @param verifyAuthService To manually verify auth
     */
    @Inject
    public SpaRestHermesAuthService(ILocalAuthKeyConfigFacade authKeyConfigFacade,
            IHermesAuthRenewalService renewAuthService,
            IHermesAuthVerificationService verifyAuthService) {
        this.authKeyConfigFacade = authKeyConfigFacade;
        this.renewAuthService = renewAuthService;
        this.verifyAuthService = verifyAuthService;
    }

    /**
     * Get authorization status.
     *
     * @param context JAX-RS context
     * @return Response
     */
    @Override
    public Response getAuthStatus(Context context) {
        LocalAuthKeyConfig keyConfig = authKeyConfigFacade.getLocalAuthKeyConfig();

        HermesAuthStatus result = new HermesAuthStatus();
        // Validity depends only on whether a current key pair exists; no expiry or remote check is
        // made here.
        result.setValid(keyConfig.getCurrentKeyPair() != null);

        // A message block is only attached when stored text exists; the key and type are copied as
        // they are.
        if (keyConfig.getMessage() != null) {
            HermesAuthMessage message = new HermesAuthMessage();
            message.setMessage(keyConfig.getMessage());
            message.setMessageKey(keyConfig.getMessageKey());
            // Mapped by constant name: the stored type's toString must match a
            // HermesAuthMessageType name, or valueOf throws IllegalArgumentException; a null type
            // throws NullPointerException.
            message.setMessageType(HermesAuthMessageType.valueOf(keyConfig.getMessageType().toString()));
            result.setMessage(message);
        }

        return Response.ok(result).build();
    }

    /**
     * Renew authentication.
     *
     * @return Response
     */
    @Override
    public Response renewAuth(Context context) {
        try {
            renewAuthService.renewAuth();
            return Response.ok().build();
        } catch (CommunicationException e) {
            // Both caught failures answer 500, and the body code tells them apart, for example
            // "COMMUNICATION_ERROR" versus "UNEXPECTED_ERROR"; other exceptions propagate
            // uncaught.
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("COMMUNICATION_ERROR").build();
        } catch (UnexpectedException e) {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("UNEXPECTED_ERROR").build();
        }
    }

    /**
     * Verify authentication.
     *
     * @return Response
     */
    @Override
    public Response verifyAuth(Context context) {
        try {
            // The verification result becomes the response entity unchanged.
            return Response.ok(verifyAuthService.verifyAuth()).build();
        } catch (CommunicationException e) {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("COMMUNICATION_ERROR").build();
        } catch (UnexpectedException e) {
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("UNEXPECTED_ERROR").build();
        }
    }

    /**
     * Clear authentication.
     *
     * @return Response
     */
    @Override
    public Response clearAuth(Context context) {
        // The reason carries both plain text and a message key, the same pair of fields
        // getAuthStatus copies into its message.
        authKeyConfigFacade.removeCurrentKeyPair(I18nMessage.builder()
                .message("Authentication cleared by user.")
                .messageKey("HermesAuth.Removal.Reason.ClearedByUser")
                .build());

        return Response.ok().build();
    }
}
