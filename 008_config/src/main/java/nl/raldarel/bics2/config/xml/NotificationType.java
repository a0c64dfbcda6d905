/*
 * JAXB binding of one notification, with elements in the order ValidFrom, ValidUntil, Dismissable,
 * Content. The dates are schema dateTime values held as XMLGregorianCalendar.
 */
package nl.raldarel.bics2.config.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A notification: its validity period, whether users may dismiss it and its text per language.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NotificationType", propOrder = {"validFrom", "validUntil", "dismissable", "content"})
public class NotificationType {

    @XmlElement(name = "ValidFrom", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar validFrom;
    @XmlElement(name = "ValidUntil")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar validUntil;
    // A primitive, so a missing Dismissable element leaves it false.
    @XmlElement(name = "Dismissable")
    protected boolean dismissable;
    // One ContentType per text, each naming its own language.
    @XmlElement(name = "Content", required = true)
    protected List<ContentType> content;

    public XMLGregorianCalendar getValidFrom() {
        return validFrom;
    }

    /**
     * @return end of the validity, or null when the notification stays valid
     */
    public XMLGregorianCalendar getValidUntil() {
        return validUntil;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    /**
     * @return live list of the texts, never null
     */
    public List<ContentType> getContent() {
        // Created lazily, so the getter never returns null and callers can add to the list.
        if (content == null) {
            content = new ArrayList<>();
        }
        return content;
    }
}
