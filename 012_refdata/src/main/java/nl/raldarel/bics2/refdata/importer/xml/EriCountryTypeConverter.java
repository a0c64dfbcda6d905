/*
 * Maps the country element of one reference-data service record onto a Country entity. The erased
 * flag and the last-update time, converted from the XML calendar, go to the constructor; the
 * codes, version, source and five name variants go through setters. A record without a country
 * element or without a name block fails with a NullPointerException.
 */
package nl.raldarel.bics2.refdata.importer.xml;

import java.time.OffsetDateTime;

import nl.enavigation.reftool.refws.EriCountryType;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.util.xml.XmlHelper;

final class EriCountryTypeConverter implements IConverter<Country> {

    @Override
    public Country convert(RefdataReturnType returnType) {
        EriCountryType eriType = returnType.getEriCountry();

        OffsetDateTime lastUpdate = XmlHelper.fromXmlCalendar(eriType.getLastupdate());
        Country country = new Country(eriType.isErased(), lastUpdate);
        country.setVersion(eriType.getVersion());
        country.setSource(eriType.getSource());
        country.setUNCountryCode(eriType.getCountryCode());
        country.setRefCodeOld(eriType.getCodeOld());
        country.setUNCountryCode3(eriType.getCountryIsoCode3());
        country.setUNCountryNr3(eriType.getCountryIsoNum());
        country.setCbsCode(eriType.getCbsCode());
        country.setLloydsFlagCode(eriType.getLloydsFlag());
        country.setNameLocal(eriType.getName().getLoc());
        country.setNameNl((eriType.getName().getNL()));
        country.setNameDe(eriType.getName().getDE());
        country.setNameEn(eriType.getName().getEN());
        country.setNameFr(eriType.getName().getFR());
        return country;
    }

}
