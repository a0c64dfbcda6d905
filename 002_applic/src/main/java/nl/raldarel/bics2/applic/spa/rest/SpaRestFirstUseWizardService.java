/*
 * Drives the first-use wizard state stored in the local FirstLoginLocalConfig. Every read first
 * moves the wizard out of WAITING_FOR_READY once the reference update service is idle. It then
 * reports the current state together with its valid next and previous neighbours. An update
 * accepts only a move to one of those neighbours, saves the config, and answers with a fresh
 * getState.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import nl.raldarel.bics2.api.FirstusewizardApiService;
import nl.raldarel.bics2.api.model.FirstUseWizardState;
import nl.raldarel.bics2.applic.config.EFirstUseWizardState;
import nl.raldarel.bics2.applic.config.FirstLoginLocalConfig;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.reference.ERdsUpdateState;
import nl.raldarel.bics2.common.access.reference.IReferenceUpdateService;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/** Service for first use wizard */
public final class SpaRestFirstUseWizardService extends FirstusewizardApiService {
    private static final Logger LOG = Log.getLogger();

    /**
     * These fields are set by field injection and stay null until the container injects them, so
     * the service must be obtained from the injector rather than created with new.
     */
    @Inject
    private IConfigDataService configService;
    @Inject
    private IReferenceUpdateService updateService;

    @Override
    public Response getState(Context context) {
        final FirstLoginLocalConfig config = configService.getLocalConfig(FirstLoginLocalConfig.class);
        ensureBicsReady(config);
        final EFirstUseWizardState validNext = config.getWizardState().getValidNext();
        final EFirstUseWizardState validPrevious = config.getWizardState().getValidPrevious();
        // Entity and API enums are converted by name, so both must declare the same constants; a
        // missing name makes valueOf throw IllegalArgumentException.
        final FirstUseWizardState state = new FirstUseWizardState()
                .state(nl.raldarel.bics2.api.model.EFirstUseWizardState.valueOf(config.getWizardState().name()))
                .nextState(validNext == null ? null
                        : nl.raldarel.bics2.api.model.EFirstUseWizardState.valueOf(validNext.name()))
                .previousState(validPrevious == null ? null
                        : nl.raldarel.bics2.api.model.EFirstUseWizardState.valueOf(validPrevious.name()));
        return Response.ok(state).build();
    }

    @Override
    public Response updateState(FirstUseWizardState firstUseWizardState, Context context) {
        final EFirstUseWizardState newState = EFirstUseWizardState
                .valueOf(firstUseWizardState.getState().name());
        final FirstLoginLocalConfig config = configService.getLocalConfig(FirstLoginLocalConfig.class);
        ensureBicsReady(config);
        final EFirstUseWizardState wizardState = config.getWizardState();
        // If the wizard is still waiting after ensureBicsReady, the reference update is not idle
        // yet, so no move is allowed.
        if (wizardState == EFirstUseWizardState.WAITING_FOR_READY) {
            return Response.status(Response.Status.BAD_REQUEST).build();
        }
        final EFirstUseWizardState validNext = wizardState.getValidNext();
        final EFirstUseWizardState validPrevious = wizardState.getValidPrevious();
        // Example: if the stored state has next B and previous null, a request for B is saved and
        // returned, and a request for any other state gets 400.
        if ((validNext != null && validNext == newState) || (validPrevious != null && validPrevious == newState)) {
            LOG.info("First use wizard state changed from {} to {}", wizardState, newState);
            config.setWizardState(newState);
            configService.saveLocalConfig(config);

            return getState(context);
        }
        return Response.status(Response.Status.BAD_REQUEST).build();
    }

    /**
     * This mutates and saves the given config, so callers must invoke it before they read
     * getWizardState from that same object.
     */
    private void ensureBicsReady(FirstLoginLocalConfig config) {
        if (config.getWizardState() == EFirstUseWizardState.WAITING_FOR_READY
                && updateService.getCurrentState() == ERdsUpdateState.IDLE) {
            config.setWizardState(config.getWizardState().getValidNext());
            configService.saveLocalConfig(config);
        }
    }
}
