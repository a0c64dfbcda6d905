package nl.raldarel.bics2.refdata.persistence.handler;

import com.google.common.base.Preconditions;

import java.time.OffsetDateTime;
import java.util.Set;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.reference.IPersonalDataHandler;
import nl.raldarel.bics2.common.access.reference.ImportResult;
import nl.raldarel.bics2.common.entity.Entities;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.AddressInfo;
import nl.raldarel.bics2.common.entity.personal.EAddressPurpose;
import nl.raldarel.bics2.common.entity.personal.EHullCode;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullInfo;
import nl.raldarel.bics2.common.entity.personal.HullUid;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.refdata.persistence.HullValidator;
import nl.raldarel.bics2.refdata.persistence.dao.AddressDao;
import nl.raldarel.bics2.refdata.persistence.dao.HullDao;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * A component providing import operations for personal data entities like hulls or addresses.
 */
public final class PersonalDataHandler implements IPersonalDataHandler {

    private static final Logger LOG = Log.getLogger();

    private final AddressDao addressDao;
    private final HullDao hullDao;

    /**
     * Construct a new instance.
     *
     * @param dataTx Data transaction to use
     */
    public PersonalDataHandler(final IDataTx dataTx) {
        this.addressDao = new AddressDao(dataTx);
        this.hullDao = new HullDao(dataTx);
    }

    /**
     * Import an address with the given identification, organisation and email address.
     *
     * @param identification the code by which this address will be known to BICSE
     * @param organisation   the optional organisation name
     * @param emailAddress   the optional email address
     * @return the import summary
     */
    public ImportResult<Address> importAddress(final String identification, final String organisation,
            final String emailAddress) {
        final AddressInfo info = new AddressInfo(identification);
        info.setOrganization(organisation);
        info.setEmail(emailAddress);
        // UPDATE keeps every stored field this overload does not supply, such as street or
        // telephone, when the identification already exists.
        return importAddress(info, EExistingRecordAction.UPDATE);
    }

    @Override
    public ImportResult<Address> importAddress(final AddressInfo address,
            final EExistingRecordAction existingRecordAction) {
        // A null identification fails here with a NullPointerException, before any lookup or
        // write.
        final String identification = Preconditions.checkNotNull(address.getIdentification());
        // An address with the HOME_ACCOUNT purpose is checked against the single sender address
        // before any lookup by identification. If one exists, the result is built from the input
        // alone, is never saved, and existingRecordAction is ignored.
        if (address.getPurposes() != null && address.getPurposes().contains(EAddressPurpose.HOME_ACCOUNT)
                && addressDao.getSenderAddress() != null) {
            // A sender address already exists; the new one is not stored
            return new ImportResult<>(createNewAddress(address, identification), ImportResult.EImportAction.SKIPPED);
        } else {
            final Address curAddress = addressDao.findByIdentification(identification);
            if (curAddress != null) {
                if (existingRecordAction == EExistingRecordAction.SKIP) {
                    return new ImportResult<>(curAddress, ImportResult.EImportAction.SKIPPED);
                } else {
                    final Address newAddress;
                    if (existingRecordAction == EExistingRecordAction.UPDATE) {
                        newAddress = createNewAddress(address, identification, curAddress);
                    } else {
                        // Any action other than SKIP or UPDATE rebuilds the record from the input
                        // only. Fields the input leaves null are not taken from the stored record,
                        // and purposes fall back to the default.
                        newAddress = createNewAddress(address, identification);
                    }

                    // Set domain key to reuse it in the update
                    newAddress.setDomainKey(curAddress.getDomainKey());
                    final Address updatedAddress = addressDao.update(newAddress, curAddress);

                    // NO_CHANGE is reported when the stored result matches the previous record.
                    // The import still went through update, so callers can tell a no-op from a
                    // real change.
                    if (Entities.identical(updatedAddress, curAddress)) {
                        return new ImportResult<>(updatedAddress, ImportResult.EImportAction.NO_CHANGE);
                    }
                    return new ImportResult<>(updatedAddress, ImportResult.EImportAction.UPDATED);
                }
            }
            // Reached only when no address has this identification. Any existing-record action
            // then creates the record.
            final Address newAddress = createNewAddress(address, identification);
            addressDao.save(newAddress);
            return new ImportResult<>(newAddress, ImportResult.EImportAction.CREATED);
        }
    }

    /**
     * Create a new data object from given POJO, with identification sent in parameter.
     *
     * @param address        Address POJO with values to import
     * @param identification The identification (associated with POJO already, but equally present in parameter)
     * @return A new data object
     */
    private static Address createNewAddress(final AddressInfo address, final String identification) {
        // A blank Address serves as the fallback, so each field takes the input value or whatever
        // a new Address holds.
        return createNewAddress(address, identification, new Address(false, OffsetDateTime.now()));
    }

    /**
     * Create a new data object from given POJO, with identification sent in parameter, falling back to given entities if the POJO does
     * not have data.
     *
     * @param address        Address POJO with values to import
     * @param identification The identification (associated with POJO already, but equally present in parameter)
     * @param curAddress     Existing address to fall back to in case address does not have all data
     * @return A new data object
     */
    private static Address createNewAddress(final AddressInfo address, final String identification,
            final Address curAddress) {
        // This also logs for the skipped HOME_ACCOUNT case, where nothing is stored.
        LOG.info("Importing address with identification {}", identification);
        // A fresh entity is built each time, so the stored record passed in as fallback is never
        // modified.
        final Address newAddress = new Address(false, OffsetDateTime.now());
        newAddress.setIdentification(identification);

        // Prefer address value from POJO, fall back on current address
        newAddress.setOrganization(firstOrDefault(address.getOrganization(), curAddress.getOrganization()));
        newAddress.setEmailAddress(firstOrDefault(address.getEmail(), curAddress.getEmailAddress()));
        newAddress.setCountry(firstOrDefault(address.getCountry(), curAddress.getCountry()));
        newAddress.setCity(firstOrDefault(address.getCity(), curAddress.getCity()));
        newAddress.setStreet(firstOrDefault(address.getStreet(), curAddress.getStreet()));
        newAddress.setZipCode(firstOrDefault(address.getZipCode(), curAddress.getZipCode()));
        newAddress.setEdiMailbox(firstOrDefault(address.getEdiMailbox(), curAddress.getEdiMailbox()));
        newAddress.setTelephone(firstOrDefault(address.getTelephone(), curAddress.getTelephone()));
        newAddress.setFamilyName(firstOrDefault(address.getFamilyName(), curAddress.getFamilyName()));
        newAddress.setGivenName(firstOrDefault(address.getGivenName(), curAddress.getGivenName()));
        newAddress.setGender(firstOrDefault(address.getGender(), curAddress.getGender()));
        newAddress.setNationality(firstOrDefault(address.getNationality(), curAddress.getNationality()));
        newAddress.setRank(firstOrDefault(address.getRank(), curAddress.getRank()));
        newAddress.setDateOfBirth(firstOrDefault(address.getDateOfBirth(), curAddress.getDateOfBirth()));
        newAddress.setPlaceOfBirth(firstOrDefault(address.getPlaceOfBirth(), curAddress.getPlaceOfBirth()));
        newAddress.setCountryOfBirth(firstOrDefault(address.getCountryOfBirth(), curAddress.getCountryOfBirth()));
        newAddress.setVatNumber(firstOrDefault(address.getVatNumber(), curAddress.getVatNumber()));
        newAddress.setPassport(firstOrDefault(address.getPassport(), curAddress.getPassport()));
        newAddress.setIdentityCard(firstOrDefault(address.getIdentityCard(), curAddress.getIdentityCard()));
        newAddress.setSeamansBook(firstOrDefault(address.getSeamansBook(), curAddress.getSeamansBook()));
        newAddress.setTelefax(firstOrDefault(address.getTelefax(), curAddress.getTelefax()));
        newAddress.setFunctions(firstOrDefault(address.getFunctions(), curAddress.getFunctions()));

        // Fall back on default if the POJO has no purposes
        newAddress.setPurposes(firstOrDefault(address.getPurposes(), Set.of(EAddressPurpose.ERINOT)));

        return newAddress;
    }

    /**
     * Return given val or given default if val is null.
     *
     * @param <T> Type of both val and def
     * @param val Value to check
     * @param def Default value
     * @return val or def
     */
    private static <T> T firstOrDefault(final T val, final T def) {
        // Only null falls back. An empty string or empty set from the input is kept and overwrites
        // the stored value.
        return val != null ? val : def;
    }

    /**
     * The flow mirrors importAddress: look up the current hull, then skip, update or create it
     * based on existingRecordAction.
     */
    @Override
    public ImportResult<Hull> importHull(final HullInfo hullPojo, final EExistingRecordAction existingRecordAction)
            throws ValidationException {
        Preconditions.checkNotNull(hullPojo);
        final HullUid uid = hullPojo.getUid();
        // A hull with an unknown UID can only be matched by name. Otherwise the code and id number
        // must both match.
        final Hull curHull = uid.isUnknown() ? hullDao.findHullByName(hullPojo.getName())
                : hullDao.findHullByIdCode(uid.getCode(), uid.getIdNr());
        if (curHull != null) {
            if (existingRecordAction == EExistingRecordAction.SKIP) {
                return new ImportResult<>(curHull, ImportResult.EImportAction.SKIPPED);
            } else {
                final Hull newHull;
                if (existingRecordAction == EExistingRecordAction.UPDATE) {
                    newHull = createNewHull(hullPojo, uid, curHull);
                } else {
                    newHull = createNewHull(hullPojo, uid);
                }

                // Set domain key to reuse it in the update
                newHull.setDomainKey(curHull.getDomainKey());
                final Hull updatedHull = hullDao.update(newHull, curHull);

                if (Entities.identical(updatedHull, curHull)) {
                    return new ImportResult<>(updatedHull, ImportResult.EImportAction.NO_CHANGE);
                }
                return new ImportResult<>(updatedHull, ImportResult.EImportAction.UPDATED);
            }
        }

        // Reached only when no hull matched. The new hull has already passed validation.
        final Hull newHull = createNewHull(hullPojo, uid);
        hullDao.save(newHull);
        return new ImportResult<>(newHull, ImportResult.EImportAction.CREATED);
    }

    /**
     * Create a new data object from given POJO, with HullUid sent in parameter.
     *
     * @param hullPojo Hull POJO with values to import
     * @param uid      The HullUid for this hull (associated with POJO already, but equally present in parameter)
     * @return A new data object
     */
    private static Hull createNewHull(final HullInfo hullPojo, final HullUid uid) throws ValidationException {
        // A blank Hull serves as the fallback. Its mode is normally unset, which lets the UID
        // decide the mode of a new hull.
        return createNewHull(hullPojo, uid, new Hull(false, OffsetDateTime.now()));
    }

    /**
     * Create a new data object from given POJO, with HullUid sent in parameter, falling back to given entities if the POJO does not have
     * data.
     *
     * @param hullPojo Hull POJO with values to import
     * @param uid      The HullUid
     * @param curHull  Existing hull to fall back to in case hullPojo does not have all data
     * @return A new data object
     */
    private static Hull createNewHull(final HullInfo hullPojo, final HullUid uid, final Hull curHull)
            throws ValidationException {
        LOG.info("Importing hull with HullUid {}", uid);
        final Hull newHull = new Hull(false, OffsetDateTime.now());
        newHull.setHullUid(uid);
        if (hullPojo.getMode() == null) {
            // Keep the existing mode, otherwise infer it from the specified UID
            final ETransportMode mode = uid.getCode() == EHullCode.IMO ? ETransportMode.MARINE : ETransportMode.INLAND;
            newHull.setMode(firstOrDefault(curHull.getMode(), mode));
        } else {
            // The input mode is non-null here, so it always wins over the stored mode.
            newHull.setMode(firstOrDefault(hullPojo.getMode(), curHull.getMode()));
        }
        newHull.setName(firstOrDefault(hullPojo.getName(), curHull.getName()));
        newHull.setMmsi(firstOrDefault(hullPojo.getMmsi(), curHull.getMmsi()));
        newHull.setPreviousName(firstOrDefault(hullPojo.getPreviousName(), curHull.getPreviousName()));
        newHull.setType(firstOrDefault(hullPojo.getType(), curHull.getType()));
        newHull.setLengthCm(firstOrDefault(hullPojo.getLengthCm(), curHull.getLengthCm()));
        newHull.setWidthCm(firstOrDefault(hullPojo.getWidthCm(), curHull.getWidthCm()));
        newHull.setCargoCapacityKg(firstOrDefault(hullPojo.getCargoCapacityKg(), curHull.getCargoCapacityKg()));
        newHull.setCallSign(firstOrDefault(hullPojo.getCallSign(), curHull.getCallSign()));
        newHull.setDeadWeightKg(firstOrDefault(hullPojo.getDeadWeightKg(), curHull.getDeadWeightKg()));
        newHull.setMaxDraughtCm(firstOrDefault(hullPojo.getMaxDraughtCm(), curHull.getMaxDraughtCm()));
        newHull.setDoubleWalled(firstOrDefault(hullPojo.isDoubleWalled(), curHull.isDoubleWalled()));
        newHull.setPlaceOfRegistration(
                firstOrDefault(hullPojo.getPlaceOfRegistration(), curHull.getPlaceOfRegistration()));
        newHull.setDateOfRegistration(firstOrDefault(hullPojo.getDateOfRegistration(), curHull.getDateOfRegistration()));
        // The input's country of registration is stored as the hull's nationality. The previous
        // country is stored the same way in the next step.
        newHull.setNationality(firstOrDefault(hullPojo.getCountryOfRegistration(), curHull.getNationality()));
        newHull.setPreviousNationality(
                firstOrDefault(hullPojo.getPreviousCountryOfRegistration(), curHull.getPreviousNationality()));
        newHull.setOwnerAddress(firstOrDefault(hullPojo.getOwnerAddress(), curHull.getOwnerAddress()));
        newHull.setHeightCm(firstOrDefault(hullPojo.getHeightCm(), curHull.getHeightCm()));
        newHull.setLengthBowToBridgeCm(
                firstOrDefault(hullPojo.getLengthBowToBridgeCm(), curHull.getLengthBowToBridgeCm()));
        newHull.setTotalPower(firstOrDefault(hullPojo.getTotalPower(), curHull.getTotalPower()));
        // The input's set is never null: an empty one means none were given, so the stored ones stay.
        newHull.setPropulsionSystems(hullPojo.getPropulsionSystems().isEmpty() ? curHull.getPropulsionSystems()
                : hullPojo.getPropulsionSystems());
        newHull.setTransportSelection(
                firstOrDefault(hullPojo.getTransportSelection(), curHull.getTransportSelection()));
        // Validation runs after every field is set and before the caller saves or updates. A
        // ValidationException therefore leaves the store untouched.
        HullValidator.validate(newHull);
        return newHull;
    }
}
