/*
 * Builds a ContainerType entity from the container-type element of one reference-data service
 * record. The erased flag and the converted last-update time are passed to the constructor, and
 * the code, identifier, dimensions, multilingual names, version and source are copied by setters.
 */
package nl.raldarel.bics2.refdata.importer.xml;

import java.time.OffsetDateTime;

import nl.enavigation.reftool.refws.EriConttypeType;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.util.xml.XmlHelper;

/** Converter for {@link EriConttypeType}. */
public final class EriContTypeConverter implements IConverter<ContainerType> {

    @Override
    public ContainerType convert(RefdataReturnType returnType) {
        EriConttypeType eriType = returnType.getEriConttype();
        OffsetDateTime lastUpdate = XmlHelper.fromXmlCalendar(eriType.getLastupdate());
        ContainerType containerType = new ContainerType(eriType.isErased(), lastUpdate);
        containerType.setRefCodeOld(eriType.getCodeOld());
        containerType.setContId(eriType.getContId());
        // Each dimension and the weight are cast to int for the Cm and Kg fields. If the service
        // value is fractional, it is truncated toward zero, e.g. 243.8 becomes 243.
        containerType.setLengthCm((int) eriType.getLength());
        containerType.setWidthCm((int) eriType.getWidth());
        containerType.setHeightCm((int) eriType.getHeight());
        containerType.setWeightKg((int) eriType.getWeight());
        containerType.setNameLocal(eriType.getName().getLoc());
        containerType.setNameNl((eriType.getName().getNL()));
        containerType.setNameDe(eriType.getName().getDE());
        containerType.setNameEn(eriType.getName().getEN());
        containerType.setNameFr(eriType.getName().getFR());
        containerType.setVersion(eriType.getVersion());
        containerType.setSource(eriType.getSource());
        return containerType;
    }

}
