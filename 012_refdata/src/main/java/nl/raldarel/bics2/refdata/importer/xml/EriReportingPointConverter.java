/*
 * Builds a ReportingPoint entity from the ERI reporting point element of a RefdataReturnType. The
 * erased flag and the converted last-update time go into the constructor. The local, NL, DE, EN
 * and FR names are copied from the same name element.
 */
package nl.raldarel.bics2.refdata.importer.xml;

import java.time.OffsetDateTime;

import nl.enavigation.reftool.refws.ErErireportingpointType;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.util.xml.XmlHelper;

public final class EriReportingPointConverter implements IConverter<ReportingPoint> {

	@Override
	public ReportingPoint convert(RefdataReturnType returnType) {
		final ErErireportingpointType eriType = returnType.getErErireportingpoint();

		final OffsetDateTime lastUpdate = XmlHelper.fromXmlCalendar(eriType.getLastupdate());
		final ReportingPoint rp = new ReportingPoint(eriType.isErased(), lastUpdate);
		// The reporting point id is stored as trafficCenterId.
		rp.setTrafficCenterId(eriType.getRepPointId());
        rp.setRefCodeOld(eriType.getCodeOld());
        rp.setNameLocal(eriType.getName().getLoc());
		rp.setNameNl(eriType.getName().getNL());
		rp.setNameDe(eriType.getName().getDE());
		rp.setNameEn(eriType.getName().getEN());
		rp.setNameFr(eriType.getName().getFR());
		// This links the reporting point to a provider by its provider id, the same id that
		// EriProviderConverter stores.
		rp.setProviderId(eriType.getEriProviderId());
		// The source's RIS code is stored as srsCode.
		rp.setSrsCode(eriType.getRisCode());
		rp.setSource(eriType.getSource());
        rp.setVersion(eriType.getVersion());
		return rp;
	}

}
