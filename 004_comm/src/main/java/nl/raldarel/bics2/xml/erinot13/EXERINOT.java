/*
 * JAXB binding tree for one ERINOT message. The root holds the message header data, the sender and
 * invoice addresses, and the transport with its route, plus the optional barge, container matrix
 * and consignment blocks; each block is a static nested class with its own propOrder. A caller
 * builds the tree top down, creating each child, filling it through setters or by adding to the
 * list a getter returns, and attaching it to its parent, after which JAXB marshals the fields in
 * propOrder order. Nothing is validated on set: required = true is only a schema mark, and a null
 * reference leaves its element out. The four ZonedDateTime fields pass through
 * ZonedDateTimeXmlAdapter and are written as the strings it returns.
 */
package nl.raldarel.bics2.xml.erinot13;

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
 * Root element ERINOT of an ERINOT 1.3 message. The version is written as the attributes
 * VersionMajor and VersionMinor; all else is child elements in propOrder sequence.
 * <p>
 * The binding is filled by the generator only: it has the setters the generator calls, and list
 * getters that create the list on first call. JAXB reads and writes the fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "messageId",
    "messageRef",
    "ediMapping",
    "transportDocRef",
    "safetyExplanation",
    "privacyStatement",
    "cancellationInfo",
    "messageSenderAddress",
    "agentInvoiceAddress",
    "transport",
    "barges",
    "containerMatrixes",
    "consignments"
})
@XmlRootElement(name = "ERINOT")
public class EXERINOT {

    // Children are written in propOrder order whatever order the setters were called in, so
    // MessageId always comes first when it is set.
    @XmlElement(name = "MessageId", required = true)
    protected MessageIdType messageId;
    // Only set for a message that replaces or cancels an earlier one.
    @XmlElement(name = "MessageRef")
    protected String messageRef;
    // EDIMapping holds only the strings a caller supplies; nothing in this class fills in its
    // fixed values, so each must be set before marshalling.
    @XmlElement(name = "EDIMapping", required = true)
    protected EDIMapping ediMapping;
    // Optional reference string, omitted when null; it is not cross-checked against MessageId or
    // MessageRef.
    @XmlElement(name = "TransportDocRef")
    protected String transportDocRef;
    // SafetyExplanation is required here, yet all three of its own children are optional, so an
    // object set with nothing in it writes an empty SafetyExplanation element.
    @XmlElement(name = "SafetyExplanation", required = true)
    protected SafetyExplanation safetyExplanation;
    // Primitive, so the element is always written.
    @XmlElement(name = "PrivacyStatement")
    protected boolean privacyStatement;
    // Left null, no CancellationInfo element is written; nothing here links its presence to
    // MessageRef being set.
    @XmlElement(name = "CancellationInfo")
    protected CancellationInfo cancellationInfo;
    // The sender address wraps a NameAddressType and an optional ContactType, whereas
    // AgentInvoiceAddress below wraps only a NameAddressType.
    @XmlElement(name = "MessageSenderAddress", required = true)
    protected MessageSenderAddress messageSenderAddress;
    @XmlElement(name = "AgentInvoiceAddress")
    protected AgentInvoiceAddress agentInvoiceAddress;
    // Transport is the only required block that nests further required blocks, so a complete
    // message needs Transport, TransportDetails, TransportDimensions and TransportLocations all
    // set.
    @XmlElement(name = "Transport", required = true)
    protected Transport transport;
    // Barges, ContainerMatrixes and Consignments are wrapper elements around a repeated child. A
    // wrapper set with an empty list still writes an empty wrapper element, while a null wrapper
    // writes nothing.
    @XmlElement(name = "Barges")
    protected Barges barges;
    @XmlElement(name = "ContainerMatrixes")
    protected ContainerMatrixes containerMatrixes;
    @XmlElement(name = "Consignments")
    protected Consignments consignments;
    // Neither version attribute has a default: both stay null and are left out of the ERINOT
    // element until their setters are called. BigInteger marshals as a plain decimal.
    @XmlAttribute(name = "VersionMajor", required = true)
    protected BigInteger versionMajor;
    @XmlAttribute(name = "VersionMinor", required = true)
    protected BigInteger versionMinor;

    // Each setter stores the reference it is given without copying it, so later changes to that
    // object still show when the tree is marshalled.
    public void setMessageId(MessageIdType value) {
        this.messageId = value;
    }

    public void setMessageRef(String value) {
        this.messageRef = value;
    }

    // The setter is named setEDIMapping while the field is ediMapping; with FIELD access JAXB uses
    // the field and its @XmlElement name, so method names never affect the XML.
    public void setEDIMapping(EDIMapping value) {
        this.ediMapping = value;
    }

    public void setTransportDocRef(String value) {
        this.transportDocRef = value;
    }

    public void setSafetyExplanation(SafetyExplanation value) {
        this.safetyExplanation = value;
    }

    // A message built without calling this is sent with
    // <PrivacyStatement>false</PrivacyStatement>, which looks the same as an explicit false.
    public void setPrivacyStatement(boolean value) {
        this.privacyStatement = value;
    }

    public void setCancellationInfo(CancellationInfo value) {
        this.cancellationInfo = value;
    }

    public void setMessageSenderAddress(MessageSenderAddress value) {
        this.messageSenderAddress = value;
    }

    public void setAgentInvoiceAddress(AgentInvoiceAddress value) {
        this.agentInvoiceAddress = value;
    }

    public void setTransport(Transport value) {
        this.transport = value;
    }

    public void setBarges(Barges value) {
        this.barges = value;
    }

    public void setContainerMatrixes(ContainerMatrixes value) {
        this.containerMatrixes = value;
    }

    public void setConsignments(Consignments value) {
        this.consignments = value;
    }

    // BigInteger allows any size, but no check is made that the major and minor numbers match the
    // layout of this binding.
    public void setVersionMajor(BigInteger value) {
        this.versionMajor = value;
    }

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

        // All seven are required strings with no default and no check. In the XML they run from
        // Syntax first to AssociationAssignedCode last, as propOrder sets.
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

    // Anonymous type for SafetyExplanation: a Signalling string and two optional Integer counts,
    // each left out when null.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "signalling",
        "personsOnBoard",
        "passengersOnBoard"
    })
    public static class SafetyExplanation {

        @XmlElement(name = "Signalling")
        protected String signalling;
        // Integer rather than int, so an unknown count is omitted rather than sent as 0; no check
        // ties PassengersOnBoard to PersonsOnBoard or keeps either from being negative.
        @XmlElement(name = "PersonsOnBoard")
        @XmlSchemaType(name = "integer")
        protected Integer personsOnBoard;
        @XmlElement(name = "PassengersOnBoard")
        @XmlSchemaType(name = "integer")
        protected Integer passengersOnBoard;

        public void setSignalling(String value) {
            this.signalling = value;
        }

        public void setPersonsOnBoard(Integer value) {
            this.personsOnBoard = value;
        }

        public void setPassengersOnBoard(Integer value) {
            this.passengersOnBoard = value;
        }

    }

    // Anonymous type for CancellationInfo: one required CancelReason, then one CancelText element
    // for each string in the list, in list order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "cancelReason",
        "cancelText"
    })
    public static class CancellationInfo {

        @XmlElement(name = "CancelReason", required = true)
        protected String cancelReason;
        @XmlElement(name = "CancelText")
        protected List<String> cancelText;

        public void setCancelReason(String value) {
            this.cancelReason = value;
        }

        // Created on first call, like the other list getters; with no setter, adding to this list
        // is the only way to supply CancelText, and an empty list writes none.
        public List<String> getCancelText() {
            if (cancelText == null) {
                cancelText = new ArrayList<>();
            }
            return this.cancelText;
        }

    }

    // Anonymous type for MessageSenderAddress: the required NameAddress, then an optional Contact
    // that is omitted when null.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "nameAddress",
        "contact"
    })
    public static class MessageSenderAddress {

        @XmlElement(name = "NameAddress", required = true)
        protected NameAddressType nameAddress;
        @XmlElement(name = "Contact")
        protected ContactType contact;

        public void setNameAddress(NameAddressType value) {
            this.nameAddress = value;
        }

        public void setContact(ContactType value) {
            this.contact = value;
        }

    }

    // Anonymous type for AgentInvoiceAddress; it uses the same NameAddressType as the sender
    // address but has no contact part.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "nameAddress"
    })
    public static class AgentInvoiceAddress {

        @XmlElement(name = "NameAddress", required = true)
        protected NameAddressType nameAddress;

        public void setNameAddress(NameAddressType value) {
            this.nameAddress = value;
        }

    }

    // Anonymous type for Transport, whose three required parts are written in fixed order: details
    // of the naming vessel, its dimensions as a TransportDimensionsType, and the voyage's
    // locations and times.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "transportDetails",
        "transportDimensions",
        "transportLocations"
    })
    public static class Transport {

        @XmlElement(name = "TransportDetails", required = true)
        protected TransportDetails transportDetails;
        @XmlElement(name = "TransportDimensions", required = true)
        protected TransportDimensionsType transportDimensions;
        @XmlElement(name = "TransportLocations", required = true)
        protected TransportLocations transportLocations;

        public void setTransportDetails(TransportDetails value) {
            this.transportDetails = value;
        }

        public void setTransportDimensions(TransportDimensionsType value) {
            this.transportDimensions = value;
        }

        public void setTransportLocations(TransportLocations value) {
            this.transportLocations = value;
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
            "nationality",
            "poweredByLNG"
        })
        public static class TransportDetails {

            // StageQualifier, TransportMode and TransportMeans are plain strings; no code list is
            // enforced here, so any value set is written exactly as given.
            @XmlElement(name = "StageQualifier", required = true)
            protected String stageQualifier;
            @XmlElement(name = "VoyageNo")
            protected String voyageNo;
            @XmlElement(name = "TransportMode", required = true)
            protected String transportMode;
            @XmlElement(name = "TransportMeans", required = true)
            protected String transportMeans;
            // Vessel is the VesselType binding, and VesselName is a separate required string;
            // setting one does not fill the other.
            @XmlElement(name = "Vessel", required = true)
            protected VesselType vessel;
            @XmlElement(name = "VesselName", required = true)
            protected String vesselName;
            @XmlElement(name = "Nationality")
            protected String nationality;
            // Primitive, so the element is always written.
            @XmlElement(name = "PoweredByLNG")
            protected boolean poweredByLNG;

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

            // A flag that is never set is sent as false, which looks the same as an explicit
            // false.
            public void setPoweredByLNG(boolean value) {
                this.poweredByLNG = value;
            }

        }

        /**
         * Ports and times of the voyage; RoutePoints repeats once per passage point, in route
         * order.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "portOfDeparture",
            "portOfDestination",
            "nextPortOfCall",
            "routePoints",
            "etd",
            "eta"
        })
        public static class TransportLocations {

            // Departure and destination are required and NextPortOfCall is optional; all three use
            // LocationType, and none is compared with the consignments' ports of loading or
            // discharge.
            @XmlElement(name = "PortOfDeparture", required = true)
            protected LocationType portOfDeparture;
            @XmlElement(name = "PortOfDestination", required = true)
            protected LocationType portOfDestination;
            @XmlElement(name = "NextPortOfCall")
            protected LocationType nextPortOfCall;
            // One RoutePoints element is written per list entry, in list order, after
            // NextPortOfCall and before ETD as propOrder sets.
            @XmlElement(name = "RoutePoints")
            protected List<RoutePoints> routePoints;
            // With type = String.class and the adapter, JAXB hands the ZonedDateTime to
            // ZonedDateTimeXmlAdapter and writes the String it returns as the element text, so the
            // dateTime format depends only on that adapter.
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

            public void setPortOfDestination(LocationType value) {
                this.portOfDestination = value;
            }

            public void setNextPortOfCall(LocationType value) {
                this.nextPortOfCall = value;
            }

            // Adding to this list is the only way to supply route points. Entries are written in
            // the order they were added, with no sorting by passage time.
            public List<RoutePoints> getRoutePoints() {
                if (routePoints == null) {
                    routePoints = new ArrayList<>();
                }
                return this.routePoints;
            }

            // Named setETD while the field is etd; JAXB uses the field and its ETD element name,
            // not the method. No check keeps ETD before ETA.
            public void setETD(ZonedDateTime value) {
                this.etd = value;
            }

            public void setETA(ZonedDateTime value) {
                this.eta = value;
            }

            // Anonymous type for one RoutePoints entry: a required location, then an optional
            // passage time that is left out when null.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "routePoint",
                "routePointPassageTime"
            })
            public static class RoutePoints {

                @XmlElement(name = "RoutePoint", required = true)
                protected LocationType routePoint;
                // Uses the same adapter path as ETD and ETA, but it is not required, so a route
                // point may be listed without a time.
                @XmlElement(name = "RoutePointPassageTime", type = String.class)
                @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
                @XmlSchemaType(name = "dateTime")
                protected ZonedDateTime routePointPassageTime;

                public void setRoutePoint(LocationType value) {
                    this.routePoint = value;
                }

                public void setRoutePointPassageTime(ZonedDateTime value) {
                    this.routePointPassageTime = value;
                }

            }

        }

    }

    // Wrapper whose only child is the repeated Barge element; required = true on the list is a
    // schema mark only, and an empty list writes an empty Barges element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "barge"
    })
    public static class Barges {

        @XmlElement(name = "Barge", required = true)
        protected List<Barge> barge;

        // Barges can only be added here; a Barges object whose list is never touched marshals as
        // an empty Barges element.
        public List<Barge> getBarge() {
            if (barge == null) {
                barge = new ArrayList<>();
            }
            return this.barge;
        }

        // Anonymous type for one Barge: its identity as a VesselType, a required BargeType, an
        // optional name and equipment type, and required dimensions of the same
        // TransportDimensionsType the naming vessel uses.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "bargeId",
            "bargeType",
            "bargeName",
            "equipmentType",
            "bargeDimensions"
        })
        public static class Barge {

            @XmlElement(name = "BargeId", required = true)
            protected VesselType bargeId;
            @XmlElement(name = "BargeType", required = true)
            protected String bargeType;
            @XmlElement(name = "BargeName")
            protected String bargeName;
            @XmlElement(name = "EquipmentType")
            protected String equipmentType;
            @XmlElement(name = "BargeDimensions", required = true)
            protected TransportDimensionsType bargeDimensions;

            public void setBargeId(VesselType value) {
                this.bargeId = value;
            }

            public void setBargeType(String value) {
                this.bargeType = value;
            }

            public void setBargeName(String value) {
                this.bargeName = value;
            }

            public void setEquipmentType(String value) {
                this.equipmentType = value;
            }

            public void setBargeDimensions(TransportDimensionsType value) {
                this.bargeDimensions = value;
            }

        }

    }

    // Wrapper around the repeated ContainerMatrix rows; as with Barges, it writes an empty element
    // if it is set with no rows.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "containerMatrix"
    })
    public static class ContainerMatrixes {

        @XmlElement(name = "ContainerMatrix", required = true)
        protected List<ContainerMatrix> containerMatrix;

        // Rows are written in the order they were added, and nothing merges or rejects two rows
        // with the same ContRange and ContStatus.
        public List<ContainerMatrix> getContainerMatrix() {
            if (containerMatrix == null) {
                containerMatrix = new ArrayList<>();
            }
            return this.containerMatrix;
        }

        /**
         * Number of containers of one size range (ContRange) and load status (ContStatus).
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "contRange",
            "contStatus",
            "number"
        })
        public static class ContainerMatrix {

            // ContRange and ContStatus are free strings; their codes are not checked here, and
            // each list entry is written as its own ContainerMatrix.
            @XmlElement(name = "ContRange", required = true)
            protected String contRange;
            @XmlElement(name = "ContStatus", required = true)
            protected String contStatus;
            // Number is an int, so it is always written: a row created but never given a count is
            // sent as <Number>0</Number>.
            @XmlElement(name = "Number")
            @XmlSchemaType(name = "integer")
            protected int number;

            public void setContRange(String value) {
                this.contRange = value;
            }

            public void setContStatus(String value) {
                this.contStatus = value;
            }

            public void setNumber(int value) {
                this.number = value;
            }

        }

    }

    // Wrapper around the repeated Consignment elements; set with an empty list, it writes an empty
    // Consignments element.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "consignment"
    })
    public static class Consignments {

        @XmlElement(name = "Consignment", required = true)
        protected List<Consignment> consignment;

        // Consignments are written in list order, which is independent of their SequenceNo values.
        public List<Consignment> getConsignment() {
            if (consignment == null) {
                consignment = new ArrayList<>();
            }
            return this.consignment;
        }

        // Anonymous type for one Consignment: its sequence number, the loading and discharge ports
        // with optional departure and arrival times, the optional cargo parties, how the cargo is
        // handled, and its goods.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "sequenceNo",
            "departureTime",
            "portOfLoading",
            "arrivalTime",
            "portOfDischarge",
            "cargoSender",
            "cargoReceiver",
            "cargoHandling",
            "goodsItems"
        })
        public static class Consignment {

            // SequenceNo is whatever BigInteger the caller sets; nothing here numbers consignments
            // or checks that the numbers are unique or follow list order.
            @XmlElement(name = "SequenceNo", required = true)
            protected BigInteger sequenceNo;
            // DepartureTime and ArrivalTime pass through ZonedDateTimeXmlAdapter like ETD, but
            // both are optional, and no check keeps departure before arrival.
            @XmlElement(name = "DepartureTime", type = String.class)
            @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
            @XmlSchemaType(name = "dateTime")
            protected ZonedDateTime departureTime;
            @XmlElement(name = "PortOfLoading", required = true)
            protected LocationType portOfLoading;
            @XmlElement(name = "ArrivalTime", type = String.class)
            @XmlJavaTypeAdapter(ZonedDateTimeXmlAdapter.class)
            @XmlSchemaType(name = "dateTime")
            protected ZonedDateTime arrivalTime;
            @XmlElement(name = "PortOfDischarge", required = true)
            protected LocationType portOfDischarge;
            // Sender and receiver reuse NameAddressType, and each is omitted when null.
            @XmlElement(name = "CargoSender")
            protected NameAddressType cargoSender;
            @XmlElement(name = "CargoReceiver")
            protected NameAddressType cargoReceiver;
            // @XmlSchemaType declares the element as xs:string; the text a HandlingType value
            // becomes is decided by the HandlingType binding.
            @XmlElement(name = "CargoHandling", required = true)
            @XmlSchemaType(name = "string")
            protected HandlingType cargoHandling;
            // GoodsItems is required, so each consignment is expected to carry the wrapper; the
            // goods themselves are added through getGoodsItem.
            @XmlElement(name = "GoodsItems", required = true)
            protected GoodsItems goodsItems;

            public void setSequenceNo(BigInteger value) {
                this.sequenceNo = value;
            }

            public void setDepartureTime(ZonedDateTime value) {
                this.departureTime = value;
            }

            public void setPortOfLoading(LocationType value) {
                this.portOfLoading = value;
            }

            public void setArrivalTime(ZonedDateTime value) {
                this.arrivalTime = value;
            }

            public void setPortOfDischarge(LocationType value) {
                this.portOfDischarge = value;
            }

            public void setCargoSender(NameAddressType value) {
                this.cargoSender = value;
            }

            public void setCargoReceiver(NameAddressType value) {
                this.cargoReceiver = value;
            }

            public void setCargoHandling(HandlingType value) {
                this.cargoHandling = value;
            }

            public void setGoodsItems(GoodsItems value) {
                this.goodsItems = value;
            }

            // Anonymous wrapper type whose only child is the repeated GoodsItem element.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "goodsItem"
            })
            public static class GoodsItems {

                @XmlElement(name = "GoodsItem", required = true)
                protected List<GoodsItem> goodsItem;

                // Goods are written in the order added; an untouched or empty list leaves an empty
                // GoodsItems element.
                public List<GoodsItem> getGoodsItem() {
                    if (goodsItem == null) {
                        goodsItem = new ArrayList<>();
                    }
                    return this.goodsItem;
                }

                /**
                 * One good of a consignment: DangerousGoodsInfo for a dangerous good, a
                 * GoodsDescription (optional for a dangerous good), and one
                 * GoodSplitGoodsPlacements per place on board.
                 */
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = {
                    "goodsItemNo",
                    "numberOfPackages",
                    "typeOfPackages",
                    "additionalInfo",
                    "dangerousGoodsInfo",
                    "goodsDescription",
                    "goodSplitGoodsPlacements"
                })
                public static class GoodsItem {

                    // GoodsItemNo is set by the caller, and no numbering or uniqueness check is
                    // made within a consignment.
                    @XmlElement(name = "GoodsItemNo", required = true)
                    protected BigInteger goodsItemNo;
                    // NumberOfPackages is a BigInteger and TypeOfPackages a free string; both are
                    // optional and omitted when null, and neither is checked against the other.
                    @XmlElement(name = "NumberOfPackages")
                    protected BigInteger numberOfPackages;
                    @XmlElement(name = "TypeOfPackages")
                    protected String typeOfPackages;
                    @XmlElement(name = "AdditionalInfo")
                    protected AdditionalInfo additionalInfo;
                    // Nothing in this class ties DangerousGoodsInfo and GoodsDescription together:
                    // both, either or neither may be set, and each one present is written.
                    @XmlElement(name = "DangerousGoodsInfo")
                    protected DangerousGoodsInfo dangerousGoodsInfo;
                    @XmlElement(name = "GoodsDescription")
                    protected GoodsDescription goodsDescription;
                    // Required by the schema, but an empty list writes no GoodSplitGoodsPlacements
                    // element, and nothing here stops that.
                    @XmlElement(name = "GoodSplitGoodsPlacements", required = true)
                    protected List<GoodSplitGoodsPlacements> goodSplitGoodsPlacements;

                    public void setGoodsItemNo(BigInteger value) {
                        this.goodsItemNo = value;
                    }

                    public void setNumberOfPackages(BigInteger value) {
                        this.numberOfPackages = value;
                    }

                    public void setTypeOfPackages(String value) {
                        this.typeOfPackages = value;
                    }

                    public void setAdditionalInfo(AdditionalInfo value) {
                        this.additionalInfo = value;
                    }

                    public void setDangerousGoodsInfo(DangerousGoodsInfo value) {
                        this.dangerousGoodsInfo = value;
                    }

                    public void setGoodsDescription(GoodsDescription value) {
                        this.goodsDescription = value;
                    }

                    // Each entry added becomes one GoodSplitGoodsPlacements element, in the order
                    // added.
                    public List<GoodSplitGoodsPlacements> getGoodSplitGoodsPlacements() {
                        if (goodSplitGoodsPlacements == null) {
                            goodSplitGoodsPlacements = new ArrayList<>();
                        }
                        return this.goodSplitGoodsPlacements;
                    }

                    // Anonymous type for AdditionalInfo: a required TypeOfGood, then the optional
                    // HSCode, CustomsStatus and CustomsRefNo strings.
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "typeOfGood",
                        "hsCode",
                        "customsStatus",
                        "customsRefNo"
                    })
                    public static class AdditionalInfo {

                        @XmlElement(name = "TypeOfGood", required = true)
                        protected String typeOfGood;
                        // An HSCode field also exists in GoodsDescription; the two are
                        // independent, and neither is copied to the other.
                        @XmlElement(name = "HSCode")
                        protected String hsCode;
                        @XmlElement(name = "CustomsStatus")
                        protected String customsStatus;
                        @XmlElement(name = "CustomsRefNo")
                        protected String customsRefNo;

                        public void setTypeOfGood(String value) {
                            this.typeOfGood = value;
                        }

                        // As with the other setters, the capitalisation of the method name does
                        // not matter to JAXB, which writes the HSCode element from the field.
                        public void setHSCode(String value) {
                            this.hsCode = value;
                        }

                        public void setCustomsStatus(String value) {
                            this.customsStatus = value;
                        }

                        public void setCustomsRefNo(String value) {
                            this.customsRefNo = value;
                        }

                    }

                    // Anonymous type for DangerousGoodsInfo: the DangerousGoods codes, a required
                    // ProperShippingName, an optional TechnicalName, the LimitedQuantity flag and
                    // an optional NetWeight.
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "dangerousGoods",
                        "properShippingName",
                        "technicalName",
                        "limitedQuantity",
                        "netWeight"
                    })
                    public static class DangerousGoodsInfo {

                        // Required, so a dangerous good is expected to carry its codes block; a
                        // DangerousGoodsInfo without it is still marshalled, just with that
                        // element missing.
                        @XmlElement(name = "DangerousGoods", required = true)
                        protected DangerousGoods dangerousGoods;
                        @XmlElement(name = "ProperShippingName", required = true)
                        protected String properShippingName;
                        @XmlElement(name = "TechnicalName")
                        protected String technicalName;
                        // Primitive, so the element is always written.
                        @XmlElement(name = "LimitedQuantity")
                        protected boolean limitedQuantity;
                        // NetWeight is a BigInteger, unlike the int and Integer weights of
                        // ContainerStowageType, and null leaves it out.
                        @XmlElement(name = "NetWeight")
                        protected BigInteger netWeight;

                        public void setDangerousGoods(DangerousGoods value) {
                            this.dangerousGoods = value;
                        }

                        public void setProperShippingName(String value) {
                            this.properShippingName = value;
                        }

                        public void setTechnicalName(String value) {
                            this.technicalName = value;
                        }

                        // Without a call, LimitedQuantity is still written, as false.
                        public void setLimitedQuantity(boolean value) {
                            this.limitedQuantity = value;
                        }

                        public void setNetWeight(BigInteger value) {
                            this.netWeight = value;
                        }

                        /**
                         * The dangerous goods codes under the regulation (ADN or IMD).
                         */
                        @XmlAccessorType(XmlAccessType.FIELD)
                        @XmlType(name = "", propOrder = {
                            "regulation",
                            "classification",
                            "additionalClassification",
                            "unNumber",
                            "packingGroup"
                        })
                        public static class DangerousGoods {

                            // Only Regulation is required; the classification, UN number and
                            // packing group are optional strings that are not checked against each
                            // other or against the regulation.
                            @XmlElement(name = "Regulation", required = true)
                            protected String regulation;
                            @XmlElement(name = "Classification")
                            protected String classification;
                            @XmlElement(name = "AdditionalClassification")
                            protected String additionalClassification;
                            @XmlElement(name = "UNNumber")
                            protected String unNumber;
                            @XmlElement(name = "PackingGroup")
                            protected String packingGroup;

                            public void setRegulation(String value) {
                                this.regulation = value;
                            }

                            public void setClassification(String value) {
                                this.classification = value;
                            }

                            public void setAdditionalClassification(String value) {
                                this.additionalClassification = value;
                            }

                            // Named setUNNumber for the field unNumber; the element written is
                            // UNNumber, taken from the field's annotation.
                            public void setUNNumber(String value) {
                                this.unNumber = value;
                            }

                            public void setPackingGroup(String value) {
                                this.packingGroup = value;
                            }

                        }

                    }

                    // Anonymous type for GoodsDescription: all four children are optional, so an
                    // object with nothing set writes an empty GoodsDescription element.
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "goodsName",
                        "goodsFreeRemark",
                        "nstCode",
                        "hsCode"
                    })
                    public static class GoodsDescription {

                        // GoodsName and GoodsFreeRemark are free text with no length check here.
                        @XmlElement(name = "GoodsName")
                        protected String goodsName;
                        @XmlElement(name = "GoodsFreeRemark")
                        protected String goodsFreeRemark;
                        @XmlElement(name = "NSTCode")
                        protected String nstCode;
                        @XmlElement(name = "HSCode")
                        protected String hsCode;

                        public void setGoodsName(String value) {
                            this.goodsName = value;
                        }

                        public void setGoodsFreeRemark(String value) {
                            this.goodsFreeRemark = value;
                        }

                        public void setNSTCode(String value) {
                            this.nstCode = value;
                        }

                        public void setHSCode(String value) {
                            this.hsCode = value;
                        }

                    }

                    /**
                     * Where on board the good is: one placement and, for a container or tank,
                     * its stowage.
                     */
                    @XmlAccessorType(XmlAccessType.FIELD)
                    @XmlType(name = "", propOrder = {
                        "splitGoodsPlacement",
                        "containerStowage"
                    })
                    public static class GoodSplitGoodsPlacements {

                        // Each placement entry must carry its SplitGoodsPlacementType to satisfy
                        // the schema; its ContainerStowage elements follow it, one per list
                        // element.
                        @XmlElement(name = "SplitGoodsPlacement", required = true)
                        protected SplitGoodsPlacementType splitGoodsPlacement;
                        @XmlElement(name = "ContainerStowage")
                        protected List<ContainerStowageType> containerStowage;

                        public void setSplitGoodsPlacement(SplitGoodsPlacementType value) {
                            this.splitGoodsPlacement = value;
                        }

                        // An empty or untouched list writes no ContainerStowage elements for this
                        // placement.
                        public List<ContainerStowageType> getContainerStowage() {
                            if (containerStowage == null) {
                                containerStowage = new ArrayList<>();
                            }
                            return this.containerStowage;
                        }

                    }

                }

            }

        }

    }

}
