/*
 * Fixed handling codes whose XML text equals each constant's name.
 */
package nl.raldarel.bics2.xml.erinot14;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "HandlingType")
@XmlEnum
public enum HandlingType {

    T,
    LLO,
    LDI,
    TSP;

    public String value() {
        return name();
    }

    /**
     * Uses valueOf, so unknown text throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static HandlingType fromValue(String v) {
        return valueOf(v);
    }

}
