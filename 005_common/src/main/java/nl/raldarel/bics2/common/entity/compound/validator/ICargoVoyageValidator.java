/*
 * Declares the checks run on a cargo voyage. Each void method reports failure by throwing
 * ValidationException. validateWaypointTimes and validateTimes report through a boolean result
 * instead, and validateTimes is the only one that declares no exception.
 */
package nl.raldarel.bics2.common.entity.compound.validator;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;

public interface ICargoVoyageValidator {
    void validate(CPConsignment consignment) throws ValidationException;

    void validateMinimalDataPresent() throws ValidationException;

    boolean validateWaypointTimes() throws ValidationException;

    boolean validateTimes(CPConsignment consignment);

    /**
     * Receives an original cargo voyage to compare against. validateTankerSignalling takes the
     * same kind of argument.
     */
    void validateLockedFields(CPCargoVoyage originalCargoVoyage) throws ValidationException;

    void validateVesselCargo() throws ValidationException;

    void validateConvoyDimensions() throws ValidationException;

    void validateSignalling() throws ValidationException;

    void validateVoyageDetails() throws ValidationException;

    void validatePassagePoints() throws ValidationException;

    void validateTankerSignalling(CPCargoVoyage originalCargoVoyage) throws ValidationException;

}
