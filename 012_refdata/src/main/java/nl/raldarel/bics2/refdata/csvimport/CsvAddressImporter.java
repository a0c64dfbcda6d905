/*
 * Turns one parsed CSV record into an AddressInfo and hands it to the personal data handler. The
 * handler stores the address and decides through the given action what happens to an existing one.
 * Each column is read by its snake-case name. Country columns are resolved through the reference
 * query service, and enum columns are parsed from their names. Any failing check throws
 * CsvImportException or a runtime exception, which ends the import of that record.
 */
package nl.raldarel.bics2.refdata.csvimport;

import java.util.Set;

import nl.raldarel.bics2.common.access.reference.CsvImportException;
import nl.raldarel.bics2.common.access.reference.IPersonalDataHandler;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.access.reference.ImportResult;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.AddressInfo;
import nl.raldarel.bics2.common.entity.personal.EAddressFunction;
import nl.raldarel.bics2.common.entity.personal.EAddressPurpose;
import nl.raldarel.bics2.common.entity.personal.EnumStringUtil;
import nl.raldarel.bics2.common.entity.refdata.Country;

/**
 * Imports addresses from the columns the CSV export writes: the Address fields in snake case. Countries are
 * given by code, functions and purposes as comma-separated names; only identification is required.
 */
public final class CsvAddressImporter extends AbstractCsvImporter<Address> {

    /**
     * The column that holds the key of the address.
     */
    private static final String ENTRY_ID = "identification";
    /**
     * The length limit passed to validateRequired for the identification.
     */
    private static final int MAX_ID_LENGTH = 35;

    /**
     * Used only to look up countries by code.
     */
    private final IReferenceQueryService referenceQueryService;

    public CsvAddressImporter(IPersonalDataHandler personalDataHandler, IReferenceQueryService referenceQueryService) {
        super(personalDataHandler);
        this.referenceQueryService = referenceQueryService;
    }

    @Override
    ImportResult<Address> importRecord(Record record, IPersonalDataHandler.EExistingRecordAction existingRecordAction)
        throws CsvImportException {

        // validateRequired checks the identification column before any other column is read, and
        // returns the record so that get can be chained. The identification goes in through the
        // constructor.
        AddressInfo address = new AddressInfo(record.validateRequired(ENTRY_ID, MAX_ID_LENGTH).get(ENTRY_ID));
        address.setOrganization(record.get("organization"));
        address.setEmail(record.get("email_address"));
        address.setCountry(findCountry(record, "country"));
        address.setCity(record.get("city"));
        address.setStreet(record.get("street"));
        address.setZipCode(record.get("zip_code"));
        address.setEdiMailbox(record.get("edi_mailbox"));
        address.setTelephone(record.get("telephone"));
        address.setFamilyName(record.get("family_name"));
        address.setGivenName(record.get("given_name"));
        address.setGender(record.get("gender"));
        address.setNationality(findCountry(record, "nationality"));
        address.setRank(record.get("rank"));
        // The date of birth is parsed by the record, not read as plain text.
        address.setDateOfBirth(record.getLocalDate("date_of_birth"));
        address.setPlaceOfBirth(record.get("place_of_birth"));
        // The country of birth stays plain text, unlike country and nationality, which are looked
        // up as Country entities.
        address.setCountryOfBirth(record.get("country_of_birth"));
        address.setVatNumber(record.get("vat_number"));
        address.setPassport(record.get("passport"));
        address.setIdentityCard(record.get("identity_card"));
        address.setSeamansBook(record.get("seamans_book"));
        address.setTelefax(record.get("telefax"));
        address.setFunctions(parseEnums(EAddressFunction.class, record.get("functions")));
        address.setPurposes(parseEnums(EAddressPurpose.class, record.get("purposes")));
        // Whether a new address is created or an existing one is handled per the action is decided
        // by the handler, and its result is returned unchanged.
        return personalDataHandler.importAddress(address, existingRecordAction);
    }

    /**
     * null means the column was empty. A code that is given but not found fails the import.
     */
    private Country findCountry(Record record, String name) {
        String countryCode = record.get(name);
        if (countryCode == null) {
            return null;
        }
        // checkNotNull comes from the base class; the column name and the code go along for its
        // failure message.
        return checkNotNull(referenceQueryService.findCountryByCode(countryCode), name, countryCode);
    }

    /**
     * An empty column gives null, so the import keeps its default; an unknown name fails the import.
     */
    private static <E extends Enum<E>> Set<E> parseEnums(Class<E> enumClass, String names) {
        // For example, a column holding two names separated by a comma yields a set with both
        // constants.
        return names == null ? null : EnumStringUtil.getEnumListFromCommaSeparatedString(enumClass, names);
    }
}
