/*
 * Pairs a person extension with its persons and its owning cargo voyage, and answers by
 * delegating. The access reference always comes from the voyage, the status from the extension,
 * and the last port from the extension, with the voyage origin as a fallback.
 */
package nl.raldarel.bics2.common.entity.compound;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nl.raldarel.bics2.common.entity.file.Person;
import nl.raldarel.bics2.common.entity.file.PersonExtension;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

/**
 * Wraps a PersonExtension together with its persons and the cargo voyage it belongs to.
 */
public final class CPPersonExtension {
    private final PersonExtension personExtension;
    private final CPCargoVoyage cpCargoVoyage;
    private final List<Person> persons = new ArrayList<>();

    public CPPersonExtension(PersonExtension personExtension, CPCargoVoyage cpCargoVoyage) {
        this.personExtension = Preconditions.checkNotNull(personExtension);
        // Both arguments are required, and either one being null throws a NullPointerException
        // here.
        this.cpCargoVoyage = Preconditions.checkNotNull(cpCargoVoyage);
    }

    public PersonExtension entity() {
        return personExtension;
    }

    /**
     * @return a snapshot of the persons in the order they were added.
     */
    public List<Person> allPersons() {
        // Each call returns a fresh immutable copy, so later adds are not seen through an earlier
        // result.
        return ImmutableList.copyOf(persons);
    }

    public void addPerson(Person person) {
        persons.add(person);
    }

    public void addPersons(Collection<Person> newPersons) {
        persons.addAll(newPersons);
    }

    public void clearPersons() {
        // This empties only this wrapper's list and leaves the Person objects unchanged.
        persons.clear();
    }

    public CPCargoVoyage getCpCargoVoyage() {
        return cpCargoVoyage;
    }

    public EOperationalStatus getOperationalStatus() {
        // The status is read from the extension itself, not from the cargo voyage.
        return personExtension.getOperationalStatus().getValue();
    }

    public String getCommonAccessReference() {
        return cpCargoVoyage.getCommonAccessReference();
    }

    /**
     * @return the previous port, or the origin of the voyage when none is set.
     */
    public Location getLastPortOfCall() {
        Location previousPort = personExtension.getPreviousPort();
        return previousPort != null ? previousPort : cpCargoVoyage.entity().getOrigin();
    }
}
