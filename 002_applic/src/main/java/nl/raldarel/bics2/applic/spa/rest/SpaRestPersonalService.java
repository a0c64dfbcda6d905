package nl.raldarel.bics2.applic.spa.rest;

import jakarta.validation.constraints.NotNull;
import jakarta.ws.rs.core.Response;

import nl.raldarel.bics2.api.PersonalApiService;
import nl.raldarel.bics2.api.model.Address;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.Hull;
import nl.raldarel.bics2.applic.spa.personal.ISpaPersonalController;

/**
 * Customization of the generated webservice endpoint of the Personal domain.
 */
public final class SpaRestPersonalService extends PersonalApiService {
    private final ISpaPersonalController spaPersonalController;

    /**
     * Constructor with dependency injection.
     *
     * @param spaPersonalController Intermediate layer between rest service and encapsulating logic
     */
    public SpaRestPersonalService(ISpaPersonalController spaPersonalController) {
        this.spaPersonalController = spaPersonalController;
    }

    /**
     * Get all hulls.
     *
     * @param language Identifies used language
     * @param context JAX-RS context
     * @return Response
     */
    @Override
    public Response getAllHulls(@NotNull ELanguage language, Context context) {
        // Each method here only delegates to the controller. Reads return its result, and writes
        // return 200 with no body.
        return Response.ok(spaPersonalController.getHulls(language)).build();
    }

    /**
     * Remove hull for user.
     *
     * @param hullKey The hull key to remove
     * @param context JAX-RS context
     * @return Response
     */
    @Override
    public Response removeHull(@NotNull String hullKey, Context context) {
        // The key identifies the hull to delete. Any not-found handling comes from the controller.
        spaPersonalController.deleteHull(hullKey);
        return Response.ok().build();
    }

    /**
     * Adds hull for user.
     *
     * @param body The hull to add
     * @param context JAX-RS context
     * @return Response
     */
    @Override
    public Response setHull(Hull body, Context context) {
        // The hull body is saved as received.
        spaPersonalController.saveHull(body);
        return Response.ok().build();
    }

    /**
     * Get personal address information for current user.
     *
     * @param language Identifies used language
     * @param context JAX-RS context
     * @return Response
     */
    @Override
    public Response getAllAddresses(@NotNull ELanguage language, Context context) {
        return Response.ok(spaPersonalController.getAddresses(language)).build();
    }

    /**
     * Remove address for user.
     *
     * @param addressKey The address key to remove
     * @param context JAX-RS context
     * @return Response
     */
    @Override
    public Response removeAddress(@NotNull String addressKey, Context context) {
        // The key identifies the address to delete. Any not-found handling comes from the
        // controller.
        spaPersonalController.deleteAddress(addressKey);
        return Response.ok().build();
    }

    /**
     * Adds address for user.
     *
     * @param address The address to add
     * @param context JAX-RS context
     * @return Response
     */
    @Override
    public Response setAddress(Address address, Context context) {
        // The address body is saved as received.
        spaPersonalController.saveAddress(address);
        return Response.ok().build();
    }
}
