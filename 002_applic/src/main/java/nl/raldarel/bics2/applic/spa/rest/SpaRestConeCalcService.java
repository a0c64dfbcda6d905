/*
 * Exposes cone signalling analysis as a single REST endpoint that passes the input to the cone
 * calculation controller and returns its result unchanged in a 200 response.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.ws.rs.core.Response;

import nl.raldarel.bics2.api.ConeApiService;
import nl.raldarel.bics2.api.NotFoundException;
import nl.raldarel.bics2.api.model.ConeAnalyzeResult;
import nl.raldarel.bics2.api.model.ConeCalcInput;
import nl.raldarel.bics2.applic.spa.cone.ISpaConeCalcController;

/**
 * Cone analysis endpoint implementation
 *
 */
public final class SpaRestConeCalcService extends ConeApiService {
    private final ISpaConeCalcController controller;

    /**
     * Constructor
     * @param controller the controller
     */
    public SpaRestConeCalcService(ISpaConeCalcController controller) {
        this.controller = controller;
    }

    @Override
    public Response analyze(ConeCalcInput coneCalcInput, Context context) throws NotFoundException {
        // No checks happen here, so malformed input is left entirely to the controller.
        final ConeAnalyzeResult result = controller.analyzeSignalling(coneCalcInput);
        return Response.ok(result).build();
    }
}
