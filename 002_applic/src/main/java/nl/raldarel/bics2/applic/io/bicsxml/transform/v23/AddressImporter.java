/*
 * Turns BICS XML v23 address records into stored Address entities and keeps them by their XML
 * address id, so later parts of the same import can resolve references to them. importAddress
 * builds an AddressInfo from the XML record, looking up countries by code through the reference
 * query service. It hands that AddressInfo to the personal data importer and records the returned
 * Address under the record's id. getAddress then serves those lookups, so an address must be
 * imported before any reference to its id is resolved.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform.v23;

import com.google.common.base.Strings;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import nl.bics.xml.v23.BXAddress;
import nl.bics.xml.v23.CountryType;
import nl.raldarel.bics2.applic.io.IImportQueryService;
import nl.raldarel.bics2.applic.io.PersonalDataImporter;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlException;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXImportHelper;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.AddressInfo;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.util.type.DateFormatConverter;

class AddressImporter {

    private final PersonalDataImporter personalDataHandler;
    private final IImportQueryService referenceQueryService;
    /**
     * Addresses already imported in this run, keyed by XML address id; a second record with the
     * same id replaces the earlier entry.
     */
    private final Map<BigInteger, Address> addresses = new HashMap<>();

    AddressImporter(PersonalDataImporter personalDataHandler, IImportQueryService referenceQueryService) {
        this.personalDataHandler = personalDataHandler;
        this.referenceQueryService = referenceQueryService;
    }

    void importAddress(BXAddress bxAddress) throws BicsXmlException {
        Address address = personalDataHandler.importAddress(createAddressInfo(bxAddress));
        addresses.put(bxAddress.getAddressId(), address);
    }

    /**
     * A null id means there is no reference and gives null. A non-null id is looked up in the map,
     * and the result, which is null when that id was never imported, goes through checkPresent
     * with the caller's message and the id.
     */
    Address getAddress(BigInteger addressId, String errorMessage) throws BicsXmlException {
        if (addressId == null) {
            return null;
        }
        return BXImportHelper.checkPresent(addresses.get(addressId), errorMessage, addressId);
    }

    /**
     * Copies the XML fields onto a new AddressInfo. Each country field is resolved only when
     * present, and the resolved Country passes through checkPresent with a message naming the
     * field that held the code.
     */
    private AddressInfo createAddressInfo(BXAddress bxAddress) throws BicsXmlException {
        AddressInfo addressInfo = new AddressInfo(bxAddress.getIdentification());
        addressInfo.setFamilyName(bxAddress.getFamilyName());
        addressInfo.setGivenName(bxAddress.getGivenName());
        addressInfo.setGender(bxAddress.getGender());
        addressInfo.setOrganization(bxAddress.getOrganisation());
        addressInfo.setStreet(bxAddress.getStreet());
        addressInfo.setCity(bxAddress.getCity());
        if (bxAddress.getCountry() != null) {
            Country country = BXImportHelper.checkPresent(findCountry(bxAddress.getCountry()), "unknown country", bxAddress.getCountry().getCountryCode());
            addressInfo.setCountry(country);
        }
        if (bxAddress.getCountryOfBirth() != null) {
            Country country = BXImportHelper.checkPresent(findCountry(bxAddress.getCountryOfBirth()), "unknown country of birth", bxAddress.getCountryOfBirth().getCountryCode());
            // Only the UN code of the resolved country is kept for the country of birth, while
            // country and nationality store the Country itself.
            addressInfo.setCountryOfBirth(country.getUNCountryCode());
        }
        addressInfo.setEdiMailbox(bxAddress.getEdiMailbox());
        addressInfo.setEmail(bxAddress.getEMail());
        addressInfo.setTelephone(getTelephone(bxAddress));
        addressInfo.setTelefax(bxAddress.getFax());
        addressInfo.setVatNumber(getVatNumber(bxAddress));    
        addressInfo.setRank(bxAddress.getRank());
        addressInfo.setZipCode(bxAddress.getPostalCode());
        addressInfo.setPlaceOfBirth(bxAddress.getPlaceOfBirth());
        addressInfo.setDateOfBirth(DateFormatConverter.toJodaLocalDate(bxAddress.getDateOfBirth()));
        if (bxAddress.getNationality() != null) {
            Country nationality = BXImportHelper.checkPresent(findCountry(bxAddress.getNationality()), "Unknown nationality", bxAddress.getNationality().getCountryCode());
            addressInfo.setNationality(nationality);
        }
        // The function field is a bit mask of address functions; an absent field leaves the
        // functions unset.
        if (bxAddress.getFunction() != null) {
            addressInfo.setFunctions(FunctionConverter.fromInteger(bxAddress.getFunction()));
        }
        addressInfo.setPassport(bxAddress.getPassport());
        addressInfo.setIdentityCard(bxAddress.getIdentityCard());
        addressInfo.setSeamansBook(bxAddress.getSeamansBook());
        return addressInfo;
    }
    
    // Phone number, falling back to the mobile number when no phone is given
    private String getTelephone(BXAddress bxAddress) {
        return !Strings.isNullOrEmpty(bxAddress.getPhone()) ? bxAddress.getPhone() : bxAddress.getMobile();
    }
    
    /**
     * Falls back to the invoice number when the VAT number is null or empty; a non-empty VAT
     * number always wins, even if an invoice number is also given.
     */
    private String getVatNumber(BXAddress bxAddress) {
        if (Strings.isNullOrEmpty(bxAddress.getVATNumber())) {
            return bxAddress.getInvoiceNumber();
        }
        return bxAddress.getVATNumber();
    }
    
    private Country findCountry(CountryType country) {
        return referenceQueryService.findCountryByCode(country.getCountryCode());
    }

}
