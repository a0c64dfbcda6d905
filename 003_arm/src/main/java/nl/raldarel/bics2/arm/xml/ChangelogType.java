/*
 * JAXB binding of one change-log link, pairing a language with a reference; both elements are
 * required by the type, and the fields are read only through getters.
 */
package nl.raldarel.bics2.arm.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Link to the change log of a version in one language.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChangelogType", propOrder = {"lang", "href"})
public class ChangelogType {

    // This is null when the Lang text is none of the LangType names.
    @XmlElement(name = "Lang", required = true)
    protected LangType lang;
    @XmlElement(name = "Href", required = true)
    protected String href;

    public LangType getLang() {
        return lang;
    }

    public String getHref() {
        return href;
    }
}
