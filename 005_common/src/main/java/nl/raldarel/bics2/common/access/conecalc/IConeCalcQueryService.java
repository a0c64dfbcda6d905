/*
 * Declares one query that turns cone-calculation input and a reply language into a CCResultInfo,
 * or throws ConeCalculationException.
 */
package nl.raldarel.bics2.common.access.conecalc;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.web.IContextProvider;
import nl.raldarel.bics2.conecalc.api.ConeCalculationException;
import nl.raldarel.bics2.conecalc.api.ICCInput;

public interface IConeCalcQueryService extends IContextProvider {

	CCResultInfo computeSignalling(final ICCInput ccInput, final ELanguage language) throws ConeCalculationException;

}
