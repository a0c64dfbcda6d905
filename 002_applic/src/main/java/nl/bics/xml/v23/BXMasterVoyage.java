/*
 * Binds the voyage document whose root element is MasterVoyageImp, for JAXB unmarshalling and
 * marshalling. The document is flat by reference: hulls and addresses are listed once at the top,
 * and the voyage's vessels, the goods and the consignments point back to them through BigInteger
 * ids, not object links. Each list sits in its own wrapper class (Hulls, Addresses, Voyages,
 * Consignments, RoutePoints, Vessels), whose getter creates the list on first use. Field access
 * and propOrder decide which members are bound and the element order on output.
 */
package nl.bics.xml.v23;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Root element MasterVoyageImp of a voyage file: the hulls and addresses it refers to by id, one
 * voyage and, with cargo, the consignments. Version 6.00 and 6.20 files bind to this same class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"version", "importFunction", "dossierID", "commonAccessReference", "docLanguage",
    "hulls", "addresses", "voyages", "consignments", "message"})
@XmlRootElement(name = "MasterVoyageImp")
public class BXMasterVoyage {

    // Kept as a String, so no version format is checked on reading; whatever text was set is
    // written back unchanged.
    @XmlElement(name = "Version", required = true)
    protected String version;
    @XmlElement(name = "ImportFunction")
    protected String importFunction;
    // BigInteger matches an XML integer of unbounded size. Null leaves DossierID out of the
    // output.
    @XmlElement(name = "DossierID")
    protected BigInteger dossierID;
    @XmlElement(name = "CommonAccessReference")
    protected String commonAccessReference;
    // NL, EN, DE or FR
    @XmlElement(name = "DocLanguage")
    protected String docLanguage;
    // The hulls that every HullId elsewhere in the file refers to. A lookup goes through
    // getHulls().getHulls(); the inner list getter never returns null, but this outer wrapper is
    // null when the file had no Hulls element.
    @XmlElement(name = "Hulls", required = true)
    protected Hulls hulls;
    @XmlElement(name = "Addresses")
    protected Addresses addresses;
    @XmlElement(name = "Voyages", required = true)
    protected Voyages voyages;
    // Optional. In a file without cargo there is no Consignments element, so getConsignments()
    // returns null and callers must check it before reaching the list.
    @XmlElement(name = "Consignments")
    protected Consignments consignments;
    @XmlElement(name = "Message")
    protected MessageType message;

    public void setVersion(String value) { this.version = value; }

    public void setImportFunction(String value) { this.importFunction = value; }

    public BigInteger getDossierID() { return dossierID; }

    public void setDossierID(BigInteger value) { this.dossierID = value; }

    public void setCommonAccessReference(String value) { this.commonAccessReference = value; }

    public String getDocLanguage() { return docLanguage; }

    public void setDocLanguage(String value) { this.docLanguage = value; }

    public Hulls getHulls() { return hulls; }

    public void setHulls(Hulls value) { this.hulls = value; }

    public Addresses getAddresses() { return addresses; }

    public void setAddresses(Addresses value) { this.addresses = value; }

    public Voyages getVoyages() { return voyages; }

    public void setVoyages(Voyages value) { this.voyages = value; }

    public Consignments getConsignments() { return consignments; }

    public void setConsignments(Consignments value) { this.consignments = value; }

    public void setMessage(MessageType value) { this.message = value; }

    /**
     * The hulls of the file.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"hulls"})
    public static class Hulls {

        @XmlElement(name = "Hull")
        protected List<BXHull> hulls;

        /**
         * The live list, created on first call.
         */
        public List<BXHull> getHulls() {
            // Because the list is created lazily, a Hulls read from a file with no Hull element
            // still returns an empty list, never null. The list is the field itself, so adding or
            // removing entries changes what is marshalled.
            if (hulls == null) {
                hulls = new ArrayList<>();
            }
            return hulls;
        }
    }

    /**
     * The addresses of the file.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"addresses"})
    public static class Addresses {

        @XmlElement(name = "Address")
        protected List<BXAddress> addresses;

        /**
         * The live list, created on first call.
         */
        public List<BXAddress> getAddresses() {
            // The first call replaces null with an empty ArrayList, and later calls return that
            // same instance.
            if (addresses == null) {
                addresses = new ArrayList<>();
            }
            return addresses;
        }
    }

    /**
     * The consignments of the file.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"consignments"})
    public static class Consignments {

        @XmlElement(name = "Consignment")
        protected List<BXConsignment> consignments;

        /**
         * The live list, created on first call.
         */
        public List<BXConsignment> getConsignments() {
            // Entries keep document order, and marshalling writes them back in that same order.
            if (consignments == null) {
                consignments = new ArrayList<>();
            }
            return consignments;
        }
    }

    /**
     * The voyages of the file; the import takes exactly one.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"voyages"})
    public static class Voyages {

        @XmlElement(name = "Voyage")
        protected List<Voyage> voyages;

        /**
         * The live list, created on first call.
         */
        public List<Voyage> getVoyages() {
            // Every Voyage element read is kept here. Taking the first voyage with get(0) throws
            // IndexOutOfBoundsException on an empty list, so check isEmpty first.
            if (voyages == null) {
                voyages = new ArrayList<>();
            }
            return voyages;
        }

        /**
         * A voyage: the transport, the container counts, the persons on board and its reporting
         * state.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"transport", "containerMatrix", "personsOnBoard", "emergencyPhoneNumber",
            "message"})
        public static class Voyage {

            // Transport and PersonsOnBoard are required and ContainerMatrix is optional. All three
            // are nested objects, so null means the whole element is missing, not just its values.
            @XmlElement(name = "Transport", required = true)
            protected Transport transport;
            @XmlElement(name = "ContainerMatrix")
            protected ContainerMatrix containerMatrix;
            @XmlElement(name = "PersonsOnBoard", required = true)
            protected PersonsOnBoard personsOnBoard;
            // Free text; no phone number format is checked on reading or writing.
            @XmlElement(name = "EmergencyPhoneNumber")
            protected String emergencyPhoneNumber;
            @XmlElement(name = "Message")
            protected MessageType message;

            public Transport getTransport() { return transport; }

            public void setTransport(Transport value) { this.transport = value; }

            public ContainerMatrix getContainerMatrix() { return containerMatrix; }

            public void setContainerMatrix(ContainerMatrix value) { this.containerMatrix = value; }

            public PersonsOnBoard getPersonsOnBoard() { return personsOnBoard; }

            public void setPersonsOnBoard(PersonsOnBoard value) { this.personsOnBoard = value; }

            public String getEmergencyPhoneNumber() { return emergencyPhoneNumber; }

            public void setEmergencyPhoneNumber(String value) { this.emergencyPhoneNumber = value; }

            public MessageType getMessage() { return message; }

            public void setMessage(MessageType value) { this.message = value; }

            /**
             * Route, vessels (by hull id), convoy type and dimensions, signalling and references
             * of the voyage. Lengths are in cm.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"origin", "routePoints", "destination", "transportType", "vessels",
                "signalling", "signallingRegime", "transportId", "transportDocument", "nationalVoyageReference",
                "nationalVoyageReferenceBE", "nationalVoyageReferenceFR", "nationalVoyageReferenceDE", "length",
                "width", "draught", "airDraught", "deadWeight", "invoiceAgentId"})
            public static class Transport {

                // Origin and Destination use the same RoutePointType as the entries of
                // RoutePoints. The full route therefore reads origin, then that list in order,
                // then destination.
                @XmlElement(name = "Origin", required = true)
                protected RoutePointType origin;
                // Optional. With no intermediate points the element is absent and getRoutePoints()
                // returns null rather than an empty wrapper.
                @XmlElement(name = "RoutePoints")
                protected RoutePoints routePoints;
                @XmlElement(name = "Destination", required = true)
                protected RoutePointType destination;
                // convoy type, UN Rec. 28 code
                @XmlElement(name = "TransportType")
                protected String transportType;
                // Each Vessel names its hull by HullId, and the list keeps the vessels in document
                // order.
                @XmlElement(name = "Vessels", required = true)
                protected Vessels vessels;
                // 0, 1, 2, 3, B or V
                @XmlElement(name = "Signalling")
                protected String signalling;
                // ETransportMode raw value
                @XmlElement(name = "SignallingRegime")
                protected String signallingRegime;
                @XmlElement(name = "TransportId")
                protected String transportId;
                @XmlElement(name = "TransportDocument")
                protected String transportDocument;
                // The general reference and the three country-specific ones below are separate,
                // optional elements. Each is written only when set, and none is derived from
                // another.
                @XmlElement(name = "NationalVoyageReference")
                protected String nationalVoyageReference;
                @XmlElement(name = "NationalVoyageReferenceBE")
                protected String nationalVoyageReferenceBE;
                @XmlElement(name = "NationalVoyageReferenceFR")
                protected String nationalVoyageReferenceFR;
                @XmlElement(name = "NationalVoyageReferenceDE")
                protected String nationalVoyageReferenceDE;
                // Convoy totals, boxed so that an unknown value is omitted rather than sent as 0.
                // They are stored apart from the per-vessel dimensions in Vessels, and nothing
                // here derives one from the other.
                @XmlElement(name = "Length")
                protected Integer length;
                @XmlElement(name = "Width")
                protected Integer width;
                @XmlElement(name = "Draught")
                protected Integer draught;
                @XmlElement(name = "AirDraught")
                protected Integer airDraught;
                @XmlElement(name = "DeadWeight")
                protected Integer deadWeight;
                // Another bare id; nothing here resolves or checks it.
                @XmlElement(name = "InvoiceAgentId")
                protected BigInteger invoiceAgentId;

                public RoutePointType getOrigin() { return origin; }

                public void setOrigin(RoutePointType value) { this.origin = value; }

                public RoutePoints getRoutePoints() { return routePoints; }

                public void setRoutePoints(RoutePoints value) { this.routePoints = value; }

                public RoutePointType getDestination() { return destination; }

                public void setDestination(RoutePointType value) { this.destination = value; }

                public String getTransportType() { return transportType; }

                public void setTransportType(String value) { this.transportType = value; }

                public Vessels getVessels() { return vessels; }

                public void setVessels(Vessels value) { this.vessels = value; }

                public String getSignalling() { return signalling; }

                public void setSignalling(String value) { this.signalling = value; }

                public String getSignallingRegime() { return signallingRegime; }

                public void setSignallingRegime(String value) { this.signallingRegime = value; }

                public String getTransportId() { return transportId; }

                public void setTransportId(String value) { this.transportId = value; }

                public String getTransportDocument() { return transportDocument; }

                public void setTransportDocument(String value) { this.transportDocument = value; }

                public String getNationalVoyageReference() { return nationalVoyageReference; }

                public void setNationalVoyageReference(String value) { this.nationalVoyageReference = value; }

                public String getNationalVoyageReferenceBE() { return nationalVoyageReferenceBE; }

                public void setNationalVoyageReferenceBE(String value) { this.nationalVoyageReferenceBE = value; }

                public String getNationalVoyageReferenceFR() { return nationalVoyageReferenceFR; }

                public void setNationalVoyageReferenceFR(String value) { this.nationalVoyageReferenceFR = value; }

                public String getNationalVoyageReferenceDE() { return nationalVoyageReferenceDE; }

                public void setNationalVoyageReferenceDE(String value) { this.nationalVoyageReferenceDE = value; }

                public Integer getLength() { return length; }

                public void setLength(Integer value) { this.length = value; }

                public Integer getWidth() { return width; }

                public void setWidth(Integer value) { this.width = value; }

                public Integer getDraught() { return draught; }

                public void setDraught(Integer value) { this.draught = value; }

                public Integer getAirDraught() { return airDraught; }

                public void setAirDraught(Integer value) { this.airDraught = value; }

                public void setDeadWeight(Integer value) { this.deadWeight = value; }

                public BigInteger getInvoiceAgentId() { return invoiceAgentId; }

                public void setInvoiceAgentId(BigInteger value) { this.invoiceAgentId = value; }

                /**
                 * The points between origin and destination, in route order. Read, both element
                 * names give a RoutePointType; written, each is a PassagePoint.
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {"passagePointsAndWaypoints"})
                public static class RoutePoints {

                    // @XmlElements lets one list hold both element names in document order. For
                    // example, Waypoint, PassagePoint, Waypoint reads as three RoutePointType
                    // entries in that order. Both names map to the same class, so the element name
                    // each entry came from is not kept.
                    @XmlElements({
                        @XmlElement(name = "Waypoint", type = RoutePointType.class),
                        @XmlElement(name = "PassagePoint", type = RoutePointType.class)
                    })
                    protected List<RoutePointType> passagePointsAndWaypoints;

                    /**
                     * The live list, created on first call.
                     */
                    public List<RoutePointType> getPassagePointsAndWaypoints() {
                        // Created on first call and the same instance afterwards. Points added
                        // here are written in list order between Origin and Destination.
                        if (passagePointsAndWaypoints == null) {
                            passagePointsAndWaypoints = new ArrayList<>();
                        }
                        return passagePointsAndWaypoints;
                    }
                }

                /**
                 * The vessels of the convoy.
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {"vessels"})
                public static class Vessels {

                    @XmlElement(name = "Vessel")
                    protected List<Vessel> vessels;

                    /**
                     * The live list, created on first call.
                     */
                    public List<Vessel> getVessels() {
                        // Same lazy pattern as the other wrappers: never null after the first
                        // call, and changes to the returned list are what marshalling writes.
                        if (vessels == null) {
                            vessels = new ArrayList<>();
                        }
                        return vessels;
                    }

                    /**
                     * A vessel of the convoy: its hull and its dimensions on this voyage, in cm.
                     */
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {"hullId", "length", "width", "draught", "height"})
                    public static class Vessel {

                        // Joins this vessel to the BXHull with an equal HullId. The dimensions
                        // below belong to this voyage and are held separately from the hull's own
                        // Length, Width and Height.
                        @XmlElement(name = "HullId", required = true)
                        protected BigInteger hullId;
                        @XmlElement(name = "Length")
                        protected Integer length;
                        @XmlElement(name = "Width")
                        protected Integer width;
                        @XmlElement(name = "Draught")
                        protected Integer draught;
                        @XmlElement(name = "Height")
                        protected Integer height;

                        public BigInteger getHullId() { return hullId; }

                        public void setHullId(BigInteger value) { this.hullId = value; }

                        public Integer getLength() { return length; }

                        public void setLength(Integer value) { this.length = value; }

                        public Integer getWidth() { return width; }

                        public void setWidth(Integer value) { this.width = value; }

                        public Integer getDraught() { return draught; }

                        public void setDraught(Integer value) { this.draught = value; }

                        public Integer getHeight() { return height; }

                        public void setHeight(Integer value) { this.height = value; }
                    }
                }
            }

            /**
             * Numbers of empty, full and no-volume containers by length class (20-29 ft, 30-39 ft,
             * 40 ft and more). The empty and full counts are required.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"cntr2029Empty", "cntr3039Empty", "cntr40EMEmpty", "cntr2029Full",
                "cntr3039Full", "cntr40EMFull", "cntr2029NoVolumeAvailable", "cntr3039NoVolumeAvailable",
                "cntr40EMNoVolumeAvailable"})
            public static class ContainerMatrix {

                // The six empty and full counts are primitive ints, so they are always written and
                // read as 0 when absent or never set. The three no-volume counts are boxed and
                // left out when null.
                @XmlElement(name = "Cntr2029Empty", required = true)
                protected int cntr2029Empty;
                @XmlElement(name = "Cntr3039Empty", required = true)
                protected int cntr3039Empty;
                @XmlElement(name = "Cntr40EMEmpty", required = true)
                protected int cntr40EMEmpty;
                @XmlElement(name = "Cntr2029Full", required = true)
                protected int cntr2029Full;
                @XmlElement(name = "Cntr3039Full", required = true)
                protected int cntr3039Full;
                @XmlElement(name = "Cntr40EMFull", required = true)
                protected int cntr40EMFull;
                @XmlElement(name = "Cntr2029NoVolumeAvailable")
                protected Integer cntr2029NoVolumeAvailable;
                @XmlElement(name = "Cntr3039NoVolumeAvailable")
                protected Integer cntr3039NoVolumeAvailable;
                @XmlElement(name = "Cntr40EMNoVolumeAvailable")
                protected Integer cntr40EMNoVolumeAvailable;

                // Boxes the int field, so this getter never returns null; a missing element reads
                // as 0.
                public Integer getCntr2029Empty() { return cntr2029Empty; }

                // Takes an Integer but stores an int. Passing null throws NullPointerException on
                // unboxing, so pass 0 for an empty count. The other five count setters behave the
                // same way.
                public void setCntr2029Empty(Integer value) { this.cntr2029Empty = value; }

                public Integer getCntr3039Empty() { return cntr3039Empty; }

                public void setCntr3039Empty(Integer value) { this.cntr3039Empty = value; }

                public Integer getCntr40EMEmpty() { return cntr40EMEmpty; }

                public void setCntr40EMEmpty(Integer value) { this.cntr40EMEmpty = value; }

                public Integer getCntr2029Full() { return cntr2029Full; }

                public void setCntr2029Full(Integer value) { this.cntr2029Full = value; }

                public Integer getCntr3039Full() { return cntr3039Full; }

                public void setCntr3039Full(Integer value) { this.cntr3039Full = value; }

                public Integer getCntr40EMFull() { return cntr40EMFull; }

                public void setCntr40EMFull(Integer value) { this.cntr40EMFull = value; }

                // Unlike the six counts above, these return null when the element was absent.
                public Integer getCntr2029NoVolumeAvailable() { return cntr2029NoVolumeAvailable; }

                public void setCntr2029NoVolumeAvailable(Integer value) { this.cntr2029NoVolumeAvailable = value; }

                public Integer getCntr3039NoVolumeAvailable() { return cntr3039NoVolumeAvailable; }

                public void setCntr3039NoVolumeAvailable(Integer value) { this.cntr3039NoVolumeAvailable = value; }

                public Integer getCntr40EMNoVolumeAvailable() { return cntr40EMNoVolumeAvailable; }

                public void setCntr40EMNoVolumeAvailable(Integer value) { this.cntr40EMNoVolumeAvailable = value; }
            }

            /**
             * Numbers of persons and passengers on board and, with persons, the person lists.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"personsOnBoard", "passengersOnBoard", "crewList", "passengerList",
                "stowawayList"})
            public static class PersonsOnBoard {

                // The outer element of this class is also named PersonsOnBoard. This inner element
                // of the same name holds only the count.
                @XmlElement(name = "PersonsOnBoard")
                protected Integer personsOnBoard;
                @XmlElement(name = "PassengersOnBoard")
                protected Integer passengersOnBoard;
                // All three lists are optional PersonListType objects. Null leaves the list
                // element out of the output.
                @XmlElement(name = "CrewList")
                protected PersonListType crewList;
                @XmlElement(name = "PassengerList")
                protected PersonListType passengerList;
                @XmlElement(name = "StowawayList")
                protected PersonListType stowawayList;

                // Boxed, so null (count not given) stays distinct from a stated count of 0.
                public Integer getPersonsOnBoard() { return personsOnBoard; }

                public void setPersonsOnBoard(Integer value) { this.personsOnBoard = value; }

                public Integer getPassengersOnBoard() { return passengersOnBoard; }

                public void setPassengersOnBoard(Integer value) { this.passengersOnBoard = value; }

                public PersonListType getCrewList() { return crewList; }

                public void setCrewList(PersonListType value) { this.crewList = value; }

                public PersonListType getPassengerList() { return passengerList; }

                public void setPassengerList(PersonListType value) { this.passengerList = value; }

                public PersonListType getStowawayList() { return stowawayList; }

                public void setStowawayList(PersonListType value) { this.stowawayList = value; }
            }
        }
    }
}
