/*
 * Converts reference-data goods into the API's GoodInfo, with one static method for non-dangerous
 * and one for dangerous goods. Both fill code, a name in the requested language and the dangerous
 * flag. Only the dangerous variant also copies the UN number, synonym and hazard, signalling and
 * weight fields one to one.
 */
package nl.raldarel.bics2.applic.spa.file.convert;

import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.GoodInfo;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;

public final class SpaGoodInfoMapper {

    private SpaGoodInfoMapper() {
    }

    /**
     * Only the HS code, the localized name and a false dangerous flag are set, so every
     * dangerous-only field of the result is left untouched.
     */
    public static GoodInfo fromNonDangerousGood(NonDangerousGood good, ELanguage language) {

        GoodInfo g = new GoodInfo();
        g.code(good.getHsCode());
        // The API language is converted with LanguageMapper.toEntity, because the entity looks up
        // its name by entity language.
        g.name(good.getName(LanguageMapper.toEntity(language)));
        g.isDangerous(false);
        return g;
    }

    /**
     * The code comes from the ADNR code rather than an HS code, and the flag is set to true.
     */
    public static GoodInfo fromDangerousGood(DangerousGood good, ELanguage language) {

        GoodInfo g = new GoodInfo();
        g.code(good.getAdnrCode());
        g.name(good.getName(LanguageMapper.toEntity(language)));
        g.isDangerous(true);

        // The GoodInfo field vnnr is filled from the entity's UN number.
        g.vnnr(good.getUNNr());
        g.synonym(good.getSynonym(LanguageMapper.toEntity(language)));
        g.adnrClass(good.getAdnrClass());
        g.adnrClassif(good.getAdnrClassif());
        g.packingGrp(good.getPackingGrp());
        // The GoodInfo field adnTable is filled from the entity's warn id, not from a field of the
        // same name.
        g.adnTable(good.getWarnId());
        g.label1(good.getLabel1());
        g.label2(good.getLabel2());
        g.label3(good.getLabel3());
        g.label4(good.getLabel4());
        g.conesBulk(good.getConesBulk());
        g.conesContainer(good.getConesContainer());
        g.conesTanker(good.getConesTanker());
        g.flagsBulk(good.getFlagsBulk());
        g.flagsTanker(good.getFlagsTanker());
        g.maxWeightCodeInlBulkCont(good.getMaxWeightCodeInlBulkCont());
        g.maxWeightInlBulkContKg(good.getMaxWeightInlBulkContKg());
        g.signalCodeInlEx(good.getSignalCodeInlEx());
        g.minWeightInlExKg(good.getMinWeightInlExKg());
        g.signalCodeInlCont(good.getSignalCodeInlCont());
        g.minWeightInlContKg(good.getMinWeightInlContKg());
        g.signalCodeSeaBulk(good.getSignalCodeSeaBulk());
        g.minWeightSeaBulkKg(good.getMinWeightSeaBulkKg());
        g.aquaticToxicity(good.getAquaticToxicity());
        g.chemicalStability(good.getChemicalStability());
        g.cmrProperties(good.getCmrProperties());
        g.floater(good.getFloater());
        return g;
    }

}
