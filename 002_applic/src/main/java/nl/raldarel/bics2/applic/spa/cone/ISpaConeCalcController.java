package nl.raldarel.bics2.applic.spa.cone;

import nl.raldarel.bics2.api.model.ConeAnalyzeResult;
import nl.raldarel.bics2.api.model.ConeCalcInput;
import nl.raldarel.bics2.applic.spa.SpaGenericException;
import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Interface of the cone calc controller of the spa service.
 */
public interface ISpaConeCalcController extends IContextProvider {

    /**
     * Analyzes signalling for a specified configuration.
     * This configuration is checked for validity before it is analyzed and used for the signalling analysis.
     *
     * @param coneCalcInput The configuration provided for the analysis by the user.
     * @return Result of the analysis.
     * @throws SpaValidationException When the configuration is invalid.
     * @throws SpaGenericException When the analysis fails.
     */
    ConeAnalyzeResult analyzeSignalling(ConeCalcInput coneCalcInput) throws SpaGenericException, SpaValidationException;
}
