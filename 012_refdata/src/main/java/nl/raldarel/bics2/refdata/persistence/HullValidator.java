/*
 * Checks a Hull for consistency and throws a ValidationException for the first rule it breaks. The
 * exception carries the offending values as arguments. The checks run in a fixed order, so a hull
 * that breaks several rules reports only the earliest one.
 */
package nl.raldarel.bics2.refdata.persistence;

import java.io.Serializable;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.reference.ERdsError;
import nl.raldarel.bics2.common.entity.personal.EHullCode;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.personal.Hull;

/**
 * A validator checking the consistency of hull entities.
 */
public final class HullValidator {

	/**
	 * The private constructor means the class is used only through its static method.
	 */
	private HullValidator() {
	}

	public static void validate(Hull hull) throws ValidationException {

        // Together with the next check, this enforces that the IMO code list is used exactly when
        // the mode is MARINE. For example, IMO with a non-MARINE mode fails here.
        if (hull.getCodeList() == EHullCode.IMO && hull.getMode() != ETransportMode.MARINE) {
            throw new ValidationException(ERdsError.INVALID_HULL_CODELIST,
                    new Serializable[]{hull.getCodeList(), hull.getMode()});
        }

        // This is the reverse case: a non-IMO code list with MARINE mode fails with the same
        // error.
        if (hull.getCodeList() != EHullCode.IMO && hull.getMode() == ETransportMode.MARINE) {
            throw new ValidationException(ERdsError.INVALID_HULL_CODELIST,
                    new Serializable[]{hull.getCodeList(), hull.getMode()});
        }

		// The check is skipped when no type is set. Otherwise the mode derived from the type's
		// rpssId must equal the hull's mode.
		if (hull.getType() != null && ETransportMode.fromVesselType(hull.getType().getRpssId()) != hull.getMode()) {
            throw new ValidationException(ERdsError.INVALID_HULL_TYPE, new Serializable[]{hull.getType()});
		}

        // The check runs only when both nationalities are set. They are compared by domain key,
        // and equal keys fail.
        if (hull.getNationality() != null && hull.getPreviousNationality() != null &&
                hull.getPreviousNationality().getDomainKey().equals(hull.getNationality().getDomainKey())) {
            throw new ValidationException(ERdsError.INVALID_HULL_PREVIOUS_NATIONALITY,
                    new Serializable[]{hull.getNationality().getDomainKey(),
				hull.getPreviousNationality().getDomainKey()});

        }

	}

}
