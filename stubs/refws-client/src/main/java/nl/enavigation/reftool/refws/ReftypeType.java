// Stands in for an outside service's contract, the reference-data web service; matches wsdl/refws.wsdl.
package nl.enavigation.reftool.refws;

import jakarta.xml.bind.annotation.XmlEnum;

/**
 * The record types (tables) of the service. The value is the constant name.
 */
@XmlEnum
public enum ReftypeType {
    ERI_ADNCODE,
    ERI_CONTTYPE,
    ERI_COUNTRY,
    ERI_HSCODE,
    ERI_LOCATION,
    ERI_PACKTYPE,
    ERI_SHIPTYPE,
    ER_ERIPROVIDER,
    ER_ERIREPORTINGPOINT,
    ER_LOCSREPPOINTS;

    public String value() {
        return name();
    }
}
