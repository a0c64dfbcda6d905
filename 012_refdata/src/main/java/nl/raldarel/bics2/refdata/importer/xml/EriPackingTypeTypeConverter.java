/*
 * Turns the packing-type element of one reference-data service record into a PackingType entity.
 * The erased flag and the last-update time, converted from the XML calendar, go into the
 * constructor. The old code, pack id, five name variants, version and source are copied by
 * setters, and the result is returned unsaved.
 */
package nl.raldarel.bics2.refdata.importer.xml;

import java.time.OffsetDateTime;

import nl.enavigation.reftool.refws.EriPacktypeType;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.util.xml.XmlHelper;

/** Converter for {@link EriPacktypeType}. */
public final class EriPackingTypeTypeConverter implements IConverter<PackingType> {

    @Override
    public PackingType convert(RefdataReturnType returnType) {
        EriPacktypeType eriType = returnType.getEriPacktype();
        OffsetDateTime lastUpdate = XmlHelper.fromXmlCalendar(eriType.getLastupdate());
        PackingType type = new PackingType(eriType.isErased(), lastUpdate);
        type.setRefCodeOld(eriType.getCodeOld());
        type.setPackId(eriType.getPackId());
        type.setNameLocal(eriType.getName().getLoc());
        type.setNameNl((eriType.getName().getNL()));
        type.setNameDe(eriType.getName().getDE());
        type.setNameEn(eriType.getName().getEN());
        type.setNameFr(eriType.getName().getFR());
        type.setVersion(eriType.getVersion());
        type.setSource(eriType.getSource());
        return type;
    }

}
