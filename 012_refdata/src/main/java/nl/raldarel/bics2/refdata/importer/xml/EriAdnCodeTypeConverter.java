/*
 * Turns one reference-data service record carrying an ADN code element into a DangerousGood
 * entity, field by field. The erased flag and the last-update time, converted from the XML
 * calendar to an OffsetDateTime, go into the constructor. Every other value goes through a setter,
 * and convertNameInfo copies the two multilingual text blocks. Nothing is saved here; the built
 * entity is only returned.
 */
package nl.raldarel.bics2.refdata.importer.xml;

import java.time.OffsetDateTime;

import nl.enavigation.reftool.refws.EriAdncodeType;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.util.xml.XmlHelper;

class EriAdnCodeTypeConverter implements IConverter<DangerousGood> {

    /**
     * Callers must pass a record whose ADN code element is present. If getEriAdncode() returns
     * null, the getLastupdate() call below throws NullPointerException before any entity exists.
     */
    @Override
    public DangerousGood convert(RefdataReturnType returnType) {
        EriAdncodeType eriType = returnType.getEriAdncode();
        OffsetDateTime lastUpdate = XmlHelper.fromXmlCalendar(eriType.getLastupdate());
        DangerousGood good = new DangerousGood(eriType.isErased(), lastUpdate);
        good.setRefCodeOld(eriType.getCodeOld());
        good.setAdnrCode(eriType.getAdnCode());
        convertNameInfo(eriType, good);
        good.setVersion(eriType.getVersion());
        good.setSource(eriType.getSource());
        good.setUNNr(eriType.getUnnr());
        good.setAdnrClass(eriType.getAdnClass());
        good.setAdnrClassif(eriType.getAdnClassif());
        good.setImoClass(eriType.getImoClass());
        good.setPackingGrp(eriType.getPackGrp());
        good.setWarnCard(eriType.getWarnCard());
        good.setHsCode(eriType.getHsCode());
        good.setNstCode(eriType.getNstCode());
        good.setLabel1(eriType.getLabel1());
        good.setLabel2(eriType.getLabel2());
        good.setLabel3(eriType.getLabel3());
        good.setLabel4(eriType.getLabel4());
        good.setWarnId(eriType.getWarnId());
        // Service names and entity names differ here: the service's Tank fields feed the Tanker
        // setters and Cont feeds Container. A renamed getter or setter on either side has to be
        // matched in this list by hand.
        good.setConesBulk(eriType.getConesBulk());
        good.setConesTanker(eriType.getConesTank());
        good.setConesContainer(eriType.getConesCont());
        good.setFlagsBulk(eriType.getFlagsBulk());
        good.setFlagsTanker(eriType.getFlagsTank());
        good.setSignalCodeInlCont(eriType.getSignalCodeInlandCont());
        good.setMaxWeightCodeInlBulkCont(eriType.getMaxWeightCodeInlandBulkCont());
        good.setSignalCodeSeaBulk(eriType.getSignalCodeSeaBulk());
        good.setSignalCodeInlEx(eriType.getSignalCodeInlandExcemp());
        good.setMinWeightInlContKg(eriType.getMinWeightInlandCont());
        good.setMaxWeightInlBulkContKg(eriType.getMaxWeightInlandBulkCont());
        good.setMinWeightSeaBulkKg(eriType.getMinWeightSeaBulk());
        good.setMinWeightInlExKg(eriType.getMinWeightInlandExcemp());
        good.setAquaticToxicity(eriType.getAquaticToxicity());
        good.setChemicalStability(eriType.getChemicalStability());
        good.setCmrProperties(eriType.getCmrProperties());
        good.setFloater(eriType.getFloater());
        return good;
    }

    /**
     * Copies the name and the synonym into ten separate fields, each in a local form plus Dutch,
     * German, English and French. Both getName() and getSyn() must be non-null; otherwise a
     * NullPointerException is thrown part-way through.
     */
    private static void convertNameInfo(EriAdncodeType eriType, DangerousGood good) {
        good.setNameLocal(eriType.getName().getLoc());
        good.setNameNl(eriType.getName().getNL());
        good.setNameDe(eriType.getName().getDE());
        good.setNameEn(eriType.getName().getEN());
        good.setNameFr(eriType.getName().getFR());
        good.setSynonymLocal(eriType.getSyn().getLoc());
        good.setSynonymNl(eriType.getSyn().getNL());
        good.setSynonymDe(eriType.getSyn().getDE());
        good.setSynonymEn(eriType.getSyn().getEN());
        good.setSynonymFr(eriType.getSyn().getFR());
    }

}
