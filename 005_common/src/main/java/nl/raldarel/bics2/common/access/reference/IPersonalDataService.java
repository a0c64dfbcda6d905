/*
 * Contract for saving and deleting single hulls and addresses, plus a bulk pass that points their
 * reference data links at current records. Saves return the saved entity and reject clashes with
 * ValidationException.
 */
package nl.raldarel.bics2.common.access.reference;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;

/**
 * Maintains hulls and addresses.
 */
public interface IPersonalDataService {

    /**
     * Inserts or updates a hull.
     *
     * @param hull the hull
     * @return the saved hull
     * @throws ValidationException when the hull is invalid or another hull has its id code
     */
    Hull saveHull(Hull hull) throws ValidationException;

    /**
     * Unlike deleteAddress, this declares no ValidationException, so deleting a hull has no
     * checked rejection.
     */
    void deleteHull(Hull hull);

    /**
     * Inserts or updates an address.
     *
     * @param address the address
     * @return the saved address
     * @throws ValidationException when the identification or sender purpose is taken
     */
    Address saveAddress(Address address) throws ValidationException;

    /**
     * @param address the address to delete
     * @throws ValidationException when it is the sender address
     */
    void deleteAddress(Address address) throws ValidationException;

    /**
     * Replaces references to erased reference data in all hulls and addresses by the current
     * records.
     */
    void refreshPersonalData();
}
