/*
 * Converts the HS code element of one reference-data service record into a NonDangerousGood
 * entity. The erased flag and the converted last-update time go to the constructor, and the codes,
 * names, version and source are copied.
 */
package nl.raldarel.bics2.refdata.importer.xml;

import java.time.OffsetDateTime;

import nl.enavigation.reftool.refws.EriHscodeType;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.util.xml.XmlHelper;

/** Converter for {@link EriHscodeType}. */
public final class EriHSCodeTypeConverter implements IConverter<NonDangerousGood> {

    @Override
    public NonDangerousGood convert(RefdataReturnType returnType) {
        EriHscodeType eriType = returnType.getEriHscode();
        OffsetDateTime lastUpdate = XmlHelper.fromXmlCalendar(eriType.getLastupdate());
        NonDangerousGood good = new NonDangerousGood(eriType.isErased(), lastUpdate);
        good.setRefCodeOld(eriType.getCodeOld());
        good.setHsCode(eriType.getHsCode());
        good.setNameLocal(eriType.getName().getLoc());
        good.setNameNl((eriType.getName().getNL()));
        good.setNameDe(eriType.getName().getDE());
        good.setNameEn(eriType.getName().getEN());
        good.setNameFr(eriType.getName().getFR());
        good.setVersion(eriType.getVersion());
        good.setSource(eriType.getSource());
        // The service's NST code and name are stored in the entity's Nstr fields, while the HS
        // code itself is kept separately through setHsCode above.
        good.setNstrCode(eriType.getNstCode());
        good.setNstrName(eriType.getNstName());
        return good;
    }

}
