/*
 * Builds a LocationReportingPointLink entity from the location/reporting-point element of one
 * reference-data service record. It keeps both the current and the old location code and reporting
 * point id.
 */
package nl.raldarel.bics2.refdata.importer.xml;

import java.time.OffsetDateTime;

import nl.enavigation.reftool.refws.ErLocsreppointsType;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.entity.refdata.LocationReportingPointLink;
import nl.raldarel.bics2.common.util.xml.XmlHelper;

/** Converter for {@link ErLocsreppointsType}. */
public final class EriLocationReportingPointLinkConverter implements IConverter<LocationReportingPointLink> {

    @Override
    public LocationReportingPointLink convert(RefdataReturnType returnType) {
        ErLocsreppointsType eriType = returnType.getErLocsreppoints();

        OffsetDateTime lastUpdate = XmlHelper.fromXmlCalendar(eriType.getLastupdate());
        LocationReportingPointLink link = new LocationReportingPointLink(eriType.isErased(), lastUpdate);
        // The compound key is made from the same location code and reporting point id that are
        // stored next as location code and traffic center id. Key and fields must therefore read
        // the same getters.
        link.setCompoundKey(eriType.getErilocCode(), eriType.getRepPointId());
        link.setLocationCode(eriType.getErilocCode());
        link.setTrafficCenterId(eriType.getRepPointId());
        link.setLocationCodeOld(eriType.getErilocCodeOld());
        link.setTrafficCenterIdOld(eriType.getRepPointIdOld());
        link.setVersion(eriType.getVersion());
        link.setSource(eriType.getSource());
        return link;
    }

}
