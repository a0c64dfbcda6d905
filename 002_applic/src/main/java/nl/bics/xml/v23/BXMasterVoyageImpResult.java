/*
 * JAXB-bound reply to a voyage file import, marshalled as the MasterVoyageImpResult root element.
 * A caller fills it through setters: a version, an optional dossier id, a Results holding the code
 * and its error entries, and optionally a Hull and two RoutePointType values. JAXB reads the
 * fields directly and writes them in propOrder sequence, so reordering that list reorders the XML.
 * Results and Hull have an empty XmlType name, so they exist only inline inside this root element.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Root element MasterVoyageImpResult: the answer to a voyage file import, OK with the dossier id or
 * FAIL with the errors, plus the naming hull, origin and destination when the file could be read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"version", "dossierId", "results", "hull", "origin", "destination"})
@XmlRootElement(name = "MasterVoyageImpResult")
public class BXMasterVoyageImpResult {

    @XmlElement(name = "Version", required = true)
    protected String version;
    // BigInteger maps to an unbounded XML integer; while this is null, no DossierId element is
    // written.
    @XmlElement(name = "DossierId")
    protected BigInteger dossierId;
    @XmlElement(name = "Results", required = true)
    protected Results results;
    @XmlElement(name = "Hull")
    protected Hull hull;
    @XmlElement(name = "Origin")
    protected RoutePointType origin;
    @XmlElement(name = "Destination")
    protected RoutePointType destination;

    public void setVersion(String value) { this.version = value; }

    public BigInteger getDossierId() { return dossierId; }

    public void setDossierId(BigInteger value) { this.dossierId = value; }

    public Results getResults() { return results; }

    public void setResults(Results value) { this.results = value; }

    public void setHull(Hull value) { this.hull = value; }

    public void setOrigin(RoutePointType value) { this.origin = value; }

    public void setDestination(RoutePointType value) { this.destination = value; }

    /**
     * The result code (OK or FAIL) and the errors.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"resultCode", "error"})
    public static class Results {

        @XmlElement(name = "ResultCode", required = true)
        protected String resultCode;
        // Has no setter: entries are added through the list returned by getError, and each entry
        // becomes one Error element.
        @XmlElement(name = "Error")
        protected List<ResultTextType> error;

        public String getResultCode() { return resultCode; }

        public void setResultCode(String value) { this.resultCode = value; }

        /**
         * The live list, created on first call.
         */
        public List<ResultTextType> getError() {
            // The list is created lazily, so a Results that never had getError called keeps a null
            // field and writes no Error elements. Every later call returns the same instance, so
            // additions made through it are what gets marshalled.
            if (error == null) {
                error = new ArrayList<>();
            }
            return error;
        }
    }

    /**
     * The hull the voyage is named after.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"hullName", "regNrType", "regNumber", "nameGiving"})
    public static class Hull {

        @XmlElement(name = "HullName")
        protected String hullName;
        @XmlElement(name = "RegNrType")
        protected String regNrType;
        @XmlElement(name = "RegNumber")
        protected String regNumber;
        // A primitive boolean, so inside a Hull it is always written, as false unless set, even
        // when no other hull field was filled.
        @XmlElement(name = "NameGiving", required = true)
        protected boolean nameGiving;

        public void setHullName(String value) { this.hullName = value; }

        public void setRegNrType(String value) { this.regNrType = value; }

        public void setRegNumber(String value) { this.regNumber = value; }

        public void setNameGiving(boolean value) { this.nameGiving = value; }
    }
}
