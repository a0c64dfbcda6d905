/*
 * Turns an ErinotGenerationInput (a cargo voyage plus sender, provider and address data) into an
 * ERINOT 1.3 XML Message. generateErinot is the only instance entry point: it draws a fresh
 * message id, builds the header, has buildErinot fill the JAXB EXERINOT tree section by section
 * through the static create and set helpers, then normalizes and marshals it in formatMessage.
 * Optional parts of the voyage (consignments, container counts, cancellation, invoice address,
 * transport document) are left unset or returned as null, so JAXB leaves those elements out. The
 * two injected collaborators are the only state, and they are read only while the header is built;
 * readErinot and marshall give static XML access for the same message type.
 */
package nl.raldarel.bics2.comm.message;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;

import jakarta.xml.bind.JAXBException;

import java.io.Reader;
import java.math.BigInteger;
import java.time.OffsetDateTime;

import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.eu164.EMessageFunctionCode;
import nl.raldarel.bics2.comm.eu164.erinot.EContainerType;
import nl.raldarel.bics2.comm.messagedispatcher.Providers;
import nl.raldarel.bics2.common.access.comm.SenderConfigReadOnly;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.file.CancellationInfo;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.ECargoStatus;
import nl.raldarel.bics2.common.entity.file.EGrossWeightType;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.message.EMessageFormat;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.EPropulsionSystem;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.IsrsCode;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.util.Numbers;
import nl.raldarel.bics2.common.util.type.DateFormatConverter;
import nl.raldarel.bics2.xml.erinot13.CommsContactType;
import nl.raldarel.bics2.xml.erinot13.ContactType;
import nl.raldarel.bics2.xml.erinot13.ContainerStowageType;
import nl.raldarel.bics2.xml.erinot13.EXERINOT;
import nl.raldarel.bics2.xml.erinot13.HandlingType;
import nl.raldarel.bics2.xml.erinot13.LocationType;
import nl.raldarel.bics2.xml.erinot13.MessageIdType;
import nl.raldarel.bics2.xml.erinot13.NameAddressType;
import nl.raldarel.bics2.xml.erinot13.ObjectFactory;
import nl.raldarel.bics2.xml.erinot13.SplitGoodsPlacementType;
import nl.raldarel.bics2.xml.erinot13.TransportDimensionsType;
import nl.raldarel.bics2.xml.erinot13.VesselType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds each message from scratch on every call; the generator holds no per-message state, so
 * successive calls do not affect each other.
 */
public final class Erinot13XmlGenerator implements IErinotGenerator {

    /**
     * The major and minor versions serve two purposes: isErinot13 matches against them, and
     * buildErinot writes them into every generated message. Changing them changes both at once.
     */
    public static final int VERSION_MAJOR = 1;
    public static final int VERSION_MINOR = 3;

    /**
     * Classpath resource path passed to EriXml.unmarshal when readErinot parses incoming XML.
     */
    private static final String ERINOT_XSD = "/ERINOT_SRS_V1_3.xsd";

    /**
     * Supplies the message number that appears in the header and in the returned Message, keyed by
     * the sender id.
     */
    private final IMessageIdGenerator messageIdGenerator;
    /**
     * Read once per message for the header generation time, so the timestamp comes from this
     * supplier and not from the system clock.
     */
    private final Supplier<OffsetDateTime> dateTimeSupplier;

    private static final Logger LOG = LoggerFactory.getLogger(Erinot13XmlGenerator.class);

    public Erinot13XmlGenerator(
            final IMessageIdGenerator messageIdGenerator,
            final Supplier<OffsetDateTime> dateTimeSupplier
    ) {
        this.messageIdGenerator = messageIdGenerator;
        this.dateTimeSupplier = dateTimeSupplier;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isErinot13(final int majorVersion, final int minorVersion) {
        return (majorVersion == VERSION_MAJOR) && (minorVersion == VERSION_MINOR);
    }

    @Override
    public Message generateErinot(
            final ErinotGenerationInput input,
            final EMessageFunctionCode messageFunctionCode
    ) {
        // The id is drawn once and reused for both the header's message number and the Message
        // wrapper, so the two always agree.
        final var messageId = messageIdGenerator.newMessageId(input.getSenderConfig().getSenderId());
        final var messageIdType = createMessageIdType(input, messageFunctionCode, messageId);
        final var erinot = buildErinot(input, messageIdType);
        // Every function code except NEW refers back to an earlier message, so the previous
        // message id goes into MessageRef. This runs after buildErinot because it needs the
        // finished tree, and the header itself does not depend on it.
        if (messageFunctionCode != EMessageFunctionCode.NEW) {
            erinot.setMessageRef(input.getPreviousMessageId());
        }
        return formatMessage(messageId, erinot);
    }

    private static EXERINOT buildErinot(
            final ErinotGenerationInput input,
            final MessageIdType messageIdType
    ) {
        // The provider's configured ERINOT message version decides the language used for every
        // location, goods and dangerous goods name in this message.
        final var language = Providers.getMessageVersion(input.getProvider(), EMessageType.ERINOT).getLanguage();
        final var erinot = new EXERINOT();
        erinot.setVersionMajor(BigInteger.valueOf(VERSION_MAJOR));
        erinot.setVersionMinor(BigInteger.valueOf(VERSION_MINOR));
        erinot.setMessageId(messageIdType);
        erinot.setEDIMapping(createEDIMapping());
        // The safety section comes only from the voyage entity and does not depend on provider or
        // language.
        erinot.setSafetyExplanation(createSafetyExplanation(input.getVoyage().entity()));
        // DEBUG: Check value before setting
        LOG.info("[DEBUG] Erinot13XmlGenerator - privacyStatement from senderConfig = {}",
                 input.getSenderConfig().isAllowForwardErinot());
        // Copies the sender's forwarding permission straight into the privacy flag.
        erinot.setPrivacyStatement(input.getSenderConfig().isAllowForwardErinot());

        setTransportDocRefItNotNull(input, erinot);

        erinot.setTransport(createTransport(input.getVoyage(), language));
        erinot.setMessageSenderAddress(createSenderAddress(input.getSenderConfig(), input.getProvider(), input.getSenderAddress()));

        setCancellationInfoIfNotNull(input, erinot);
        setInvoiceAddressIfNotNull(input, erinot);

        // Barges are always present, even for an empty convoy. Container matrixes and consignments
        // may be null and are then left out.
        erinot.setBarges(createBarges(input.getVoyage()));
        erinot.setContainerMatrixes(createContainerMatrices(input.getVoyage()));
        erinot.setConsignments(createConsignments(input.getVoyage(), language));

        return erinot;
    }

    /**
     * Sets the transport document reference only when it has non-whitespace text, so a null, empty
     * or blank reference leaves the element absent.
     */
    private static void setTransportDocRefItNotNull(final ErinotGenerationInput input,
                                                    final EXERINOT erinot) {
        final var transportDocRef = input.getVoyage().entity().getTransportDocument();
        if (transportDocRef != null && !transportDocRef.isBlank()) {
            erinot.setTransportDocRef(transportDocRef);
        }
    }

    private static void setCancellationInfoIfNotNull(final ErinotGenerationInput input,
                                                     final EXERINOT erinot) {
        // The cancellation section is added only when the voyage carries cancellation info; a null
        // value means no cancellation element.
        final var cancellationInfo = input.getVoyage().entity().getCancellationInfo();
        if (cancellationInfo != null) {
            erinot.setCancellationInfo(createCancellationInfo(input.getVoyage().entity().getCancellationInfo()));
        }
    }

    private static void setInvoiceAddressIfNotNull(final ErinotGenerationInput input,
                                                   final EXERINOT erinot) {
        // A null invoice address skips the element. A non-null address must still pass the
        // identification and organization checks in createNameAddress.
        final var invoiceAddress = input.getVoyage().entity().getInvoiceAddress();
        if (invoiceAddress != null) {
            erinot.setAgentInvoiceAddress(createAgentInvoiceAddress(invoiceAddress));
        }
    }

    /**
     * Normalization runs on the tree before marshalling, so the XML string reflects the normalized
     * values.
     */
    private static Message formatMessage(final String messageId, final EXERINOT erinot) {
        try {
            EriXmlNormalizer.normalizeStringsUnoa(erinot);
            final var content = marshall(erinot);
            return new Message(EMessageFormat.XML, EMessageType.ERINOT, messageId, content);
        } catch (final JAXBException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static EXERINOT.Consignments createConsignments(
            final CPCargoVoyage voyage,
            final ELanguage language
    ) {
        // A voyage without consignments returns null, which leaves the whole Consignments element
        // out, not an empty wrapper.
        if (voyage.getConsignments().isEmpty()) {
            return null;
        }

        final var consignments = new EXERINOT.Consignments();
        // The seagoing flag is read once per voyage and applied to every goods item, where it
        // selects the dangerous goods regulation and class.
        final var seagoing = voyage.entity().isSeagoing();

        // IErinotGenerator.mapToErinot groups the voyage consignments into ErinotConsignment
        // entries. Each entry brings its own sequence number and goods list, and output keeps the
        // order it yields.
        for (final var eriConsignment : IErinotGenerator.mapToErinot(voyage.getConsignments())) {
            consignments.getConsignment().add(createConsignment(eriConsignment, seagoing, language));
        }
        return consignments;
    }

    private static EXERINOT.Consignments.Consignment createConsignment(
            final ErinotConsignment eriConsignment,
            final boolean seagoing,
            final ELanguage language
    ) {
        // The wrapped voyage consignment supplies times, locations, parties and handling. The
        // wrapper supplies the sequence number and the goods list.
        final var cni = eriConsignment.getConsignment();

        final var exCni = new ObjectFactory().createEXERINOTConsignmentsConsignment();
        exCni.setSequenceNo(eriConsignment.getConsignmentNo());
        exCni.setDepartureTime(DateFormatConverter.toJavaTime(cni.getLoadingDateTime()));
        exCni.setPortOfLoading(createLocation(cni.getLoadingLocation(), language));
        exCni.setArrivalTime(DateFormatConverter.toJavaTime(cni.getDischargeDateTime()));
        exCni.setPortOfDischarge(createLocation(cni.getDischargeLocation(), language));

        // Receiver and sender are optional. When present they go through createNameAddressCni,
        // which still requires a non-empty identification and organization, even though the party
        // id is then replaced by the EDI mailbox.
        if (cni.getRecipientAddress() != null) {
            exCni.setCargoReceiver(createNameAddressCni("ST", cni.getRecipientAddress()));
        }
        if (cni.getSenderAddress() != null) {
            exCni.setCargoSender(createNameAddressCni("SF", cni.getSenderAddress()));
        }

        // A null handling status becomes transit; see createHandlingType.
        exCni.setCargoHandling(createHandlingType(cni.getHandling()));
        exCni.setGoodsItems(createGoodItems(eriConsignment.getGoodItems(), seagoing, language));
        return exCni;
    }

    private static EXERINOT.Consignments.Consignment.GoodsItems createGoodItems(
            final Iterable<GoodItem> goods,
            final boolean seagoing,
            final ELanguage language
    ) {
        final var goodsItems = new EXERINOT.Consignments.Consignment.GoodsItems();
        // Goods item numbers start at 1 for every consignment and follow iteration order; for
        // example, three goods are numbered 1, 2 and 3, and the next consignment starts again at
        // 1.
        var gidNo = 1;
        for (final var good : goods) {
            goodsItems.getGoodsItem().add(createGoodItem(good, gidNo, seagoing, language));
            gidNo++;
        }
        return goodsItems;
    }

    private static EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem createGoodItem(
            final GoodItem good,
            final int gidNo,
            final boolean seagoing,
            final ELanguage language
    ) {
        final var goodsItem = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem();
        goodsItem.setGoodsItemNo(BigInteger.valueOf(gidNo));
        // Package count and type are written only together; if either the inner package count or
        // the packing type is null, both are left out.
        if (good.getNbInnerPackages() != null
                && good.getInnerPackingType() != null) {
            goodsItem.setNumberOfPackages(BigInteger.valueOf(good.getNbInnerPackages()));
            goodsItem.setTypeOfPackages(good.getInnerPackingType().getPackId());
        }
        goodsItem.setAdditionalInfo(createAdditionalInfo(good));
        // Dangerous goods get a dangerous goods section and a description built only from the free
        // text, which may be null. Other goods get a description built from the non-dangerous
        // goods reference data.
        if (good.isDangerousGood()) {
            goodsItem.setDangerousGoodsInfo(createDangerousGoodsInfo(good, seagoing, language));
            goodsItem.setGoodsDescription(createDangerousGoodsDescription(good));
        } else {
            goodsItem.setGoodsDescription(createNonDangerousGoodsDescription(good, language));
        }
        // Each goods item gets exactly one split placement entry.
        goodsItem.getGoodSplitGoodsPlacements().add(createGoodSplitGoodsPlacement(good));
        return goodsItem;
    }

    /**
     * The vessel placement, weight and volume are always set. Container stowage is added for a
     * real container, a placeholder stowage is added for tank cargo, and none is added when the
     * item has neither.
     */
    private static EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodSplitGoodsPlacements createGoodSplitGoodsPlacement(final GoodItem good) {
        final var sgp = new SplitGoodsPlacementType();
        sgp.setPlacement(createVesselType(good.getHull()));
        sgp.setWeight(good.getGrossWeightKg());
        sgp.setVolume(good.getVolumeM3());

        final var placement = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodSplitGoodsPlacements();
        placement.setSplitGoodsPlacement(sgp);

        // A container takes precedence: the tank location is checked only when there is no
        // container.
        final var container = good.getContainer();
        if (container != null) {
            final var containerStowage = new ContainerStowageType();
            containerStowage.setContainerIdentificationCode(container.getNumber());
            containerStowage.setContainerType(container.getType().getContId());
            containerStowage.setStowageLocation(container.getStowageLocation());
            containerStowage.setWeight(good.getGrossWeightKg());
            containerStowage.setVolume(good.getVolumeM3());

            // Only ESTIMATED and VERIFIED set a gross weight field, and each fills a different
            // one. Any other weight type leaves both unset.
            if (container.getGrossWeight().getType() == EGrossWeightType.ESTIMATED) {
                containerStowage.setEstimatedGrossWeight(container.getGrossWeight().getWeightKg());
            } else if (container.getGrossWeight().getType() == EGrossWeightType.VERIFIED) {
                containerStowage.setVerifiedGrossMass(container.getGrossWeight().getWeightKg());
            }

            placement.getContainerStowage().add(containerStowage);
        } else if (good.getTankLocation() != null) {
            final var containerStowage = new ContainerStowageType();
            containerStowage.setContainerIdentificationCode("NA");
            containerStowage.setContainerType("TALL");
            containerStowage.setStowageLocation(good.getTankLocation());
            containerStowage.setWeight(good.getGrossWeightKg());
            containerStowage.setVolume(good.getVolumeM3());

            placement.getContainerStowage().add(containerStowage);
        }
        return placement;
    }

    private static EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo createDangerousGoodsInfo(
            final GoodItem good,
            final boolean seagoing,
            final ELanguage language
    ) {
        final var dangerousGood = good.getDangerousGood();
        final var info = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo();
        final var goods = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo.DangerousGoods();
        // The seagoing flag picks both the regulation code and the class source: the IMO class for
        // seagoing voyages, the ADN class otherwise. The additional classification always comes
        // from the ADN data.
        goods.setRegulation(seagoing ? "IMD" : "ADN");
        goods.setClassification(seagoing ? dangerousGood.getImoClass() : dangerousGood.getAdnrClass());
        goods.setAdditionalClassification(dangerousGood.getAdnrClassif());
        goods.setUNNumber(dangerousGood.getUNNr());
        goods.setPackingGroup(IErinotGenerator.getPackingGroup(dangerousGood));
        info.setDangerousGoods(goods);
        info.setProperShippingName(dangerousGood.getName(language));
        // Missing free text becomes an empty technical name, not null, so the element is still
        // written. Present text is cut to 70 characters.
        if (good.getAdditionalInfo() == null) {
            info.setTechnicalName("");
        } else {
            info.setTechnicalName(EriUtils.shorten(good.getAdditionalInfo(), 70));
        }

        info.setLimitedQuantity(good.isExemptFromSignalling());
        // Net weight is filled from the item's gross weight in kilograms, converted to BigInteger.
        info.setNetWeight(BigInteger.valueOf(good.getGrossWeightKg()));

        return info;
    }

    private static EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodsDescription createNonDangerousGoodsDescription(
            final GoodItem good,
            final ELanguage language
    ) {
        final var desc = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodsDescription();
        // The free remark is copied whole, while the goods name is cut to 70 characters.
        desc.setGoodsFreeRemark(good.getAdditionalInfo());
        final var nonDangerousGood = good.getNonDangerousGood();
        desc.setGoodsName(EriUtils.shorten(nonDangerousGood.getName(language), 70));
        // The NST code is formatted through the shared helper to width 4.
        desc.setNSTCode(IErinotGenerator.formatNstCode(nonDangerousGood.getNstrCode(), 4));
        desc.setHSCode(nonDangerousGood.getHsCode());
        return desc;
    }

    /**
     * Returns null when the dangerous item has no free text, so no description element is written.
     * Otherwise the same text serves as both remark and, shortened to 70 characters, goods name.
     */
    private static EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodsDescription createDangerousGoodsDescription(
            final GoodItem good
    ) {
        if (good.getAdditionalInfo() == null) {
            return null;
        }
        final var desc = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodsDescription();
        desc.setGoodsFreeRemark(good.getAdditionalInfo());
        desc.setGoodsName(EriUtils.shorten(good.getAdditionalInfo(), 70));
        return desc;
    }

    private static EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.AdditionalInfo createAdditionalInfo(final GoodItem good) {
        final var info = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.AdditionalInfo();
        // "D" marks dangerous goods and "N" all others. The HS code comes from getGood() whatever
        // the goods type.
        info.setTypeOfGood(good.isDangerousGood() ? "D" : "N");
        info.setHSCode(good.getGood().getHsCode());
        info.setCustomsStatus(IErinotGenerator.getCustomsStatusCodeErinot(good.getCustomsStatus()));
        info.setCustomsRefNo(good.getCustomsDocRef());
        return info;
    }

    /**
     * Maps the cargo status to a handling code, and null counts as transit. Any ECargoStatus value
     * beyond the three handled throws AssertionError, so adding a new status requires a new case
     * here.
     */
    private static HandlingType createHandlingType(final ECargoStatus status) {
        if (status == null) {
            return HandlingType.T;
        }
        return switch (status) {
            case DISCHARGE -> HandlingType.LDI;
            case LOAD -> HandlingType.LLO;
            case TRANSIT -> HandlingType.T;
            default -> throw new AssertionError("Unexpected value " + status);
        };
    }

    /**
     * Emits at most nine matrix rows: three size ranges for each of the full ("5"), empty ("4")
     * and no-volume ("6") counts, in that order. Rows with a zero or null count are skipped.
     */
    private static EXERINOT.ContainerMatrixes createContainerMatrices(final CPCargoVoyage voyage) {
        final var cm = new EXERINOT.ContainerMatrixes();

        final var fullContainers = voyage.entity().getFullContainerNbsOverride();
        addContainers(cm, EContainerType.RNG_20, "5", fullContainers.getNb2029());
        addContainers(cm, EContainerType.RNG_30, "5", fullContainers.getNb3039());
        addContainers(cm, EContainerType.RNG_40, "5", fullContainers.getNb40EM());

        final var emptyContainers = voyage.entity().getEmptyContainerNbsOverride();
        addContainers(cm, EContainerType.RNG_20, "4", emptyContainers.getNb2029());
        addContainers(cm, EContainerType.RNG_30, "4", emptyContainers.getNb3039());
        addContainers(cm, EContainerType.RNG_40, "4", emptyContainers.getNb40EM());

        final var noVolumeContainers = voyage.entity().getNoVolumeContainerNbsOverride();
        addContainers(cm, EContainerType.RNG_20, "6", noVolumeContainers.getNb2029());
        addContainers(cm, EContainerType.RNG_30, "6", noVolumeContainers.getNb3039());
        addContainers(cm, EContainerType.RNG_40, "6", noVolumeContainers.getNb40EM());

        // When every count was zero or null, null is returned so the element is left out, not
        // written empty.
        if (cm.getContainerMatrix().isEmpty()) {
            return null;
        } else {
            return cm;
        }
    }

    private static void addContainers(
            final EXERINOT.ContainerMatrixes cm,
            final EContainerType type,
            final String contStatus,
            final Integer number) {
        // Zero and null both mean no row; for example, 0 twenty-foot full containers add nothing,
        // while 3 adds one row with number 3.
        if ((number != null) && (number != 0)) {
            final var m = new EXERINOT.ContainerMatrixes.ContainerMatrix();
            m.setContRange(type.getCode());
            m.setContStatus(contStatus);
            m.setNumber(number);
            cm.getContainerMatrix().add(m);
        }
    }

    private static EXERINOT.Barges createBarges(final CPCargoVoyage voyage) {
        final var barges = new EXERINOT.Barges();
        // One barge per convoy vessel, in the convoy's vessel order.
        for (final var vessel : voyage.getCPConvoy().getVessels()) {
            barges.getBarge().add(createBarge(vessel, voyage));
        }
        return barges;
    }

    private static EXERINOT.Barges.Barge createBarge(final Vessel vessel, final CPCargoVoyage voyage) {
        final var barge = new EXERINOT.Barges.Barge();
        barge.setBargeId(createVesselType(vessel.getHull()));
        barge.setBargeType(vessel.getHull().getType().getRpssId());
        barge.setBargeName(vessel.getHull().getName());
        barge.setEquipmentType(IErinotGenerator.getVesselQualifier(vessel));
        // Per-vessel dimensions come from the overload taking a Vessel, unlike the convoy-wide
        // dimensions built for the transport section.
        barge.setBargeDimensions(createTransportDimensions(vessel, voyage));
        return barge;
    }

    private static TransportDimensionsType createTransportDimensions(final Vessel vessel, final CPCargoVoyage voyage) {
        final var dim = new TransportDimensionsType();
        dim.setLength(vessel.getLengthCm());
        dim.setWidth(vessel.getWidthCm());
        // Draught is worked out by the shared helper from both the vessel and the voyage, not read
        // from the vessel alone.
        dim.setDraught(IErinotGenerator.getVesselDraughtCm(vessel, voyage));

        final var hull = vessel.getHull();
        // Tonnage is optional per vessel and is set only when the hull has a gross tonnage.
        if (hull.getGrossTonnage() != null) {
            dim.setTonnage(hull.getGrossTonnage());
        }
        return dim;
    }

    /**
     * Shared by barges and goods placements so that both identify a hull in the same way.
     */
    private static VesselType createVesselType(final Hull hull) {
        final var vesselType = new VesselType();
        vesselType.setVesselId(hull.getIdentification());
        vesselType.setVesselIdType(hull.getCodeList().getRawValue());
        return vesselType;
    }

    private static EXERINOT.AgentInvoiceAddress createAgentInvoiceAddress(final Address invoiceAddress) {
        final var aid = new EXERINOT.AgentInvoiceAddress();
        // The invoice address is written as a name and address with party function "CG".
        aid.setNameAddress(
                createNameAddress("CG", invoiceAddress));
        return aid;
    }

    private static EXERINOT.MessageSenderAddress createSenderAddress(
            final SenderConfigReadOnly senderConfig,
            final Provider provider,
            final Address senderAddress
    ) {
        final var msa = new EXERINOT.MessageSenderAddress();
        msa.setNameAddress(createNameAddress("MS", senderAddress));
        // The contact block with the EDI mailbox and e-mail address is added only when the
        // provider's ERINOT version expects a response; otherwise just the name and address are
        // sent.
        if (Providers.getMessageVersion(provider, EMessageType.ERINOT).isResponseExpected()) {
            final var ct = new ContactType();
            ct.setContactInformation("ERI");
            ct.getCommsContact().add(createCommsContact("EI", senderConfig.getEdiMailboxNumber()));
            // The e-mail address goes through EriUtils.formatEmailAddress before it is written.
            ct.getCommsContact().add(createCommsContact("EM", EriUtils.formatEmailAddress(senderConfig.getEmailAddress())));
            msa.setContact(ct);
        }
        return msa;
    }

    private static NameAddressType createNameAddress(
            final String partyFunction,
            final Address address) {
        // Both checks throw IllegalArgumentException on a null or empty value, which stops
        // generation of the whole message; an address must have an identification and an
        // organization.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(address.getIdentification()));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(address.getOrganization()));

        final var nad = new NameAddressType();
        nad.setPartyFunction(partyFunction);
        nad.setPartyId(address.getIdentification());
        nad.setPartyName(address.getOrganization());
        nad.setStreet(address.getStreet());
        nad.setCity(address.getCity());
        nad.setPostalCode(address.getZipCode());
        nad.setCountry(address.getCountryCode());
        nad.setVATNumber(address.getVatNumber());
        return nad;
    }

    private static NameAddressType createNameAddressCni(
            final String partyFunction,
            final Address address) {
        // Reuses the common mapping, including its checks, then overwrites the party id with the
        // EDI mailbox for consignment parties.
        final var nad = createNameAddress(partyFunction, address);
        nad.setPartyId(address.getEdiMailbox());
        return nad;
    }

    private static CommsContactType createCommsContact(final String channel, final String value) {
        final var cc = new CommsContactType();
        cc.setCommsChannel(channel);
        cc.setCommsNo(value);
        return cc;
    }

    private static EXERINOT.Transport createTransport(final CPCargoVoyage voyage, final ELanguage language) {
        final var transport = new EXERINOT.Transport();
        transport.setTransportDetails(createTransportDetails(voyage));
        transport.setTransportDimensions(createTransportDimensions(voyage));
        transport.setTransportLocations(createTransportLocations(voyage, language));
        return transport;
    }

    private static EXERINOT.Transport.TransportLocations createTransportLocations(final CPCargoVoyage voyage, final ELanguage language) {
        final var cv = voyage.entity();
        final var locs = new EXERINOT.Transport.TransportLocations();
        // Departure and destination come from the origin and destination locations, and the next
        // port of call is the voyage's first reporting point.
        locs.setPortOfDeparture(createLocation(voyage.getOrigin().getLocation(), language));
        locs.setPortOfDestination(createLocation(voyage.getDestination().getLocation(), language));

        final var firstReportingPoint = cv.getFirstReportingPoint();
        locs.setNextPortOfCall(createLocation(firstReportingPoint, language));

        // Route points follow the order of the voyage's passage points, each with its own passage
        // time.
        for (Waypoint point : voyage.getPassagePoints()) {
            locs.getRoutePoints().add(createRoutepoint(point.getLocation(), point.getEta(), language));
        }

        // ETD comes from the origin and ETA from the destination.
        locs.setETD(DateFormatConverter.toJavaTime(voyage.getOrigin().getEtd()));
        locs.setETA(DateFormatConverter.toJavaTime(voyage.getDestination().getEta()));
        return locs;
    }

    private static EXERINOT.Transport.TransportLocations.RoutePoints createRoutepoint(Location location, OffsetDateTime eta, final ELanguage language) {
        final var rp = new EXERINOT.Transport.TransportLocations.RoutePoints();
        rp.setRoutePoint(createLocation(location, language));
        rp.setRoutePointPassageTime(DateFormatConverter.toJavaTime(eta));

        return rp;
    }

    /**
     * The locode and fairway fields are parsed out of the reporting point's SRS code through
     * IsrsCode. The name is cut to 17 characters and no terminal name is set.
     */
    private static LocationType createLocation(final ReportingPoint frp, final ELanguage language) {
        final var isrsCode = new IsrsCode(frp.getSrsCode());

        final var lt = new LocationType();
        lt.setLocode(isrsCode.getLocode());
        lt.setLocationName(EriUtils.shorten(frp.getName(language), 17));
        lt.setObjectCode(frp.getTrafficCenterId());
        lt.setFairwaySectionCode(isrsCode.getFairwaySectionCode());
        lt.setFairwayHectometre(isrsCode.getFairwaySectionHm());
        return lt;
    }

    /**
     * Unlike the reporting point variant, this reads the codes directly from the location and adds
     * a terminal name cut to 70 characters.
     */
    private static LocationType createLocation(final Location loc, final ELanguage language) {
        final var lt = new LocationType();
        lt.setLocode(loc.getLoCode());
        lt.setLocationName(EriUtils.shorten(loc.getName(language), 17));
        lt.setObjectCode(loc.getTermCode());
        lt.setTerminalName(EriUtils.shorten(loc.getTerm(language), 70));
        lt.setFairwaySectionCode(loc.getFwCode());
        lt.setFairwayHectometre(loc.getKmCode());
        return lt;
    }

    private static EXERINOT.Transport.TransportDetails createTransportDetails(final CPCargoVoyage voyage) {
        final var details = new EXERINOT.Transport.TransportDetails();
        // Fixed stage qualifier, the same for every message.
        details.setStageQualifier("20");
        details.setVoyageNo(voyage.entity().getNumber());
        details.setTransportMode(voyage.entity().getTransportMode().getRawValue());
        details.setTransportMeans(voyage.getCPConvoy().getConvoyType().getRpssId());

        final var vessel = new VesselType();
        // The naming vessel alone supplies the vessel id, id type, name and nationality in the
        // transport details.
        final var namingVessel = voyage.namingVessel();
        vessel.setVesselId(namingVessel.getHull().getIdentification());
        vessel.setVesselIdType(namingVessel.getHull().getCodeList().getRawValue());
        details.setVessel(vessel);
        details.setVesselName(namingVessel.getHull().getName());
        details.setNationality(namingVessel.getNationality());
        // True when at least one vessel in the convoy lists LNG among its propulsion systems; a
        // convoy with no vessels gives false.
        details.setPoweredByLNG(voyage.getCPConvoy().getVessels().stream()
                .anyMatch(v -> v.getHull().getPropulsionSystems().contains(EPropulsionSystem.LNG)));

        return details;
    }

    private static TransportDimensionsType createTransportDimensions(final CPCargoVoyage voyage) {
        final var result = new TransportDimensionsType();
        // Tonnage is taken from the voyage, while length, width, draught and air draft come from
        // the convoy dimensions.
        result.setTonnage(voyage.getTonnage());
        final var dimensions = voyage.getCPConvoy().getDimensions();
        result.setLength(dimensions.getLengthCm());
        result.setWidth(dimensions.getWidthCm());
        // unknown (zero) draught is sent as 9999
        result.setDraught(MoreObjects.firstNonNull(Numbers.zeroToNull(dimensions.getDraughtCm()), 9999));
        result.setAirdraft(dimensions.getHeightCm());
        return result;
    }

    private static EXERINOT.SafetyExplanation createSafetyExplanation(final CargoVoyage cargoVoyage) {
        final var safetyExplanation = new EXERINOT.SafetyExplanation();
        // A null signalling value leaves the signalling field null.
        final var signalling = cargoVoyage.getSignalling() == null ? null : cargoVoyage.getSignalling().getRawValue();
        safetyExplanation.setSignalling(signalling);
        // unknown number of persons is sent as 9999
        safetyExplanation.setPersonsOnBoard(MoreObjects.firstNonNull(cargoVoyage.getNbPersons(), 9999));
        // The passenger count is copied as is, including null, unlike the persons count.
        safetyExplanation.setPassengersOnBoard(cargoVoyage.getNbPassengers());
        return safetyExplanation;
    }

    private static EXERINOT.CancellationInfo createCancellationInfo(final CancellationInfo cancellationInfo) {
        final var erinotCancellationInfo = new EXERINOT.CancellationInfo();
        erinotCancellationInfo.setCancelReason(cancellationInfo.getCancelReason().toString());
        // The single cancellation text goes into the cancel text list as its only entry.
        erinotCancellationInfo.getCancelText().add(cancellationInfo.getCancelText());
        return erinotCancellationInfo;
    }

    /**
     * Fixed EDI mapping values, the same for every ERINOT 1.3 message.
     */
    private static EXERINOT.EDIMapping createEDIMapping() {
        final var ediMapping = new EXERINOT.EDIMapping();
        ediMapping.setSyntax("UNOA");
        ediMapping.setSyntaxVersion("2");
        ediMapping.setMessageType("IFTDGN");
        ediMapping.setMessageVersion("D");
        ediMapping.setMessageRelease("98B");
        ediMapping.setMessageControllingAgency("UN");
        ediMapping.setAssociationAssignedCode("ERI13");
        return ediMapping;
    }

    /**
     * An instance method because it reads the injected date-time supplier. The receiver id is the
     * provider's numeric id as a string. new BigInteger throws NumberFormatException if the
     * function code string is not a number.
     */
    private MessageIdType createMessageIdType(
            final ErinotGenerationInput input,
            final EMessageFunctionCode messageFunctionCode,
            final String messageId
    ) {
        final var messageIdType = new MessageIdType();
        messageIdType.setSenderId(input.getSenderConfig().getSenderId());
        messageIdType.setReceiverId(String.valueOf(input.getProvider().getGebruikerId()));
        messageIdType.setGenerationDateTime(DateFormatConverter.toJavaTime(dateTimeSupplier.get()));
        messageIdType.setMessageType("VES");
        messageIdType.setMessageNo(messageId);
        messageIdType.setMessageFunction(new BigInteger(messageFunctionCode.getCode()));
        // The common denominator carries the voyage's common access reference.
        messageIdType.setCommonDenominator(input.getVoyage().getCommonAccessReference());
        return messageIdType;
    }

    /**
     * Parses ERINOT XML with the ERINOT_XSD resource; JAXB failures reach the caller as
     * JAXBException.
     */
    public static EXERINOT readErinot(final Reader reader) throws JAXBException {
        return EriXml.unmarshal(reader, EXERINOT.class, ERINOT_XSD);
    }

    /**
     * Marshals the tree as given. Unlike formatMessage, it does not normalize first.
     */
    public static String marshall(final EXERINOT erinot) throws JAXBException {
        return EriXml.marshallObject(erinot);
    }

}
