/*
 * Pairs optional free-text contact information with a repeatable list of CommsContactType entries,
 * bound to XML through its fields.
 */
package nl.raldarel.bics2.xml.erinot14;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContactType", propOrder = {
    "contactInformation",
    "commsContact"
})
public class ContactType {

    @XmlElement(name = "ContactInformation")
    protected String contactInformation;
    @XmlElement(name = "CommsContact")
    protected List<CommsContactType> commsContact;

    public String getContactInformation() {
        return contactInformation;
    }

    public void setContactInformation(String value) {
        this.contactInformation = value;
    }

    // Returns the live list rather than a copy, created empty on the first call; there is no
    // setter, so callers add entries to this list, and an empty list marshals no CommsContact
    // elements.
    public List<CommsContactType> getCommsContact() {
        if (commsContact == null) {
            commsContact = new ArrayList<CommsContactType>();
        }
        return this.commsContact;
    }

}
