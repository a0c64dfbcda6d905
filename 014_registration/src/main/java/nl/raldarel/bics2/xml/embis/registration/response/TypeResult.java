package nl.raldarel.bics2.xml.embis.registration.response;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TypeResult.
 *
 * <p>The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;simpleType name="TypeResult"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="OK"/&gt;
 *     &lt;enumeration value="ERROR"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "TypeResult")
@XmlEnum
public enum TypeResult {

    OK,
    ERROR;

    /**
     * The XML text is the constant's name.
     */
    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for any text other than OK or ERROR, and
     * NullPointerException for null.
     */
    public static TypeResult fromValue(String v) {
        return valueOf(v);
    }

}
