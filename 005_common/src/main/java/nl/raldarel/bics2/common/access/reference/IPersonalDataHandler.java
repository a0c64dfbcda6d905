/*
 * Contract for importing hull and address records and matching them against stored ones. Callers
 * choose through EExistingRecordAction whether an existing record is kept, updated or replaced.
 * They get back an ImportResult holding the entity and the action taken. Instances come from
 * IPersonalDataHandlerSupplier, which creates them in a transaction.
 */
package nl.raldarel.bics2.common.access.reference;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.AddressInfo;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullInfo;

/**
 * Imports hulls and addresses, matching them with the stored ones.
 */
public interface IPersonalDataHandler {

    /**
     * What to do when the imported record already exists.
     */
    enum EExistingRecordAction {
        /** Keep the stored record. */
        SKIP,
        /** Update the stored record with the fields the import gives. */
        UPDATE,
        /** Replace the stored record by the imported one. */
        REPLACE
    }

    /**
     * Imports an address with only an identification, organization and e-mail address, updating
     * an existing one.
     *
     * @param identification the identification of the address
     * @param organization the organization, or null
     * @param emailAddress the e-mail address, or null
     * @return the import result
     */
    ImportResult<Address> importAddress(String identification, String organization, String emailAddress);

    /**
     * Full address import; the action decides what happens to a stored match.
     */
    ImportResult<Address> importAddress(AddressInfo address, EExistingRecordAction existingRecordAction);

    /**
     * Hull import that can reject input with ValidationException.
     */
    ImportResult<Hull> importHull(HullInfo hull, EExistingRecordAction existingRecordAction)
            throws ValidationException;
}
