/*
 * Two overloads check a cargo voyage or a person extension before reporting. A normal return means
 * no problem was found; otherwise a ValidationException names the reason.
 */
package nl.raldarel.bics2.common.access.comm;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;

/**
 * Checks whether a voyage or person list can be reported.
 */
public interface IEriMessageValidationService {

    void validate(CPCargoVoyage cargoVoyage) throws ValidationException;

    void validate(CPPersonExtension personExtension) throws ValidationException;
}
