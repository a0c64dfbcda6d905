/*
 * Shared helpers for exporting to the v23 BICS XML schema: building the message header for a
 * reporting unit and turning reference data into XML types. Names come in the language given at
 * construction. Every name getter looks up the name in that language and passes it through
 * BXHelper.truncate with the limit for its XML field, for example 50 for country names.
 * createLocationType and createCountryType use those getters for their name fields. Exporters such
 * as HullExporter hold one instance and call it while building their elements.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform.v23;

import java.util.Collection;

import nl.bics.xml.v23.CountryType;
import nl.bics.xml.v23.LocationType;
import nl.bics.xml.v23.MessageType;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXHelper;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.IGood;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.util.type.DateFormatConverter;

final class ExportSupport {

    /**
     * Length limits handed to BXHelper.truncate, one for each kind of name written to the XML.
     */
    private static final int PACKING_TYPE_NAME_LENGTH = 50;
    private static final int GOOD_NAME_LENGTH = 70;
    private static final int GOOD_SYNONYM_LENGTH = 255;
    private static final int VESSEL_TYPE_NAME_LENGTH = 50;
    private static final int LOCATION_NAME_LENGTH = 70;
    private static final int COUNTRY_NAME_LENGTH = 50;

    private final ELanguage language;
    private final IReferenceQueryService referenceQuery;
    private final IFileQueryFacade fileQueryFacade;

    ExportSupport(ELanguage language, IReferenceQueryService referenceQuery, IFileQueryFacade fileQueryFacade) {
        this.language = language;
        this.referenceQuery = referenceQuery;
        this.fileQueryFacade = fileQueryFacade;
    }

    /**
     * Reporting point code, provider id and provider name are filled only when the unit has a
     * first reporting point and the caller asks for it; otherwise they stay unset. The provider
     * name is null when no provider matches the id. Send, response and error details come from the
     * unit's last message summary and stay unset when there is none.
     */
    MessageType createMessage(ReportingUnitEntity reportingUnitEntity, boolean reportFirstReportingPoint) {
        MessageType msg = new MessageType();
        ReportingPoint frp = reportingUnitEntity.getFirstReportingPoint();
        if (frp != null && reportFirstReportingPoint) {
            msg.setReportingPointCode(frp.getDomainKey());
            msg.setProviderId(frp.getProviderId());
            Provider provider = referenceQuery.findProviderById(frp.getProviderId());

            msg.setProviderName(provider != null ? provider.getName() : null);
        }
        // The unit's operational status is read directly, so it must be non-null here.
        msg.setStatus(OperationalStatusConverter.create().convert(reportingUnitEntity.getOperationalStatus().getValue()));
        MessageSummary msgSummary = fileQueryFacade.findLastMessageSummaryForReportingUnit(reportingUnitEntity);
        if (msgSummary != null) {
            msg.setMessageSent(DateFormatConverter.toJavaTime(msgSummary.getSentOn()));
            msg.setResponseReceived(DateFormatConverter.toJavaTime(msgSummary.getResponseReceivedOn()));
            msg.setErrorCode(msgSummary.getErrorCode());
            msg.setErrorText(msgSummary.getErrorText());
        }
        msg.setExtraReceivers(createExtraReceivers(reportingUnitEntity.getCcEmailAddresses()));
        return msg;
    }

    /**
     * An empty collection gives null instead of an empty wrapper; otherwise every address is
     * copied in the collection's iteration order.
     */
    private static MessageType.ExtraReceivers createExtraReceivers(Collection<String> ccEmailAddresses) {
        if (ccEmailAddresses.isEmpty()) {
            return null;
        }
        MessageType.ExtraReceivers extraReceivers = new MessageType.ExtraReceivers();
        for (String receiver : ccEmailAddresses) {
            extraReceivers.getReceivers().add(receiver);
        }
        return extraReceivers;
    }

    /**
     * Null in gives null out, so callers such as HullExporter can pass optional locations straight
     * through.
     */
    LocationType createLocationType(Location location) {
        if (location == null) {
            return null;
        }
        LocationType locationType = new LocationType();
        locationType.setLocationCode(location.getDomainKey());
        locationType.setLocationName(getName(location));
        return locationType;
    }

    /**
     * Same null rule as createLocationType; the code is the country's domain key and the name uses
     * the export language.
     */
    CountryType createCountryType(Country country) {
        if (country == null) {
            return null;
        }
        CountryType countryType = new CountryType();
        countryType.setCountryCode(country.getDomainKey());
        countryType.setCountryName(getName(country));
        return countryType;
    }

    String getName(Country country) {
        return BXHelper.truncate(country.getName(language), COUNTRY_NAME_LENGTH);
    }

    String getName(Location location) {
        return BXHelper.truncate(location.getName(language), LOCATION_NAME_LENGTH);
    }

    String getName(VesselType type) {
        return BXHelper.truncate(type.getName(language), VESSEL_TYPE_NAME_LENGTH);
    }

    /**
     * Synonyms get their own, longer limit of 255 instead of the 70 used for good names.
     */
    String getSynonym(DangerousGood dgGood) {
        return BXHelper.truncate(dgGood.getSynonym(language), GOOD_SYNONYM_LENGTH);
    }

    String getName(IGood good) {
        return BXHelper.truncate(good.getName(language), GOOD_NAME_LENGTH);
    }

    String getName(PackingType packingType) {
        return BXHelper.truncate(packingType.getName(language), PACKING_TYPE_NAME_LENGTH);
    }

}
