/*
 * Implements the common validation interface by delegating each overload to a static validator:
 * ErinotValidator for a cargo voyage and PaxlstValidator for a person extension. Any
 * ValidationException reaches the caller unchanged.
 */
package nl.raldarel.bics2.comm.message;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.IEriMessageValidationService;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;

/**
 * Tells whether a voyage or person list can be reported as ERINOT or PAXLST.
 */
public final class EriMessageValidationService implements IEriMessageValidationService {

    @Override
    public void validate(final CPCargoVoyage cargoVoyage) throws ValidationException {
        ErinotValidator.validate(cargoVoyage);
    }

    @Override
    public void validate(final CPPersonExtension personExtension) throws ValidationException {
        PaxlstValidator.validate(personExtension);
    }
}
