/*
 * Holds one hull as JAXB binds it: identification, registration, dimensions, power and an optional
 * group of alternative propulsion flags. Goods and voyage vessels name a hull only through the
 * HullId number, so that field is the join key for the whole file. Optional values are boxed and
 * written only when non-null, while MainHull, a primitive, is always written. The registration
 * date becomes a LocalDate through LocalDateXmlAdapter.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.math.BigInteger;
import java.time.LocalDate;

import nl.raldarel.bics2.jax.LocalDateXmlAdapter;

/**
 * A hull of the convoy, referred to elsewhere in the file by its HullId. Exactly one hull of a file
 * is the main (naming) hull.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BXHull", propOrder = {"hullId", "mainHull", "regNumber", "regNrType", "hullName", "previousHullName",
    "mmsi", "mode", "callSign", "hullType", "hullTypeName", "fuelType", "ownerId", "deadWeight", "grossTonnage", "length",
    "width", "maxDraught", "height", "lengthBowToBridge", "totalPower", "doubleWalled", "nationality",
    "previousNationality", "placeOfRegistration", "dateOfRegistration", "alternativePropulsionSystems"})
public class BXHull {

    // Goods and vessels are matched to this hull by comparing their HullId with this value.
    // BigInteger needs equals for that, since equal ids from different elements are different
    // objects.
    @XmlElement(name = "HullId", required = true)
    protected BigInteger hullId;
    // A primitive, so it is always marshalled. A hull built without calling setMainHull is written
    // as MainHull false, which counts against the one-main-hull rule.
    @XmlElement(name = "MainHull", required = true)
    protected boolean mainHull;
    @XmlElement(name = "RegNumber")
    protected String regNumber;
    // EHullCode raw value, or NOS with RegNumber 00000000
    @XmlElement(name = "RegNrType")
    protected String regNrType;
    @XmlElement(name = "HullName")
    protected String hullName;
    @XmlElement(name = "PreviousHullName")
    protected String previousHullName;
    // Kept as text, so leading zeros are preserved.
    @XmlElement(name = "MMSI")
    protected String mmsi;
    @XmlElement(name = "Mode")
    protected String mode;
    @XmlElement(name = "CallSign")
    protected String callSign;
    @XmlElement(name = "HullType")
    protected String hullType;
    @XmlElement(name = "HullTypeName")
    protected String hullTypeName;
    @XmlElement(name = "FuelType")
    protected String fuelType;
    // A bare number rather than an object; nothing here resolves or checks what it refers to.
    @XmlElement(name = "OwnerId")
    protected BigInteger ownerId;
    @XmlElement(name = "DeadWeight")
    protected Integer deadWeight;
    @XmlElement(name = "GrossTonnage")
    protected Integer grossTonnage;
    // Dimensions are boxed, so an unknown size stays null and is left out instead of being written
    // as 0.
    @XmlElement(name = "Length")
    protected Integer length;
    @XmlElement(name = "Width")
    protected Integer width;
    @XmlElement(name = "MaxDraught")
    protected Integer maxDraught;
    @XmlElement(name = "Height")
    protected Integer height;
    @XmlElement(name = "LengthBowToBridge")
    protected Integer lengthBowToBridge;
    @XmlElement(name = "TotalPower")
    protected Integer totalPower;
    @XmlElement(name = "DoubleWalled")
    protected Boolean doubleWalled;
    @XmlElement(name = "Nationality")
    protected CountryType nationality;
    @XmlElement(name = "PreviousNationality")
    protected CountryType previousNationality;
    @XmlElement(name = "PlaceOfRegistration")
    protected LocationType placeOfRegistration;
    // The adapter converts between the element text and LocalDate, so the date format accepted on
    // reading and produced on writing is decided in LocalDateXmlAdapter.
    @XmlElement(name = "DateOfRegistration")
    @XmlJavaTypeAdapter(LocalDateXmlAdapter.class)
    protected LocalDate dateOfRegistration;
    // Null means no AlternativePropulsionSystems element at all. An instance whose flags are all
    // null still writes an empty element.
    @XmlElement(name = "AlternativePropulsionSystems")
    protected AlternativePropulsionSystems alternativePropulsionSystems;

    public BigInteger getHullId() { return hullId; }

    public void setHullId(BigInteger value) { this.hullId = value; }

    public boolean isMainHull() { return mainHull; }

    public void setMainHull(boolean value) { this.mainHull = value; }

    public String getRegNumber() { return regNumber; }

    public void setRegNumber(String value) { this.regNumber = value; }

    public String getRegNrType() { return regNrType; }

    public void setRegNrType(String value) { this.regNrType = value; }

    public String getHullName() { return hullName; }

    public void setHullName(String value) { this.hullName = value; }

    public String getPreviousHullName() { return previousHullName; }

    public void setPreviousHullName(String value) { this.previousHullName = value; }

    // The accessor is spelled getMMSI while the field is mmsi. With field access JAXB binds the
    // field and not these accessors, so the spelling only affects Java callers.
    public String getMMSI() { return mmsi; }

    public void setMMSI(String value) { this.mmsi = value; }

    public String getMode() { return mode; }

    public void setMode(String value) { this.mode = value; }

    public String getCallSign() { return callSign; }

    public void setCallSign(String value) { this.callSign = value; }

    public String getHullType() { return hullType; }

    public void setHullType(String value) { this.hullType = value; }

    public void setHullTypeName(String value) { this.hullTypeName = value; }

    public String getFuelType() { return fuelType; }

    public BigInteger getOwnerId() { return ownerId; }

    public void setOwnerId(BigInteger value) { this.ownerId = value; }

    public Integer getDeadWeight() { return deadWeight; }

    public void setDeadWeight(Integer value) { this.deadWeight = value; }

    public Integer getGrossTonnage() { return grossTonnage; }

    public void setGrossTonnage(Integer value) { this.grossTonnage = value; }

    public Integer getLength() { return length; }

    public void setLength(Integer value) { this.length = value; }

    public Integer getWidth() { return width; }

    public void setWidth(Integer value) { this.width = value; }

    public Integer getMaxDraught() { return maxDraught; }

    public void setMaxDraught(Integer value) { this.maxDraught = value; }

    public Integer getHeight() { return height; }

    public void setHeight(Integer value) { this.height = value; }

    public Integer getLengthBowToBridge() { return lengthBowToBridge; }

    public void setLengthBowToBridge(Integer value) { this.lengthBowToBridge = value; }

    public Integer getTotalPower() { return totalPower; }

    public void setTotalPower(Integer value) { this.totalPower = value; }

    public Boolean isDoubleWalled() { return doubleWalled; }

    public void setDoubleWalled(Boolean value) { this.doubleWalled = value; }

    public CountryType getNationality() { return nationality; }

    public void setNationality(CountryType value) { this.nationality = value; }

    public CountryType getPreviousNationality() { return previousNationality; }

    public void setPreviousNationality(CountryType value) { this.previousNationality = value; }

    public void setPlaceOfRegistration(LocationType value) { this.placeOfRegistration = value; }

    public LocalDate getDateOfRegistration() { return dateOfRegistration; }

    public void setDateOfRegistration(LocalDate value) { this.dateOfRegistration = value; }

    public AlternativePropulsionSystems getAlternativePropulsionSystems() { return alternativePropulsionSystems; }

    public void setAlternativePropulsionSystems(AlternativePropulsionSystems value) { this.alternativePropulsionSystems = value; }

    /**
     * Flags for the alternative propulsion systems the hull has.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"lng", "cng", "met", "ch2", "lh2", "bat"})
    public static class AlternativePropulsionSystems {

        // Each flag is a Boolean, so absent, true and false are three distinct readings. Null
        // means the file did not state the flag, not that the system is missing.
        @XmlElement(name = "LNG")
        protected Boolean lng;
        @XmlElement(name = "CNG")
        protected Boolean cng;
        @XmlElement(name = "MET")
        protected Boolean met;
        @XmlElement(name = "CH2")
        protected Boolean ch2;
        @XmlElement(name = "LH2")
        protected Boolean lh2;
        @XmlElement(name = "BAT")
        protected Boolean bat;

        // Returns the boxed flag. Used directly in a condition, it throws NullPointerException
        // when the LNG element was absent.
        public Boolean isLNG() { return lng; }

        public void setLNG(Boolean value) { this.lng = value; }

        public Boolean isCNG() { return cng; }

        public void setCNG(Boolean value) { this.cng = value; }

        public Boolean isMET() { return met; }

        public void setMET(Boolean value) { this.met = value; }

        public Boolean isCH2() { return ch2; }

        public void setCH2(Boolean value) { this.ch2 = value; }

        public Boolean isLH2() { return lh2; }

        public void setLH2(Boolean value) { this.lh2 = value; }

        public Boolean isBAT() { return bat; }

        public void setBAT(Boolean value) { this.bat = value; }
    }
}
