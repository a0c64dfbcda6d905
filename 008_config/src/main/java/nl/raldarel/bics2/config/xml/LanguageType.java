/*
 * JAXB enum of the four notification languages, each matched to XML text equal to its name.
 */
package nl.raldarel.bics2.config.xml;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Language of a notification text; the XML text is the constant's name.
 */
@XmlType(name = "LanguageType")
@XmlEnum
public enum LanguageType {
    NL,
    EN,
    DE,
    FR
}
