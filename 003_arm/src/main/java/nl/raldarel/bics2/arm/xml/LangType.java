/*
 * Change-log languages as bound by JAXB; a language text not listed here unmarshals to null.
 */
package nl.raldarel.bics2.arm.xml;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Language of a change log; the XML text is the constant's name.
 */
@XmlType(name = "LangType")
@XmlEnum
public enum LangType {
    NL,
    EN,
    DE,
    FR
}
