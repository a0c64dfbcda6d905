/*
 * JAXB fills the fields of one Update element directly, through field access, and the getters only
 * read them back. FromVersion and ToVersion are required elements. The three restrictions are
 * optional and stay null when absent, which is why the dismiss count is an Integer and not an int.
 * The source is only a label in the nested FromVersion, while the target reuses VersionType with
 * its date, change logs and files.
 */
package nl.raldarel.bics2.arm.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * An update from one application version to another, optionally only for reporting ids matching a regular
 * expression, mandatory after a date or with a limited number of dismissals.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UpdateType", propOrder = {"fromVersion", "toVersion", "meldIdRegexp", "updateRequiredBy",
    "maxDismissCount"})
public class UpdateType {

    @XmlElement(name = "FromVersion", required = true)
    protected FromVersion fromVersion;
    @XmlElement(name = "ToVersion", required = true)
    protected VersionType toVersion;
    @XmlElement(name = "MeldIdRegexp")
    protected String meldIdRegexp;
    @XmlElement(name = "UpdateRequiredBy")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar updateRequiredBy;
    // Null leaves the limit to the configuration. In the test the configured limit of 2 applies
    // unless the update gives its own, such as 1.
    @XmlElement(name = "MaxDismissCount")
    protected Integer maxDismissCount;

    public FromVersion getFromVersion() {
        return fromVersion;
    }

    public VersionType getToVersion() {
        return toVersion;
    }

    public String getMeldIdRegexp() {
        return meldIdRegexp;
    }

    public XMLGregorianCalendar getUpdateRequiredBy() {
        return updateRequiredBy;
    }

    public Integer getMaxDismissCount() {
        return maxDismissCount;
    }

    /**
     * The version the update applies to.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"label"})
    public static class FromVersion {

        @XmlElement(name = "Label", required = true)
        protected String label;

        public String getLabel() {
            return label;
        }
    }
}
