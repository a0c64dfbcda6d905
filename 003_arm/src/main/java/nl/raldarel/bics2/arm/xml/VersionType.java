/*
 * JAXB fills these fields straight from a ToVersion element, in the propOrder sequence of the
 * schema. Label and release date are required, while change logs and files may repeat or be
 * absent. The list getters create an empty ArrayList on the first call when nothing was
 * unmarshalled, so callers can iterate or add without a null check, and anything added changes
 * this object.
 */
package nl.raldarel.bics2.arm.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A released application version: its label, release date, change logs and installer files.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionType", propOrder = {"label", "releaseDate", "changelog", "file"})
public class VersionType {

    @XmlElement(name = "Label", required = true)
    protected String label;
    @XmlElement(name = "ReleaseDate", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar releaseDate;
    @XmlElement(name = "Changelog")
    protected List<ChangelogType> changelog;
    // There is one entry per operating system. The test's file helper writes Os, Href and Md5Sum
    // for each.
    @XmlElement(name = "File")
    protected List<FileType> file;

    public String getLabel() {
        return label;
    }

    public XMLGregorianCalendar getReleaseDate() {
        return releaseDate;
    }

    /**
     * @return live list of the change logs, never null
     */
    public List<ChangelogType> getChangelog() {
        if (changelog == null) {
            changelog = new ArrayList<>();
        }
        return changelog;
    }

    /**
     * @return live list of the installer files, never null
     */
    public List<FileType> getFile() {
        if (file == null) {
            file = new ArrayList<>();
        }
        return file;
    }
}
