/*
 * JAXB binding of one installer entry: the operating system, the download reference, and the
 * expected MD5 digest, decoded from hex to bytes when the file is read.
 */
package nl.raldarel.bics2.arm.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.HexBinaryAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The installer of a version for one operating system, with the MD5 sum of its content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileType", propOrder = {"os", "href", "md5Sum"})
public class FileType {

    /** Null when the XML names an operating system this version of the application doesn't know. */
    @XmlElement(name = "Os", required = true)
    protected OsType os;
    @XmlElement(name = "Href", required = true)
    protected String href;
    // HexBinaryAdapter turns the hex text into raw bytes, so a 32-digit hex sum becomes a 16-byte
    // array that can be compared with a computed digest.
    @XmlElement(name = "Md5Sum", required = true, type = String.class)
    @XmlJavaTypeAdapter(HexBinaryAdapter.class)
    @XmlSchemaType(name = "hexBinary")
    protected byte[] md5Sum;

    public OsType getOs() {
        return os;
    }

    public String getHref() {
        return href;
    }

    // This returns the array itself, not a copy, so changes made by the caller show up in this
    // object.
    public byte[] getMd5Sum() {
        return md5Sum;
    }
}
