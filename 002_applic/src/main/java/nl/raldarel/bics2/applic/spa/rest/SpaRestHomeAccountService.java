package nl.raldarel.bics2.applic.spa.rest;

import jakarta.validation.constraints.NotNull;
import jakarta.ws.rs.core.Response;

import java.util.List;

import nl.raldarel.bics2.api.HomeaccountApiService;
import nl.raldarel.bics2.api.NotFoundException;
import nl.raldarel.bics2.api.model.Address;
import nl.raldarel.bics2.api.model.EAddressPurpose;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.EmailAccountDefaults;
import nl.raldarel.bics2.api.model.HomeAccount;
import nl.raldarel.bics2.api.model.PrivacyStatement;
import nl.raldarel.bics2.api.model.ReportingIdMeta;
import nl.raldarel.bics2.applic.spa.config.ISpaConfigController;
import nl.raldarel.bics2.applic.spa.personal.ISpaPersonalController;
import nl.raldarel.bics2.applic.spa.rest.convert.HomeAccountMapper;
import nl.raldarel.bics2.applic.spa.rest.convert.SenderInfo;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;

/**
 * Customization of the generated webservice endpoint of the HomeAccount domain.
 */
public final class SpaRestHomeAccountService extends HomeaccountApiService {
    private final ISpaPersonalController spaPersonalController;
    private final ISpaConfigController spaConfigController;

    /**
     * Constructor with dependency injection.
     *
     * @param spaPersonalController Intermediate layer between rest service and encapsulating logic
     * @param spaConfigController Intermediate layer between rest service and encapsulating logic
     */
    public SpaRestHomeAccountService(ISpaPersonalController spaPersonalController, ISpaConfigController spaConfigController) {
        this.spaPersonalController = spaPersonalController;
        this.spaConfigController = spaConfigController;
    }

    /**
     * Create demo home account.
     *
     * @param body The raw body
     * @param context JAX-RS context
     * @return Response
     * @throws NotFoundException Thrown when HomeAccount not found
     */
    @Override
    public Response createDemoHomeAccount(Object body, Context context) throws NotFoundException {
        // The demo home account is created before the demo address is saved.
        spaConfigController.createDemoWebserviceHomeAccount();
        spaPersonalController.saveDemoAddress();

        return Response.ok().build();
    }

    /**
     * Get home account.
     *
     * @param context JAX-RS context
     * @return Response
     * @throws NotFoundException Thrown when HomeAccount not found
     */
    @Override
    public Response getHomeAccount(Context context) throws NotFoundException {
        return Response.ok(HomeAccountMapper.toSpa(spaConfigController.getHomeAccountConfig())).build();
    }

    /**
     * Get metadata for an ReportingId.
     *
     * @param reportingId The ID that should have metadata
     * @param context JAX-RS context
     * @return Response
     * @throws NotFoundException Thrown when meta not found
     */
    @Override
    public Response getMetaForReportingId(String reportingId, Context context) throws NotFoundException {
        // Without a reporting id, the meta is returned with all fields null and the controller is
        // not asked.
        if (reportingId == null) {
            ReportingIdMeta meta = new ReportingIdMeta()
                    .senderId(null)
                    .ediMailboxNumber(null)
                    .emailAddress(null);

            return Response.ok(meta).build();
        } else {
            // The sender defaults derived from the reporting id come from the controller.
            SenderInfo defaultSenderInfo = spaConfigController.createDefaultSenderInfo(reportingId);

            ReportingIdMeta meta = new ReportingIdMeta()
                    .senderId(defaultSenderInfo.getSenderId())
                    .ediMailboxNumber(defaultSenderInfo.getEdiMailboxNumber())
                    .emailAddress(defaultSenderInfo.getEmailAddress());

            return Response.ok(meta).build();
        }
    }

    /**
     * Get privacy statement for SPA.
     *
     * @param context JAX-RS context
     * @return Response
     * @throws NotFoundException Thrown when privacy statement not found
     */
    @Override
    public Response getPrivacystatement(Context context) throws NotFoundException {
        boolean allowForwarding = spaConfigController.getHomeAccountConfig().getSenderConfig().isAllowForwardErinot();

        PrivacyStatement ps = new PrivacyStatement();
        ps.setAllowForwardErinot(allowForwarding);

        return Response.ok(ps).build();
    }

    /**
     * Set privacy statement for SPA.
     *
     * @param privacyStatement New privacy statement
     * @param context JAX-RS context
     * @return Response
     * @throws NotFoundException Thrown when privacy statement not found
     */
    @Override
    public Response setPrivacystatement(PrivacyStatement privacyStatement, Context context) throws NotFoundException {
        // Read, modify, then save, so only the forwarding flag changes and the rest of the config
        // is written back as loaded.
        HomeAccountConfig currentConfig = spaConfigController.getHomeAccountConfig();
        currentConfig.getSenderConfig().setAllowForwardErinot(privacyStatement.getAllowForwardErinot());
        spaConfigController.saveHomeAccountConfig(currentConfig);

        return Response.ok().build();
    }

    /**
     * Update home account.
     *
     * @param homeAccount New home account
     * @param context JAX-RS context
     * @return Response
     * @throws NotFoundException Thrown when HomeAccount not found
     */
    @Override
    public Response updateHomeAccount(HomeAccount homeAccount, Context context) throws NotFoundException {
        // The whole home account from the request is handed to the controller.
        spaConfigController.setHomeAccountConfig(homeAccount);
        return Response.ok().build();
    }

    /**
     * Get address for home account.
     *
     * @param language Identification of used language
     * @param context JAX-RS context
     * @return Response
     */
    @Override
    public Response getAddressForHomeAccount(@NotNull ELanguage language, Context context) {
        Address address = spaPersonalController.getSenderAddress(language);

        // An address without an id is returned as a home-account template with an empty
        // identification instead of a stored address.
        if (address.getId() == null) {
            address.setPurposes(List.of(EAddressPurpose.HOME_ACCOUNT));
            address.setIdentification("");
        }

        return Response.ok(address).build();
    }

    /**
     * Get email account defaults.
     *
     * @param context JAX-RS context
     * @return Response
     * @throws NotFoundException Thrown when email account defaults not found
     */
    @Override
    public Response getEmailAccountDefaults(Context context) throws NotFoundException {
        // Defaults come from the non-technical part of the local config.
        EmailAccountDefaults messageDefaults = spaConfigController.getNonTechnicalLocalConfig().getEmailAccountDefaults();
        return Response.ok(messageDefaults).build();
    }
}
