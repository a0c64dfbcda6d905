/*
 * Looks up dangerous-good data either by ADN code alone or by UN number, class, classification
 * code, packing group and vessel type; the calculation treats a null answer as failure.
 */
package nl.raldarel.bics2.conecalc.api;

import nl.raldarel.bics2.conecalc.reference.EVesselType;

public interface IDangerousGoodSupplier {

    ICCDangerousGood get(String adnCode);

    ICCDangerousGood get(String unNumer, final String adnMainClass, final String adnClassificationCode,
                         final String packingGroup, final EVesselType vesselType);

}
