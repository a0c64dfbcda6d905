package nl.raldarel.bics2.conecalc;

import com.google.common.collect.Iterables;

import java.util.List;

import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.DangerousGoodMatch;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.conecalc.api.IDangerousGoodSupplier;
import nl.raldarel.bics2.conecalc.reference.EVesselType;

/**
 * Cone calculation supplier for dangerous good data.
 */
public final class DangerousGoodSupplier implements IDangerousGoodSupplier {
    
    private final IReferenceQueryService referenceQueryService;
    
    /**
     * Creates a new supplier object.
     * 
     * @param referenceQueryService
     *            the service to query the dangerous goods data with
     */
    public DangerousGoodSupplier(IReferenceQueryService referenceQueryService) {
        this.referenceQueryService = referenceQueryService;
    }
    
    /** {@inheritDoc} */
    @Override
    public ICCDangerousGood get(String adnCode) {
        // The lookup is by ADN code alone, and the query result is returned without any
        // vessel-type selection.
        return referenceQueryService.findDangerousGoodByAdnrCode(adnCode);
    }
    
    /** {@inheritDoc} */
    @Override
    public ICCDangerousGood get(String unNumber, String adnClass, String adnClassifCode, String packingGroup,
            EVesselType vesselType) {
        // Several goods can match these ADN criteria, so the vessel type is used to choose one.
        DangerousGoodMatch match = DangerousGoodMatch.newAdn(unNumber, adnClass, adnClassifCode, packingGroup);
        return select(referenceQueryService.findDangerousGoodMatch(match), vesselType);
    }
    
    /**
     * Selects the single match, else the first match applicable for the vessel type, else the first match.
     *
     * @param matches list of selectable dangerous goods
     * @param vesselType vessel type to select for
     * @return dangerous good selected, or {@code null} if there are no matches
     */
    private static DangerousGood select(List<DangerousGood> matches, EVesselType vesselType) {
        // A single match is returned even when it is not applicable for the vessel type.
        if (matches.size() == 1) {
            return matches.get(0);
        } else {
            // The first applicable good in list order wins.
            for (DangerousGood good : matches) {
                if (good.isApplicableFor(vesselType)) {
                    return good; 
                }
            }
            // If none is applicable, the first match is used. An empty list gives null.
            return Iterables.getFirst(matches, null);
        }
    }
}
