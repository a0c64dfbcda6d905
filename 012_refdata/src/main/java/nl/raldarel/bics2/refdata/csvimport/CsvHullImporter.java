/*
 * Builds a HullInfo from one CSV row and passes it to personalDataHandler.importHull together with
 * the skip-or-replace choice. Two row layouts are accepted: if the header has an mmsi column, the
 * shared base fields are read plus mmsi, previous name, previous nationality, total power and a
 * comma-separated propulsion system list; otherwise the base fields are read plus an optional
 * fuel_type, of which only "LNG" adds a propulsion system. Text fields pass Record's length and
 * control-character checks before being read. Code fields are resolved to entities through the
 * reference and personal query services, and unknown hull codes, countries, locations or vessel
 * types fail the row through checkNotNull.
 */
package nl.raldarel.bics2.refdata.csvimport;

import com.google.common.base.Strings;

import java.util.Set;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.reference.CsvImportException;
import nl.raldarel.bics2.common.access.reference.IPersonalDataHandler;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.access.reference.ImportResult;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.EHullCode;
import nl.raldarel.bics2.common.entity.personal.EHullTransportSelection;
import nl.raldarel.bics2.common.entity.personal.EPropulsionSystem;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.personal.EnumStringUtil;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullInfo;
import nl.raldarel.bics2.common.entity.personal.HullUid;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.VesselType;

public final class CsvHullImporter extends AbstractCsvImporter<Hull> {

    private static final String ENTRY_OWNER_ADDRESS = "owner_address";
    private static final String ENTRY_DATE_OF_REGISTRATION = "date_of_registration";
    private static final String ENTRY_PLACE_OF_REGISTRATION = "place_of_registration";
    private static final String ENTRY_CALLSIGN = "call_sign";
    private static final String ENTRY_LENGTH_BOW_TO_BRIDGE = "length_bow_to_bridge_cm";
    private static final String ENTRY_DEAD_WEIGHT = "dead_weight_kg";
    private static final String ENTRY_DOUBLE_WALLED = "double_walled";
    private static final String ENTRY_CARGO_CAPACITY = "cargo_capacity_kg";

    private static final String ENTRY_DRAUGHT = "max_draught_cm";
    private static final String ENTRY_MODE = "mode";
    private static final String ENTRY_NATIONALITY = "nationality";

    private static final String ENTRY_PREVIOUS_NATIONALITY = "previous_nationality";
    private static final String ENTRY_MMSI = "mmsi";
    private static final String ENTRY_NAME = "name";
    private static final String ENTRY_PREVIOUS_NAME = "previous_name";
    private static final String ENTRY_CODE_LIST = "code_list";
    private static final String ENTRY_ID = "identification";
    private static final String ENTRY_HEIGHT = "height_cm";
    private static final String ENTRY_WIDTH = "width_cm";
    private static final String ENTRY_LENGTH = "length_cm";
    private static final String ENTRY_TYPE = "type";
    private static final String ENTRY_TRANSPORT_SELECTION = "transport_selection";
    private static final String ENTRY_TOTAL_POWER = "total_power";
    private static final String ENTRY_PROPULSION_SYSTEMS = "propulsion_systems";

    private static final String ENTRY_FUEL_TYPE = "fuel_type";
    /**
     * Upper length bound for fuel_type in the layout without an mmsi column.
     */
    private static final Integer MAX_FUEL_TYPE_LENGTH = 16;
    private static final String FUEL_TYPE_LNG = "LNG";

    /**
     * Resolves country codes, location SRS codes and vessel type codes to entities.
     */
    private final IReferenceQueryService referenceQueryService;
    /**
     * Resolves owner address identifications to Address entities.
     */
    private final IPersonalQueryService personalQueryService;

    public CsvHullImporter(IPersonalDataHandler personalDataHandler, IReferenceQueryService referenceQueryService,
        IPersonalQueryService personalQueryService) {
        super(personalDataHandler);
        this.referenceQueryService = referenceQueryService;
        this.personalQueryService = personalQueryService;
    }

    @Override
    ImportResult<Hull> importRecord(Record record, IPersonalDataHandler.EExistingRecordAction existingRecordAction)
        throws CsvImportException, ValidationException {

        HullInfo hullInfo = createHullInfo(record);
        return personalDataHandler.importHull(hullInfo, existingRecordAction);
    }

    private HullInfo createHullInfo(Record record) throws CsvImportException {

        // Only backups in the current format contain an mmsi column
        boolean isBackUpOfCurrentVersion = record.isFieldPresent(ENTRY_MMSI);
        // isMapped checks the header, which is shared by the whole file, so every row of one file
        // takes the same branch.
        if (isBackUpOfCurrentVersion) {
            return createHullInfoOfBackUp(record);
        } else {
            return createHullInfoFromOldBackUp(record);
        }
    }

    private HullInfo createHullInfoOfBackUp(Record record) throws CsvImportException {

        HullInfo hullInfo = createHullInfoBase(record);

        // Optional: an empty field yields null; otherwise it must be at most 9 characters with no
        // control characters.
        hullInfo.setMmsi(record.validate(ENTRY_MMSI, 9).get(ENTRY_MMSI));
        hullInfo.setPreviousName(record.validate(ENTRY_PREVIOUS_NAME, 35).get(ENTRY_PREVIOUS_NAME));
        // Resolved like nationality, so an unknown code reports the column as "nationality"
        // because findCountry always passes ENTRY_NATIONALITY.
        hullInfo.setPreviousCountryOfRegistration(findCountry(record.get(ENTRY_PREVIOUS_NATIONALITY)));
        hullInfo.setTotalPower(record.getInt(ENTRY_TOTAL_POWER));
        // Built from the propulsion_systems column, which only this layout reads.
        hullInfo.addPropulsionSystems(parsePropulsionSystems(record));

        return hullInfo;
    }

    private HullInfo createHullInfoFromOldBackUp(Record record) throws CsvImportException {

        HullInfo hullInfo = createHullInfoBase(record);

        // This layout has no propulsion system list; fuel_type "LNG" is the only value that maps
        // to one.
        EPropulsionSystem lngFuelType = parseFuelType(record);
        if (lngFuelType != null) {
            hullInfo.getPropulsionSystems().add(lngFuelType);
        }
        return hullInfo;
    }

    private HullInfo createHullInfoBase(Record record) throws CsvImportException {

        // The hull identity is parsed first, so a row missing code_list or identification fails
        // before any other field is read.
        HullUid hulluid = parseHullUid(record);
        HullInfo hullInfo = new HullInfo(hulluid);
        hullInfo.setMode(parseTransportMode(record));
        // validateRequired rejects an empty value, so with minimum 0 the name must in effect be 1
        // to 35 characters.
        hullInfo.setName(record.validateRequired(ENTRY_NAME, 35).get(ENTRY_NAME));
        hullInfo.setType(findVesselType(record.get(ENTRY_TYPE)));
        hullInfo.setLengthCm(record.getInt(ENTRY_LENGTH));
        hullInfo.setWidthCm(record.getInt(ENTRY_WIDTH));
        hullInfo.setCargoCapacityKg(record.getLong(ENTRY_CARGO_CAPACITY));
        hullInfo.setCallSign(record.validate(ENTRY_CALLSIGN, 7).get(ENTRY_CALLSIGN));
        hullInfo.setDeadWeightKg(record.getLong(ENTRY_DEAD_WEIGHT));
        hullInfo.setMaxDraughtCm(record.getInt(ENTRY_DRAUGHT));
        hullInfo.setDoubleWalled(record.getBoolean(ENTRY_DOUBLE_WALLED));
        // Looked up by SRS code; an unknown code fails the row as place_of_registration.
        hullInfo.setPlaceOfRegistration(findLocation(record.get(ENTRY_PLACE_OF_REGISTRATION)));
        hullInfo.setDateOfRegistration(record.getLocalDate(ENTRY_DATE_OF_REGISTRATION));
        hullInfo.setCountryOfRegistration(findCountry(record.get(ENTRY_NATIONALITY)));
        // Unlike the reference lookups, this result is not passed through checkNotNull, so an
        // unmatched identification raises no error here.
        hullInfo.setOwnerAddress(findAddress(record.get(ENTRY_OWNER_ADDRESS)));
        hullInfo.setHeightCm(record.getInt(ENTRY_HEIGHT));
        hullInfo.setLengthBowToBridgeCm(record.getInt(ENTRY_LENGTH_BOW_TO_BRIDGE));
        hullInfo.setTransportSelection(parseTransportSelection(record));

        return hullInfo;
    }

    private EHullTransportSelection parseTransportSelection(Record record) throws CsvImportException {

        // Optional, up to 9 characters; an empty field passes null to fromRawValue, and the result
        // is not checked for null here.
        String transportSelection = record.validate(ENTRY_TRANSPORT_SELECTION, 0, 9).get(ENTRY_TRANSPORT_SELECTION);
        return EHullTransportSelection.fromRawValue(transportSelection);
    }

    private static ETransportMode parseTransportMode(Record record) throws CsvImportException {

        // With minimum and maximum both 1, checkLength demands exactly one character when the
        // field is present.
        String transportModeString = record.validate(ENTRY_MODE, 1, 1).get(ENTRY_MODE);
        if (Strings.isNullOrEmpty(transportModeString)) {
            return null;
        }

        // A one-character value that matches no mode is rejected below with the row number, while
        // an empty field yields null above.
        ETransportMode mode = ETransportMode.fromRawValue(transportModeString);

        if (mode == null) {
            throw new CsvImportException(record.getRecordNumber(), "Invalid mode " + transportModeString);
        }

        return mode;
    }

    private static HullUid parseHullUid(Record record) throws CsvImportException {

        EHullCode hullCode = getHullCode(record);
        // Required, up to 8 characters.
        String hullIdNr = record.validateRequired(ENTRY_ID, 8).get(ENTRY_ID);
        try {
            return HullUid.newKnown(hullCode, hullIdNr);
        } catch (IllegalArgumentException e) {
            // Only the message of HullUid's IllegalArgumentException is kept, so the error text
            // comes from HullUid rather than from checkNotNull.
            throw new CsvImportException(record.getRecordNumber(), e.getMessage());
        }
    }

    private Set<EPropulsionSystem> parsePropulsionSystems(Record record) throws CsvImportException {

        // Optional, up to 255 characters; the string is split on commas into EPropulsionSystem
        // constants by EnumStringUtil.
        String commaSeparatedString = record.validate(ENTRY_PROPULSION_SYSTEMS, 255).get(ENTRY_PROPULSION_SYSTEMS);
        return EnumStringUtil.getEnumListFromCommaSeparatedString(EPropulsionSystem.class, commaSeparatedString);
    }

    private EPropulsionSystem parseFuelType(Record record) throws CsvImportException {

        String fuelType = record.validate(ENTRY_FUEL_TYPE, 0, MAX_FUEL_TYPE_LENGTH).get(ENTRY_FUEL_TYPE);
        // Calling equals on the constant keeps a null field safe. The match is exact and
        // case-sensitive, so "lng" or any other value yields null and nothing is added.
        return FUEL_TYPE_LNG.equals(fuelType) ? EPropulsionSystem.LNG : null;
    }

    private static EHullCode getHullCode(Record record) throws CsvImportException {

        // Required, up to 3 characters; a value unknown to EHullCode becomes "Could not find
        // code_list: <value>".
        final String rawValue = record.validateRequired(ENTRY_CODE_LIST, 3).get(ENTRY_CODE_LIST);

        EHullCode hullCode = EHullCode.fromRawValue(rawValue);
        return checkNotNull(hullCode, ENTRY_CODE_LIST, rawValue);
    }

    private Address findAddress(String identification) {
        // A null here means the CSV field was empty, because the parser maps "" to null.
        if (identification == null) {
            return null;
        }
        return personalQueryService.findAddressByIdentification(identification);
    }

    private Country findCountry(String countryCode) {
        if (countryCode == null) {
            return null;
        }
        Country country = referenceQueryService.findCountryByCode(countryCode);
        return checkNotNull(country, ENTRY_NATIONALITY, countryCode);
    }

    private Location findLocation(String srsCode) {
        if (srsCode == null) {
            return null;
        }
        Location location = referenceQueryService.findLocationBySrsCode(srsCode);
        return checkNotNull(location, ENTRY_PLACE_OF_REGISTRATION, srsCode);
    }

    /**
     * The raw column value is passed to the lookup unchanged.
     */
    private VesselType findVesselType(String unRec28) {
        if (unRec28 == null) {
            return null;
        }
        VesselType vesselType = referenceQueryService.findVesselTypeByUNRec28(unRec28);

        return checkNotNull(vesselType, ENTRY_TYPE, unRec28);
    }
}
