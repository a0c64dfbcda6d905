/*
 * JAXB binding of a contact block: an optional free-text ContactInformation, then one CommsContact
 * element for each CommsContactType in the list, in list order.
 */
package nl.raldarel.bics2.xml.erinot13;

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

    public void setContactInformation(String value) {
        this.contactInformation = value;
    }

    /**
     * The live list, created on first call; callers add to it.
     */
    public List<CommsContactType> getCommsContact() {
        // Null until first asked for, so a ContactType whose list is never touched marshals with
        // no CommsContact elements, and an empty list writes none either.
        if (commsContact == null) {
            commsContact = new ArrayList<>();
        }
        return this.commsContact;
    }

}
