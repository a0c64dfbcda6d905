/*
 * JAXB value type for a person list: an optional reference number, the persons wrapped in a
 * Persons element, and a MessageType with the list's reporting state. Persons are reached in two
 * steps, getPersons().getPersons(). The outer call returns null until a Persons wrapper has been
 * set or unmarshalled.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * A crew, passenger or stowaway list with its own reporting state.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonListType", propOrder = {"referenceNumber", "persons", "message"})
public class PersonListType {

    @XmlElement(name = "ReferenceNumber")
    protected String referenceNumber;
    @XmlElement(name = "Persons")
    protected Persons persons;
    @XmlElement(name = "Message")
    protected MessageType message;

    public String getReferenceNumber() { return referenceNumber; }

    public void setReferenceNumber(String value) { this.referenceNumber = value; }

    public Persons getPersons() { return persons; }

    public void setPersons(Persons value) { this.persons = value; }

    public MessageType getMessage() { return message; }

    public void setMessage(MessageType value) { this.message = value; }

    /**
     * The persons of the list.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"persons"})
    public static class Persons {

        @XmlElement(name = "Person")
        protected List<BXPerson> persons;

        /**
         * The live list, created on first call.
         */
        public List<BXPerson> getPersons() {
            // Created lazily, so an untouched wrapper stays empty. Repeated calls return the same
            // list, and the entries added to it are marshalled as Person elements in list order.
            if (persons == null) {
                persons = new ArrayList<>();
            }
            return persons;
        }
    }
}
