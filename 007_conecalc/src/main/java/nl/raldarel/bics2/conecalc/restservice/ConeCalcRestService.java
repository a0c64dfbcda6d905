/*
 * Exposes two JSON POST endpoints under /v1 that run the cone calculation on a posted CCInput.
 * Both first validate the hulls and cargos, collecting every problem into one message and
 * answering 400 with it as a JSON string. The calculation itself never sees invalid input. Each
 * request builds a DangerousGoodSupplier over the context-injected reference service and uses a
 * fixed config. /calculate answers 201 with only the raw result value, while /analyze answers 201
 * with the full converted result including the translated reason. Calculation errors are turned
 * into the same 400 JSON error.
 */
package nl.raldarel.bics2.conecalc.restservice;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.access.conecalc.CCInput;
import nl.raldarel.bics2.common.access.conecalc.CCResultInfo;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.conecalc.CCResultConverter;
import nl.raldarel.bics2.conecalc.DangerousGoodSupplier;
import nl.raldarel.bics2.conecalc.IExtendedCCMessageEventListener;
import nl.raldarel.bics2.conecalc.api.ConeCalculationException;
import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.api.ICCInput;
import nl.raldarel.bics2.conecalc.api.ICCResultInfo;
import nl.raldarel.bics2.conecalc.api.IDangerousGoodSupplier;
import nl.raldarel.bics2.conecalc.logic.ConeCalculatorLogic;
import nl.raldarel.bics2.conecalc.logic.ICCConfig;
import nl.raldarel.bics2.conecalc.logic.signal.EContainerClassification;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Cone calculation REST service.
 */
@Path("/v1")
@Produces(MediaType.APPLICATION_JSON)
public final class ConeCalcRestService {
    
    private static final Logger LOG = Log.getLogger();
    
    /**
     * Used only to write error text as a quoted, escaped JSON string.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    
    /**
     * Supplied by the context providers that ConeCalculationService registers in start.
     */
    @Context
    private IReferenceQueryService referenceQueryService;
    
    @Context
    private IExtendedCCMessageEventListener errorHandler;
    
    /**
     * Calculate cone for a request.
     * @param coneCalcInput the calculation input from the request
     * @return resulting cone
     */
    @POST
    @Path("/calculate")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response calculateCones(CCInput coneCalcInput) {
        
        // Validation must run first, since it catches null ids, types and weights before they
        // reach the calculation.
        Response inputErrorResponse = validateInput(coneCalcInput);
        if (inputErrorResponse != null) {
            return inputErrorResponse;
        }
        
        IDangerousGoodSupplier supplier = new DangerousGoodSupplier(referenceQueryService);
        try {
            ICCResultInfo resultInfo =
                    ConeCalculatorLogic.calculate(coneCalcInput, supplier, getConfig(), errorHandler);
            ECCResult result = resultInfo.getResult();
            LOG.info("Calculated result: {}", result);
            // 201 with just the raw value of the result enum; hulls, cargos and reason are dropped
            // here.
            return Response.status(HttpURLConnection.HTTP_CREATED).entity(result.getRawValue()).build();
        } catch (ConeCalculationException e) {
            LOG.warn("Error in cone calculation.", e);
            // The exception message becomes the body of the 400 response.
            return generateJsonError(e.getMessage());
        }
    }
    
    /**
     * Calculate cone analyze for a request.
     * @param input the calculation input from the request
     * @return analyze result
     */
    @POST
    @Path("/analyze")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response analyzeCones(CCInput input) {
        
        Response inputErrorResponse = validateInput(input);
        if (inputErrorResponse != null) {
            return inputErrorResponse;
        }
        
        IDangerousGoodSupplier supplier = new DangerousGoodSupplier(referenceQueryService);
        try {
            ICCResultInfo resultInfo = ConeCalculatorLogic.calculate(input, supplier, getConfig(), errorHandler);
            // A null language leaves the reason description null. An unsupported one throws
            // IllegalArgumentException, which is answered as invalid input.
            CCResultInfo r = CCResultConverter.convertToCCResultInfo(resultInfo, input.getLanguage());
            // The same calculation as /calculate, but the whole result is converted and returned.
            LOG.info("Calculated resultInfo: {}", r);
            return Response.status(HttpURLConnection.HTTP_CREATED).entity(r).build();
        } catch (ConeCalculationException | IllegalArgumentException e) {
            LOG.warn("Error in cone calculation.", e);
            return generateJsonError(e.getMessage());
        }
    }
    
    private static ICCConfig getConfig() {
        // Builds a new config on each call, using the same constant that ConeCalculationModule
        // uses.
        return () -> 1_100_000L;
    }
    
    private static Response validateInput(ICCInput input) {
        StringBuilder message = new StringBuilder();
        
        // Only non-null hull ids are collected; a duplicate id is accepted without any message.
        List<String> validHullIds = new ArrayList<>();
        for (ICCHull hull : input.getHulls()) {
            String hullId = hull.getHullId();
            if (hullId == null) {
                message.append("Hull number is missing. ");
            } else {
                validHullIds.add(hullId);
            }
            if (hull.getHullType() == null) {
                message.append("Hull type is missing. ");
            }
        }
        
        // Cargos are checked after every hull is collected, so a cargo may refer to a hull listed
        // after it.
        for (ICCCargo cargo : input.getCargos()) {
            validateCargo(message, validHullIds, cargo);
        }
        
        // An empty message means the input is valid, and null tells callers to go on.
        if (message.length() == 0) {
            return null;
        }
        // Trims the trailing space, e.g. "Hull type is missing. Cargo c1 has no weight. " becomes
        // "Hull type is missing. Cargo c1 has no weight.".
        return generateJsonError(message.toString().trim());
    }
    
    private static void validateCargo(StringBuilder message, List<String> validHullIds,  ICCCargo cargo) {
        String cargoId = cargo.getCargoId();
        // Checking goes on after a missing id, so later messages read "Cargo null ...".
        if (cargoId == null) {
            message.append("Cargo number is missing. ");
        }
        String hullId = cargo.getHullId();
        // A null hull id is reported as missing, and a non-null id not found among the hulls as
        // invalid.
        if (hullId == null) {
            message.append("Cargo ").append(cargoId).append(" is missing hull number. ");
        } else if (!validHullIds.contains(hullId)) {
            message.append("Cargo ").append(cargoId).append(" has invalid hull number. ");
        }
        Integer weight = cargo.getWeightKg();
        // A weight of 0 passes; -1 is reported as too low.
        if (weight == null) {
            message.append("Cargo ").append(cargoId).append(" has no weight. ");
        } else if (weight < 0) {
            message.append("Cargo ").append(cargoId).append(" weight is too low. ");
        }
        EContainerClassification contClass = EContainerClassification.parse(cargo.getContainerClassification());
        // A null parse result covers both an empty and an unrecognised classification.
        if (contClass == null) {
            message.append("Cargo ").append(cargoId).append(": empty or invalid container classification. ");
        }
    }

    private static Response generateJsonError(String message) {
        try {
            // For example, Bad input becomes "\"Bad input\"", so the body is valid JSON.
            String jsonMessage = MAPPER.writeValueAsString(message);
            return Response.status(HttpURLConnection.HTTP_BAD_REQUEST).entity(jsonMessage).build();
        } catch (IOException e) {
            LOG.warn("Error writing invalid input result.", e);
            // If serialisation fails, the answer is a 500 with plain text instead of a 400.
            return Response.status(HttpURLConnection.HTTP_INTERNAL_ERROR).entity("System error").build();
        }
    }
    
}
