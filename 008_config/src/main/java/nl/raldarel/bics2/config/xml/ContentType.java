/*
 * JAXB binding of one language's notification text, with a required Language and Message and an
 * optional Link, in that element order.
 */
package nl.raldarel.bics2.config.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * The text of a notification in one language, with an optional link.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentType", propOrder = {"language", "message", "link"})
public class ContentType {

    @XmlElement(name = "Language", required = true)
    protected LanguageType language;
    @XmlElement(name = "Message", required = true)
    protected String message;
    // Null when the Link element is absent.
    @XmlElement(name = "Link")
    protected String link;

    public LanguageType getLanguage() {
        return language;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }
}
