/*
 * A binding for a whole person-list message, built top-down by the caller and then marshalled. The
 * root holds the header, the EDIFACT mapping, the privacy flag, the voyage data and the transport.
 * The nested Transport class holds the vessel details, the ports and times, and the list of
 * persons. Nested classes have an empty type name, so they become anonymous types local to the
 * element that holds them. Persons are added through the list that Personlist.getPerson returns,
 * since that list has no setter.
 */
package nl.raldarel.bics2.xml.paxlst;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.math.BigInteger;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.jax.ZonedDateTimeXmlAdapter;

/**
 * Root element PAXLST: the list of persons on board for one voyage. The version is written as the
 * attributes VersionMajor and VersionMinor; all else is child elements in propOrder sequence.
 * <p>
 * The binding is filled by the generator only: it has the setters the generator calls, and list
 * getters that create the list on first call. JAXB reads and writes the fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "messageId",
    "messageRef",
    "ediMapping",
    "privacyStatement",
    "voyageInformation",
    "transport"
})
@XmlRootElement(name = "PAXLST")
public class EXPAXLST {

    // The shared header type; unlike the other root fields it also has a getter, which returns the
    // same instance that was set.
    @XmlElement(name = "MessageId", required = true)
    protected MessageIdType messageId;
    // Only set for a message that replaces or cancels an earlier one.
    @XmlElement(name = "MessageRef")
    protected String messageRef;
    // Built as its own object and attached here. All seven of its fields are required, so every
    // setter in EDIMapping has to be called before marshalling.
    @XmlElement(name = "EDIMapping", required = true)
    protected EDIMapping ediMapping;
    // Y or N: whether the message may be forwarded.
    @XmlElement(name = "PrivacyStatement", required = true)
    protected String privacyStatement;
    // VoyageInformation and Transport are nested static classes, each built on its own and
    // attached through its setter.
    @XmlElement(name = "VoyageInformation", required = true)
    protected VoyageInformation voyageInformation;
    @XmlElement(name = "Transport", required = true)
    protected Transport transport;
    // Attributes take no part in propOrder, which orders child elements only; BigInteger maps to
    // the unbounded schema integer, and a null leaves the required attribute off the root.
    @XmlAttribute(name = "VersionMajor", required = true)
    protected BigInteger versionMajor;
    @XmlAttribute(name = "VersionMinor", required = true)
    protected BigInteger versionMinor;

    public MessageIdType getMessageId() {
        return messageId;
    }

    // Stores the reference itself, so later changes to the MessageIdType object still show up when
    // the message is marshalled.
    public void setMessageId(MessageIdType value) {
        this.messageId = value;
    }

    public void setMessageRef(String value) {
        this.messageRef = value;
    }

    public void setEDIMapping(EDIMapping value) {
        this.ediMapping = value;
    }

    // Stored as given; nothing here limits the value to Y or N.
    public void setPrivacyStatement(String value) {
        this.privacyStatement = value;
    }

    public void setVoyageInformation(VoyageInformation value) {
        this.voyageInformation = value;
    }

    public void setTransport(Transport value) {
        this.transport = value;
    }

    public void setVersionMajor(BigInteger value) {
        this.versionMajor = value;
    }

    // Setting only the major part leaves versionMinor null, so VersionMinor is missing from the
    // root.
    public void setVersionMinor(BigInteger value) {
        this.versionMinor = value;
    }

    /**
     * Fixed EDIFACT header values the message maps to.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "syntax",
        "syntaxVersion",
        "messageType",
        "messageVersion",
        "messageRelease",
        "messageControllingAgency",
        "associationAssignedCode"
    })
    public static class EDIMapping {

        // All seven are plain Strings, so version numbers here are written exactly as set, keeping
        // any leading zeros.
        @XmlElement(name = "Syntax", required = true)
        protected String syntax;
        @XmlElement(name = "SyntaxVersion", required = true)
        protected String syntaxVersion;
        @XmlElement(name = "MessageType", required = true)
        protected String messageType;
        @XmlElement(name = "MessageVersion", required = true)
        protected String messageVersion;
        @XmlElement(name = "MessageRelease", required = true)
        protected String messageRelease;
        @XmlElement(name = "MessageControllingAgency", required = true)
        protected String messageControllingAgency;
        @XmlElement(name = "AssociationAssignedCode", required = true)
        protected String associationAssignedCode;

        public void setSyntax(String value) {
            this.syntax = value;
        }

        public void setSyntaxVersion(String value) {
            this.syntaxVersion = value;
        }

        public void setMessageType(String value) {
            this.messageType = value;
        }

        public void setMessageVersion(String value) {
            this.messageVersion = value;
        }

        public void setMessageRelease(String value) {
            this.messageRelease = value;
        }

        public void setMessageControllingAgency(String value) {
            this.messageControllingAgency = value;
        }

        public void setAssociationAssignedCode(String value) {
            this.associationAssignedCode = value;
        }

    }

    // Carries only the issue time of the document, as an anonymous type nested in the root.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "documentIssueDate"
    })
    public static class VoyageInformation {

        // Uses the same adapter as the header's generation time, so both times are formatted
        // alike.
        @XmlElement(name = "DocumentIssueDate", required = true, type = String.class)
        @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
        @XmlSchemaType(name = "dateTime")
        protected ZonedDateTime documentIssueDate;

        // A null issue time leaves this required element out.
        public void setDocumentIssueDate(ZonedDateTime value) {
            this.documentIssueDate = value;
        }

    }

    // Groups the three required parts of the transport; a part that is never set leaves its
    // element out.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "transportDetails",
        "transportLocations",
        "personlist"
    })
    public static class Transport {

        @XmlElement(name = "TransportDetails", required = true)
        protected TransportDetails transportDetails;
        @XmlElement(name = "TransportLocations", required = true)
        protected TransportLocations transportLocations;
        @XmlElement(name = "Personlist", required = true)
        protected Personlist personlist;

        // Each setter replaces the whole part; nothing is merged with what was set before.
        public void setTransportDetails(TransportDetails value) {
            this.transportDetails = value;
        }

        public void setTransportLocations(TransportLocations value) {
            this.transportLocations = value;
        }

        public void setPersonlist(Personlist value) {
            this.personlist = value;
        }

        /**
         * The naming vessel of the convoy and the voyage it makes.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "stageQualifier",
            "voyageNo",
            "transportMode",
            "transportMeans",
            "vessel",
            "vesselName",
            "nationality"
        })
        public static class TransportDetails {

            @XmlElement(name = "StageQualifier", required = true)
            protected String stageQualifier;
            // Optional, unlike the other identifiers here; a null voyage number drops the element.
            @XmlElement(name = "VoyageNo")
            protected String voyageNo;
            @XmlElement(name = "TransportMode", required = true)
            protected String transportMode;
            @XmlElement(name = "TransportMeans", required = true)
            protected String transportMeans;
            // A VesselType pair of id and code-list type, separate from the free-text VesselName
            // written after it.
            @XmlElement(name = "Vessel", required = true)
            protected VesselType vessel;
            @XmlElement(name = "VesselName", required = true)
            protected String vesselName;
            @XmlElement(name = "Nationality")
            protected String nationality;

            public void setStageQualifier(String value) {
                this.stageQualifier = value;
            }

            public void setVoyageNo(String value) {
                this.voyageNo = value;
            }

            public void setTransportMode(String value) {
                this.transportMode = value;
            }

            public void setTransportMeans(String value) {
                this.transportMeans = value;
            }

            public void setVessel(VesselType value) {
                this.vessel = value;
            }

            public void setVesselName(String value) {
                this.vesselName = value;
            }

            public void setNationality(String value) {
                this.nationality = value;
            }

        }

        /**
         * Ports and times of the voyage; the last and first port of call are optional.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "portOfDeparture",
            "portOfDestination",
            "lastPortOfCall",
            "firstPortOfCall",
            "etd",
            "eta"
        })
        public static class TransportLocations {

            // Each port is a LocationType, which itself requires only a Locode.
            @XmlElement(name = "PortOfDeparture", required = true)
            protected LocationType portOfDeparture;
            @XmlElement(name = "PortOfDestination", required = true)
            protected LocationType portOfDestination;
            @XmlElement(name = "LastPortOfCall")
            protected LocationType lastPortOfCall;
            @XmlElement(name = "FirstPortOfCall")
            protected LocationType firstPortOfCall;
            // ETD and ETA both pass through ZonedDateTimeXmlAdapter; nothing here checks that ETA
            // comes after ETD.
            @XmlElement(name = "ETD", required = true, type = String.class)
            @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
            @XmlSchemaType(name = "dateTime")
            protected ZonedDateTime etd;
            @XmlElement(name = "ETA", required = true, type = String.class)
            @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
            @XmlSchemaType(name = "dateTime")
            protected ZonedDateTime eta;

            public void setPortOfDeparture(LocationType value) {
                this.portOfDeparture = value;
            }

            // The only getter in this class. It returns the stored LocationType itself, so changes
            // made through it reach the marshalled message.
            public LocationType getPortOfDestination() {
                return portOfDestination;
            }

            public void setPortOfDestination(LocationType value) {
                this.portOfDestination = value;
            }

            public void setLastPortOfCall(LocationType value) {
                this.lastPortOfCall = value;
            }

            // If this stays null, FirstPortOfCall is left out while LastPortOfCall may still
            // appear before it.
            public void setFirstPortOfCall(LocationType value) {
                this.firstPortOfCall = value;
            }

            // The setter names keep the upper-case ETD and ETA of the element names, while the
            // fields are the lower-case etd and eta.
            public void setETD(ZonedDateTime value) {
                this.etd = value;
            }

            public void setETA(ZonedDateTime value) {
                this.eta = value;
            }

        }

        // Wraps the repeated Person elements in one Personlist element.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "person"
        })
        public static class Personlist {

            // Starts as null; a Personlist that is never given a person writes no Person element
            // at all, even though the schema requires one.
            @XmlElement(name = "Person", required = true)
            protected List<EXPerson> person;

            // Returns the live list, not a copy, so persons are added straight to it; for example,
            // two add calls give two Person elements, in the order they were added.
            public List<EXPerson> getPerson() {
                if (person == null) {
                    person = new ArrayList<>();
                }
                return this.person;
            }

        }

    }

}
