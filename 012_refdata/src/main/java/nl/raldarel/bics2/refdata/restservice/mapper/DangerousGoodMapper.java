/*
 * Converts a refdata DangerousGood entity into the REST API DangerousGood model through a single
 * static method, and the class holds no state. Synonyms, classes, cone and flag fields, labels and
 * weight limits are copied unchanged; only lastModified is converted, to epoch milliseconds.
 */
package nl.raldarel.bics2.refdata.restservice.mapper;

import nl.raldarel.bics2.referencedata.api.model.DangerousGood;

public final class DangerousGoodMapper {

    /**
     * Private so the class is used only through its static method.
     */
    private DangerousGoodMapper() {

    }

    /**
     * Both the entity and its lastModified must be non-null; either being null throws
     * NullPointerException before any model is returned.
     */
    public static DangerousGood fromEntity(nl.raldarel.bics2.common.entity.refdata.DangerousGood entity) {
        // Field names match on both sides except vnNr, which is filled from getUNNr, so renaming
        // either side must keep that pairing. No value is checked or defaulted here.
        return new DangerousGood()
                .adnrCode(entity.getAdnrCode())
                .refCodeOld(entity.getRefCodeOld())
                .vnNr(entity.getUNNr())
                .synonymLocal(entity.getSynonymLocal())
                .synonymNl(entity.getSynonymNl())
                .synonymEn(entity.getSynonymEn())
                .synonymFr(entity.getSynonymFr())
                .synonymDe(entity.getSynonymDe())
                .adnrClass(entity.getAdnrClass())
                .adnrClassif(entity.getAdnrClassif())
                .imoClass(entity.getImoClass())
                .packingGrp(entity.getPackingGrp())
                .hsCode(entity.getHsCode())
                .nstCode(entity.getNstCode())
                .conesBulk(entity.getConesBulk())
                .conesTanker(entity.getConesTanker())
                .conesContainer(entity.getConesContainer())
                .flagsBulk(entity.getFlagsBulk())
                .flagsTanker(entity.getFlagsTanker())
                .warnCard(entity.getWarnCard())
                .warnId(entity.getWarnId())
                .label1(entity.getLabel1())
                .label2(entity.getLabel2())
                .label3(entity.getLabel3())
                .label4(entity.getLabel4())
                .maxWeightCodeInlBulkCont(entity.getMaxWeightCodeInlBulkCont())
                .maxWeightInlBulkContKg(entity.getMaxWeightInlBulkContKg())
                .signalCodeInlCont(entity.getSignalCodeInlCont())
                .minWeightInlContKg(entity.getMinWeightInlContKg())
                .signalCodeInlEx(entity.getSignalCodeInlEx())
                .minWeightInlExKg(entity.getMinWeightInlExKg())
                .signalCodeSeaBulk(entity.getSignalCodeSeaBulk())
                .minWeightSeaBulkKg(entity.getMinWeightSeaBulkKg())
                .aquaticToxicity(entity.getAquaticToxicity())
                .chemicalStability(entity.getChemicalStability())
                .cmrProperties(entity.getCmrProperties())
                .floater((entity.getFloater()))
                .version(entity.getVersion())
                .nameLocal(entity.getNameLocal())
                .nameNl(entity.getNameNl())
                .nameDe(entity.getNameDe())
                .nameFr(entity.getNameFr())
                .nameEn(entity.getNameEn())
                .lastModified(entity.getLastModified().toInstant().toEpochMilli())
                .source(entity.getSource());
    }

}
