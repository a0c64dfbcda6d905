/*
 * Maps the location element of one reference-data service record onto a Location entity: codes,
 * location and terminal types, names, terminal names, quay range, coordinates and exits. The
 * erased flag and the last-update time, converted from the XML calendar, are passed to the
 * constructor; everything else goes through setters.
 */
package nl.raldarel.bics2.refdata.importer.xml;

import java.math.BigDecimal;
import java.time.OffsetDateTime;

import nl.enavigation.reftool.refws.EriLocationType;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.util.xml.XmlHelper;

/** Converter for {@link EriLocationType}. */
public final class EriLocationTypeConverter implements IConverter<Location> {

    @Override
    public Location convert(RefdataReturnType returnType) {
        EriLocationType eriType = returnType.getEriLocation();

        OffsetDateTime lastUpdate = XmlHelper.fromXmlCalendar(eriType.getLastupdate());
        Location location = new Location(eriType.isErased(), lastUpdate);
        location.setRefCodeOld(eriType.getCodeOld());
        location.setSrsCode(eriType.getErilocCode());
        location.setRisCode(eriType.getRisCode());
        location.setLoCode(eriType.getLoCode());
        location.setFwCode(eriType.getFwCode());
        location.setKmCode(eriType.getKmCode());
        // locType, termType and exits are narrowed with intValue(), so each must be present. A
        // null one throws NullPointerException.
        location.setLocationType(eriType.getLocType().intValue());
        location.setNameLocal(eriType.getName().getLoc());
        location.setNameNl((eriType.getName().getNL()));
        location.setNameDe(eriType.getName().getDE());
        location.setNameEn(eriType.getName().getEN());
        location.setNameFr(eriType.getName().getFR());
        location.setTermCode(eriType.getTermCode());
        location.setTermType(eriType.getTermType().intValue());
        location.setTermLocal(eriType.getTermname().getLoc());
        location.setTermNl(eriType.getTermname().getNL());
        location.setTermDe(eriType.getTermname().getDE());
        location.setTermEn(eriType.getTermname().getEN());
        location.setTermFr(eriType.getTermname().getFR());
        location.setQuayFrom(eriType.getQuayFrom());
        location.setQuayTo(eriType.getQuayTo());
        // If getLat() returns a double, BigDecimal.valueOf goes through its shortest decimal
        // string. A latitude of 51.9225 is then stored as 51.9225 rather than the long exact
        // binary value that new BigDecimal would give.
        location.setLat(BigDecimal.valueOf(eriType.getLat()));
        location.setLon(BigDecimal.valueOf(eriType.getLon()));
        location.setVersion(eriType.getVersion());
        location.setSource(eriType.getSource());
        location.setIvsCode(eriType.getIvsVTSCode());
        location.setExits(eriType.getExits().intValue());
        return location;
    }

}
