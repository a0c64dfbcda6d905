package nl.raldarel.bics2.conecalc;

import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.common.access.conecalc.CCCargo;
import nl.raldarel.bics2.common.access.conecalc.CCHull;
import nl.raldarel.bics2.common.access.conecalc.CCResultInfo;
import nl.raldarel.bics2.conecalc.api.ICCCargo;
import nl.raldarel.bics2.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.api.ICCResultInfo;

/** 
 * Cone calculator result converter, for converting {@link ICCResultInfo} to {@link CCResultInfo},
 * including a translated reason in the specified language.
 */
public final class CCResultConverter {
    
    private CCResultConverter() {
        // not called
    }
    
    /**
     * Converts {@link ICCResultInfo} to {@link CCResultInfo}.
     *
     * @param result
     *            ICCResultInfo to convert
     * @param language
     *            language for reason translation; if this is {@code null}, then {@link CCResultInfo#getReasonDescription()} will be
     *            {@code null}.
     * @return converted CCResultInfo
     */
    public static CCResultInfo convertToCCResultInfo(ICCResultInfo result, String language) {
        // The reason goes in twice, as the raw enum and as translated text. The translation runs
        // before the result is built, so an unsupported language throws IllegalArgumentException
        // and no CCResultInfo is created.
        return new CCResultInfo(
                result.getResult(),
                convertToCCHullList(result.getHulls()),
                convertToCCCargoList(result.getCargos()),
                result.getReason(),
                ResultReasonTranslator.translateReason(result.getReason(), language));
    }
    
    /**
     * orig must not be null. Hulls are copied into a new list in source order, and an empty input
     * gives an empty list.
     */
    private static List<CCHull> convertToCCHullList(List<? extends ICCHull> orig) {
        List<CCHull> hulls = new ArrayList<>();
        
        for (ICCHull iccHull : orig) {
            hulls.add(new CCHull(iccHull));
        }
        
        return hulls;
    }
    
    /**
     * orig must not be null. Cargos are copied into a new list in source order, and an empty input
     * gives an empty list.
     */
    private static List<CCCargo> convertToCCCargoList(List<? extends ICCCargo> orig) {
        List<CCCargo> cargos = new ArrayList<>();
        
        for (ICCCargo iccCargo : orig) {
            cargos.add(new CCCargo(iccCargo));
        }
        
        return cargos;
    }
}
