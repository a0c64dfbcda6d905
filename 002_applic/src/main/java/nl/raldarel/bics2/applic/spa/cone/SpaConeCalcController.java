/*
 * Runs a cone signalling analysis for the SPA by translating the API input into the
 * cone-calculation model, calling the query service, and translating the result back into API
 * objects. Hull and cargo numbers travel as strings inside the service and are parsed back to
 * integers on return, weights go from tonnes to whole kilograms and back, and a container type
 * code is reduced to a one-letter classification. A missing hull type stops the conversion with a
 * validation error, while a calculation failure is logged and rethrown as a generic error.
 */
package nl.raldarel.bics2.applic.spa.cone;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.api.model.ConeAnalyzeResult;
import nl.raldarel.bics2.api.model.ConeCalcCargo;
import nl.raldarel.bics2.api.model.ConeCalcHull;
import nl.raldarel.bics2.api.model.ConeCalcInput;
import nl.raldarel.bics2.api.model.EErrorMessage;
import nl.raldarel.bics2.api.model.ESignalling;
import nl.raldarel.bics2.applic.spa.SpaGenericException;
import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.raldarel.bics2.applic.spa.file.convert.LanguageMapper;
import nl.raldarel.bics2.applic.spa.util.SpaParser;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.access.conecalc.CCCargo;
import nl.raldarel.bics2.common.access.conecalc.CCHull;
import nl.raldarel.bics2.common.access.conecalc.CCInput;
import nl.raldarel.bics2.common.access.conecalc.CCResultInfo;
import nl.raldarel.bics2.common.access.conecalc.IConeCalcQueryService;
import nl.raldarel.bics2.common.access.reference.ContainerTypeLogic;
import nl.raldarel.bics2.conecalc.api.ConeCalculationException;
import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.reference.EUNRec28;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public final class SpaConeCalcController implements ISpaConeCalcController {

    private static final Logger LOG = Log.getLogger();

    private final IConeCalcQueryService ccService;

    public SpaConeCalcController(IConeCalcQueryService ccService) {
        Preconditions.checkNotNull(ccService);
        this.ccService = ccService;
    }

    @Override
    public ConeAnalyzeResult analyzeSignalling(ConeCalcInput coneCalcInput) throws SpaGenericException,
        SpaValidationException {

        try {
            // The input is converted before the language is mapped and the service is called; a
            // SpaValidationException from the conversion is not caught here and reaches the caller
            // unchanged.
            CCResultInfo resultInfo = ccService.computeSignalling(toConeCalcInput(coneCalcInput),
                LanguageMapper.toEntity(coneCalcInput.getLanguage()));
            return createConeAnalyzeResult(resultInfo);
        } catch (ConeCalculationException e) {
            LOG.error("Error while analyzing signalling", e);
            throw new SpaGenericException(EErrorMessage.CONE_CALCULATION);
        }
    }

    private CCInput toConeCalcInput(ConeCalcInput input) throws SpaValidationException {
        List<ICCHull> hullList = Lists.newArrayList();
        for (ConeCalcHull spaCCHull : input.getHulls()) {
            CCHull ccHull = new CCHull();
            ccHull.setDoubleWalled(spaCCHull.getDoubleWalled());
            // Hull numbers become string ids here; cargo is linked to its hull through the same
            // string form of its hull number below.
            ccHull.setHullId(spaCCHull.getHullNumber().toString());
            // Checked before EUNRec28.fromCode, so a hull whose type is null or empty is reported
            // with its number and the MISSING_HULL_TYPE code.
            if(Strings.isNullOrEmpty(spaCCHull.getHullType())){
                throw new SpaValidationException("No type for hull "+spaCCHull.getHullNumber(), EAMError.MISSING_HULL_TYPE);
            }
            ccHull.setHullType(EUNRec28.fromCode(spaCCHull.getHullType()));
            // The seagoing flag belongs to the whole input but is copied onto every hull.
            ccHull.setMaritimeInlandWater(input.getSeagoing());
            hullList.add(ccHull);
        }

        List<ICCCargo> cargoList = Lists.newArrayList();
        for (ConeCalcCargo spaCCCargo : input.getCargo()) {
            CCCargo ccCargo = new CCCargo();
            ccCargo.setCargoId(spaCCCargo.getCargoNumber().toString());
            ccCargo.setHullId(spaCCCargo.getHullNumber().toString());
            ccCargo.setAdnCode(spaCCCargo.getAdnCode());
            // intValue drops any fractional part of the converted weight, so the service sees
            // whole kilograms only.
            ccCargo.setWeightKg(SpaParser.tonnesToKg(spaCCCargo.getWeightTn()).intValue());
            ccCargo.setContainerClassification(getContainerClassification(spaCCCargo.getContainerTypeCode()));
            ccCargo.setLimitedOrExceptedQuantity(spaCCCargo.getLimitedOrExceptedQuantity());
            cargoList.add(ccCargo);
        }

        CCInput ccInput = new CCInput();
        ccInput.setHulls(hullList);
        ccInput.setCargos(cargoList);

        return ccInput;
    }

    /**
     * Returns N when no container type is given, T when ContainerTypeLogic recognises the code as
     * a tank container, and D for any other code.
     */
    private static String getContainerClassification(String containerTypeCode) {
        if (containerTypeCode == null) {
            return "N";
        } else {
            return ContainerTypeLogic.isTankContainer(containerTypeCode) ? "T" : "D";
        }
    }

    private ConeAnalyzeResult createConeAnalyzeResult(CCResultInfo resultInfo) {
        List<ConeCalcHull> hulls = new ArrayList<>();
        // Hulls and cargo are taken from the result info, not from the request, so the response
        // shows what the service returned.
        for (ICCHull hull : resultInfo.getHulls()) {
            hulls.add(createConeCalcHull(hull));
        }

        List<ConeCalcCargo> cargos = new ArrayList<>();
        for (ICCCargo cargo : resultInfo.getCargos()) {
            cargos.add(createConeCalcCargo(cargo));
        }

        return new ConeAnalyzeResult()
            .signalling(toSpa(resultInfo.getResult().getSignalling()))
            .hulls(hulls)
            .cargo(cargos)
            .reason(resultInfo.getReason());
    }

    private ConeCalcHull createConeCalcHull(ICCHull hull) {
        // Hull ids from the service must be numeric strings, as Integer.parseInt throws on
        // anything else; an id of "2" comes back as hull number 2.
        return new ConeCalcHull().doubleWalled(hull.getDoubleWalled())
            .hullNumber(Integer.parseInt(hull.getHullId()))
            .hullType(hull.getHullType().getCode());
    }

    private ConeCalcCargo createConeCalcCargo(ICCCargo cargo) {
        // containerTypeCode in the response carries the N, T or D classification, not the
        // container type code the caller sent.
        return new ConeCalcCargo()
            .cargoNumber(Integer.parseInt(cargo.getCargoId()))
            .hullNumber(Integer.parseInt(cargo.getHullId()))
            .adnCode(cargo.getAdnCode())
            .weightTn(SpaParser.kgToTonnes(cargo.getWeightKg()))
            .containerTypeCode(cargo.getContainerClassification())
            .limitedOrExceptedQuantity(cargo.getLimitedOrExceptedQuantity());
    }

    private ESignalling toSpa(nl.raldarel.bics2.conecalc.api.ESignalling signalling) {
        // A result without signalling maps to NOT_APPLICABLE instead of failing.
        if (signalling == null) {
            return ESignalling.NOT_APPLICABLE;
        }

        switch (signalling) {
            case CONES_0:
                return ESignalling.CONES_0;
            case CONES_1:
                return ESignalling.CONES_1;
            case CONES_2:
                return ESignalling.CONES_2;
            case CONES_3:
                return ESignalling.CONES_3;
            case TRANSPORT_BAN:
                return ESignalling.TRANSPORT_BAN;
            case B_FLAG:
                return ESignalling.B_FLAG;
            // Any service value not listed above raises IllegalArgumentException rather than being
            // mapped to a default.
            default:
                throw new IllegalArgumentException("Unknown signalling: " + signalling);
        }
    }
}
