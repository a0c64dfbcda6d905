/*
 * Installer operating systems as bound by JAXB; EApplicOs maps each one to a run-time system.
 */
package nl.raldarel.bics2.arm.xml;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Operating system of an installer file; the XML text is the constant's name.
 */
@XmlType(name = "OsType")
@XmlEnum
public enum OsType {
    WINDOWS,
    MACOS,
    UNIX
}
