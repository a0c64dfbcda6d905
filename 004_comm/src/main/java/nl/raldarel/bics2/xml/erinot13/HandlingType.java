/*
 * Binds an XML enumeration; each constant is written and read under its own name, as none has an
 * XmlEnumValue.
 */
package nl.raldarel.bics2.xml.erinot13;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Cargo handling of a consignment: transit, loading, discharge or transshipment.
 */
@XmlType(name = "HandlingType")
@XmlEnum
public enum HandlingType {

    T,
    LLO,
    LDI,
    TSP;

}
