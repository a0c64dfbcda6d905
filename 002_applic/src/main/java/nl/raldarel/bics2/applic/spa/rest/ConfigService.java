/*
 * Exposes the additional-recipient configuration over REST by delegating to the SPA config
 * controller. A read returns the controller's current list in a 200 response, and an update hands
 * the submitted list to the controller and answers 204 with no body.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.ws.rs.core.Response;

import java.util.List;

import nl.raldarel.bics2.api.ConfigApiService;
import nl.raldarel.bics2.api.model.AdditionalRecipient;
import nl.raldarel.bics2.applic.spa.config.ISpaConfigController;

/** Config service implementation for SPA. */
public final class ConfigService extends ConfigApiService {
    private final ISpaConfigController configController;

    /**
     * Constructor
     *
     * @param configController the config controller
     */
    public ConfigService(ISpaConfigController configController) {
        this.configController = configController;
    }

    @Override
    public Response getAdditionalRecipients(Context context) {
        List<AdditionalRecipient> response = configController.getRecipients();
        return Response.ok(response).build();
    }

    @Override
    public Response updateAdditionalRecipients(List<AdditionalRecipient> additionalRecipients, Context context) {
        // The update answers 204 rather than 200 because no body is sent back, so a client must
        // read the list again to see what was stored.
        configController.setRecipients(additionalRecipients);
        return Response.noContent().build();
    }
}
