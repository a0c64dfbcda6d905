package nl.raldarel.bics2.applic.io;

import java.util.HashSet;
import java.util.Set;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.reference.IPersonalDataHandler;
import nl.raldarel.bics2.common.access.reference.ImportResult;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.AddressInfo;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullInfo;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;

/**
 * Handles the import of personal data records during an import action.
 */
public final class PersonalDataImporter {

    private final IPersonalDataHandler personalDataHandler;

    /**
     * Sets of external keys, so importing the same record twice counts once.
     */
    private final Set<String> createdHulls = new HashSet<>();

    /**
     * A key can be in both the created and the updated set when the same record is created and
     * later updated in one import.
     */
    private final Set<String> updatedHulls = new HashSet<>();

    private final Set<String> createdAddresses = new HashSet<>();

    private final Set<String> updatedAddresses = new HashSet<>();

    /**
     * Creates a new instance of a personal data importer.
     * @param personalDataHandler The handler to handle the personal data.
     */
    public PersonalDataImporter(IPersonalDataHandler personalDataHandler) {
        this.personalDataHandler = personalDataHandler;
    }

    /**
     * Imports an address from a recipient id, name and e-mail address.
     * See {@link IPersonalDataHandler#importAddress(java.lang.String, java.lang.String, java.lang.String)
     * }.
     * @param recipientId The id of the recipient.
     * @param recipientName The recipient name.
     * @param recipientEMailAddress The e-mail address of the recipient.
     * @return The imported address.
     */
    public Address importAddress(String recipientId, String recipientName, String recipientEMailAddress) {
        // Recipient imports count towards the address totals.
        ImportResult<Address> result = personalDataHandler.importAddress(recipientId, recipientName, recipientEMailAddress);
        return processResult(result);
    }

    /**
     * See {@link IPersonalDataHandler#importHull(nl.raldarel.bics2.common.entity.personal.HullInfo, nl.raldarel.bics2.common.access.reference.IPersonalDataHandler.EExistingRecordAction)
     * }.
     * @param hullInfo The hull info to import.
     * @return The imported hull.
     * @throws ValidationException When important fields are missing from the
     * {@link HullInfo} object.
     */
    public Hull importHull(HullInfo hullInfo) throws ValidationException {
        // With UPDATE, an existing hull with the same key is updated and counted as updated, not
        // created.
        ImportResult<Hull> result = personalDataHandler.importHull(hullInfo, IPersonalDataHandler.EExistingRecordAction.UPDATE);
        return processResult(result, createdHulls, updatedHulls);
    }

    /**
     * See {@link IPersonalDataHandler#importAddress(nl.raldarel.bics2.common.entity.personal.AddressInfo, nl.raldarel.bics2.common.access.reference.IPersonalDataHandler.EExistingRecordAction)
     * }.
     * @param addressInfo The address info to import.
     * @return The imported address.
     */
    public Address importAddress(AddressInfo addressInfo) {
        ImportResult<Address> result = personalDataHandler.importAddress(addressInfo, IPersonalDataHandler.EExistingRecordAction.UPDATE);
        return processResult(result);
    }

    /**
     * Processes the result of importing an address.
     * @param result The result to process.
     * @return The imported or updated entity.
     */
    private Address processResult(ImportResult<Address> result) {
        return processResult(result, createdAddresses, updatedAddresses);
    }

    /**
     * Processes the result of importing an entity.
     * @param <T> The type of entity being imported, either {@link Hull} or
     * {@link Address}.
     * @param result The result to process.
     * @param created The set to add the external key to when the entity was
     * created.
     * @param updated The set to add the external key to when the entity had
     * to be updated.
     * @return The imported or updated entity.
     */
    private static <T extends PersonalEntity> T processResult(ImportResult<T> result, Set<String> created, Set<String> updated) {
        // Actions other than CREATED and UPDATED are not counted, but the entity is still
        // returned.
        if (result.getAction() == ImportResult.EImportAction.CREATED) {
            created.add(result.getEntity().getExternalKey());
        }
        else if (result.getAction() == ImportResult.EImportAction.UPDATED) {
            updated.add(result.getEntity().getExternalKey());
        }
        return result.getEntity();
    }

    /**
     * Gets the number of hulls that have been created during import.
     * @return The number of hulls created.
     */
    public int getHullsCreated() {
        // Counts distinct external keys, not calls.
        return createdHulls.size();
    }

    /**
     * Gets the number of hulls that have been updated during import.
     * @return The number of hulls updated.
     */
    public int getHullsUpdated() {
        return updatedHulls.size();
    }

    /**
     * Gets the number of addresses that have been created during import.
     * @return The number of addresses created.
     */
    public int getAddressesCreated() {
        return createdAddresses.size();
    }

    /**
     * Gets the number of addresses that have been updated during import.
     * @return The number of addresses updated.
     */
    public int getAddressesUpdated() {
        return updatedAddresses.size();
    }

}
