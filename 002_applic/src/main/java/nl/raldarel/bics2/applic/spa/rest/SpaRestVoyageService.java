/*
 * Backs the voyage endpoints that help fill in a voyage: first reporting points for an origin, the
 * invoice address setting of a reporting point, the container matrix, the warn code of a hull, and
 * convoy types, dimensions and hull dimension restrictions. Each method delegates to the file
 * controller, the property sheet controller or the convoy attribute resolver and wraps the result
 * in a 200 response. Only the convoy type calculation translates an exception, turning a
 * ValidationException into the SPA validation exception.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.ws.rs.core.Response;

import java.util.List;
import java.util.Objects;

import nl.raldarel.bics2.api.NotFoundException;
import nl.raldarel.bics2.api.VoyageApiService;
import nl.raldarel.bics2.api.model.ContainerMatrixCalculation;
import nl.raldarel.bics2.api.model.ContainerMatrixCalculationRequest;
import nl.raldarel.bics2.api.model.ConvoyDimensionsRequest;
import nl.raldarel.bics2.api.model.ConvoyDimensionsResponse;
import nl.raldarel.bics2.api.model.ConvoyTypeList;
import nl.raldarel.bics2.api.model.ConvoyTypeRequest;
import nl.raldarel.bics2.api.model.EFieldSetting;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.EMessageType;
import nl.raldarel.bics2.api.model.FirstReportingPoint;
import nl.raldarel.bics2.api.model.HullDimensionRestrictions;
import nl.raldarel.bics2.api.model.HullDimensions;
import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.raldarel.bics2.applic.spa.file.ISpaConvoyAttributeResolver;
import nl.raldarel.bics2.applic.spa.propertysheet.ISpaPropertySheetController;
import nl.raldarel.bics2.common.ValidationException;

public final class SpaRestVoyageService extends VoyageApiService {

    private final ISpaFileController fileController;
    private final ISpaPropertySheetController propertySheetController;
    private final ISpaConvoyAttributeResolver convoyAttributeResolver;

    /**
     * All three collaborators are required; a null fails here with NullPointerException rather
     * than at the first request.
     */
    public SpaRestVoyageService(ISpaFileController fileController, ISpaPropertySheetController propertySheetController, ISpaConvoyAttributeResolver convoyAttributeResolver) {
        this.fileController = Objects.requireNonNull(fileController);
        this.propertySheetController = Objects.requireNonNull(propertySheetController);
        this.convoyAttributeResolver = Objects.requireNonNull(convoyAttributeResolver);

    }

    public Response getFirstReportingPoints(String originSrsCode, ELanguage language, Context context) throws NotFoundException {
        // The lookup always uses the ERINOT message type; only the origin code and the language
        // come from the request.
        List<FirstReportingPoint> firstReportingPoints = fileController.getFirstReportingPoints(originSrsCode, language, EMessageType.ERINOT);
        return Response.ok(firstReportingPoints).build();
    }

    @Override
    public Response getInvoiceAddressSetting(String reportingPointId, Context context) {
        EFieldSetting setting = propertySheetController.getInvoiceAddressSetting(reportingPointId);
        return Response.ok(setting).build();
    }

    @Override
    public Response calculateContainerMatrix(ContainerMatrixCalculationRequest request, Context context) {
        ContainerMatrixCalculation calculateContainerMatrix = fileController.calculateContainerMatrix(request);
        return Response.ok(calculateContainerMatrix).build();
    }

    @Override
    public Response getWarnCodeForHull(String hullDomainKey, Context context) {
        String warnCode = fileController.getWarnCodeForHull(hullDomainKey);
        return Response.ok(warnCode).build();
    }

    @Override
    public Response calculateConvoyTypes(ELanguage language, ConvoyTypeRequest convoyTypeRequest, Context context) {
        try {
            ConvoyTypeList result = convoyAttributeResolver.calculateConvoyTypes(language, convoyTypeRequest);
            return Response.ok(result).build();
        } catch (ValidationException e) {
            // The resolver's error value and the exception itself are passed on as error and
            // cause, under a fixed message; any other exception type passes through unchanged.
            throw new SpaValidationException("cannot calculate convoy type", e.getError(), e);
        }
    }

    @Override
    public Response calculateConvoyDimensions(ConvoyDimensionsRequest convoyDimensionsRequest, Context context) {
        // Unlike calculateConvoyTypes, the dimension and restriction calculations catch nothing,
        // so any exception from the resolver propagates unchanged.
        ConvoyDimensionsResponse dimensions = convoyAttributeResolver.calculateConvoyDimensions(convoyDimensionsRequest);
        return Response.ok(dimensions).build();

    }

    @Override
    public Response calculateHullDimensionRestrictions(HullDimensions hullDimensions, Context context) {
        HullDimensionRestrictions restrictions = convoyAttributeResolver.calculateHullDimensionRestrictions(hullDimensions);
        return Response.ok(restrictions).build();

    }
}
