/*
 * Builds a VesselType entity from the ERI ship type element of a RefdataReturnType. The erased
 * flag and the converted last-update time go into the constructor. The names in five languages are
 * copied from one name element.
 */
package nl.raldarel.bics2.refdata.importer.xml;

import java.time.OffsetDateTime;

import nl.enavigation.reftool.refws.EriShiptypeType;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.util.xml.XmlHelper;

public final class EriShipTypeTypeConverter implements IConverter<VesselType> {

	@Override
	public VesselType convert(RefdataReturnType returnType) {
		final EriShiptypeType eriType = returnType.getEriShiptype();

		final OffsetDateTime lastUpdate = XmlHelper.fromXmlCalendar(eriType.getLastupdate());
		final VesselType type = new VesselType(eriType.isErased(), lastUpdate);
        type.setRefCodeOld(eriType.getCodeOld());
		// The ship type code becomes rpssId, which HullValidator passes to
		// ETransportMode.fromVesselType to derive a transport mode.
		type.setRpssId(eriType.getShipType());
		// The DVK type is stored as rompType.
		type.setRompType(eriType.getDvkType());
		type.setCraftType(eriType.getCraftType());
		// The combination flag is stored as convoy.
		type.setConvoy(eriType.isCombination());
		type.setNameLocal(eriType.getName().getLoc());
		type.setNameNl(eriType.getName().getNL());
		type.setNameDe(eriType.getName().getDE());
		type.setNameEn(eriType.getName().getEN());
		type.setNameFr(eriType.getName().getFR());
		type.setVersion(eriType.getVersion());
		type.setSource(eriType.getSource());
		return type;
	}

}
