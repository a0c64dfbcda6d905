/*
 * Validates PAXLST input in a fixed order: first the voyage's transport data through
 * ErinotValidator, then each person in the order that allPersons returns them.
 */
package nl.raldarel.bics2.comm.message;

import static nl.raldarel.bics2.comm.message.ErinotValidator.check;

import com.google.common.base.Strings;

import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.ECLError;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.file.Person;

/**
 * Checks that a person list and its voyage have everything a PAXLST needs; the first gap found is
 * thrown.
 */
public final class PaxlstValidator {

    private PaxlstValidator() {
    }

    public static void validate(final CPPersonExtension personExtension) throws ValidationException {
        ErinotValidator.validateTransport(personExtension.getCpCargoVoyage());
        // Each person is checked field by field. If the second person lacks a first name, the
        // error is MISSING_PERSON_FIRST_NAME even when a later person lacks more. An empty list
        // passes these checks.
        for (final Person person : personExtension.allPersons()) {
            check(!Strings.isNullOrEmpty(person.getSurname()), ECLError.MISSING_PERSON_SURNAME);
            check(!Strings.isNullOrEmpty(person.getFirstName()), ECLError.MISSING_PERSON_FIRST_NAME);
            check(person.getNationality() != null, ECLError.MISSING_PERSON_NATIONALITY);
            check(person.getDateOfBirth() != null, ECLError.MISSING_PERSON_DATE_OF_BIRTH);
        }
    }
}
