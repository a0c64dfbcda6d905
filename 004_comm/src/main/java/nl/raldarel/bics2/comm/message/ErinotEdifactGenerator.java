/*
 * Turns a cargo voyage into an EDIFACT ERINOT text. generateErinot draws the message id, reads the
 * clock and version settings, fills the envelope of an ErinotBuilder, and then appends segments in
 * a fixed order. The order is header references and texts, then transport and route
 * (addTransport), parties (addSender, addParty), vessel equipment, container counts, and last one
 * consignment group per consignment (addConsignment, addGoodsItem). The builder is the only state
 * passed between the helpers, and every helper appends to it, so the order of the calls is the
 * order of the segments in the text. The mappings shared with other formats come from the statics
 * of IErinotGenerator.
 */
package nl.raldarel.bics2.comm.message;

import com.google.common.base.MoreObjects;
import com.google.common.base.Supplier;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.eu164.EMessageFunctionCode;
import nl.raldarel.bics2.comm.eu164.EdiLocation;
import nl.raldarel.bics2.comm.eu164.erinot.ConsignmentInfo;
import nl.raldarel.bics2.comm.eu164.erinot.EContainerType;
import nl.raldarel.bics2.comm.eu164.erinot.ErinotBuilder;
import nl.raldarel.bics2.comm.eu164.erinot.GoodsItemDetails;
import nl.raldarel.bics2.comm.messagedispatcher.MessageVersion;
import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.ContainerNumbers;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.message.EMessageFormat;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.IsrsCode;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.util.Numbers;

/**
 * Writes an ERINOT as EDIFACT IFTDGN with the same content as the XML versions. Header: DTM 137
 * (generation), RFF ACW (previous message) and AAS (transport document), FTX ACD (cancellation),
 * AAI (privacy statement Y/N) and HAZ (signalling), QTY ZPO/ZPA (persons and passengers on board),
 * TDT with the naming vessel and MEA with the convoy dimensions, LOC 5/61/92/8 with DTM 133/132
 * for departure, next port of call, route points (passage time in the terminal name) and
 * destination, NAD MS with CTA/COM for the sender and NAD CG for the invoice address, EQD per
 * vessel with its MEA, and EQD CN with EQN for the container matrix. Then one CNI group per
 * consignment with GID groups for the goods items.
 */
public final class ErinotEdifactGenerator implements IErinotGenerator {

    /**
     * Asked once per generateErinot, with the sender id, for the id of the new message.
     */
    private final IMessageIdGenerator messageIdGenerator;
    /**
     * Read once per message, so the generation time of the interchange and the DTM 137 value are
     * the same instant.
     */
    private final Supplier<OffsetDateTime> dateTimeSupplier;
    /**
     * Supplies the digits of the message type, the language of place and goods names, the output
     * format and whether a response contact is written.
     */
    private final MessageVersion messageVersion;

    public ErinotEdifactGenerator(final IMessageIdGenerator messageIdGenerator,
            final Supplier<OffsetDateTime> dateTimeSupplier, final MessageVersion messageVersion) {
        this.messageIdGenerator = messageIdGenerator;
        this.dateTimeSupplier = dateTimeSupplier;
        this.messageVersion = messageVersion;
    }

    /**
     * The id is drawn before any segment is written and serves both as the builder's message
     * reference and as the id of the returned Message, so the two always agree. Nothing is stored
     * here; the caller saves the result.
     */
    @Override
    public Message generateErinot(final ErinotGenerationInput input, final EMessageFunctionCode messageFunctionCode) {
        final String messageId = messageIdGenerator.newMessageId(input.getSenderConfig().getSenderId());
        final CPCargoVoyage voyage = input.getVoyage();
        final CargoVoyage cv = voyage.entity();
        final ELanguage language = messageVersion.getLanguage();
        final OffsetDateTime now = dateTimeSupplier.get();

        final ErinotBuilder builder = new ErinotBuilder(
                "ERI" + messageVersion.getMajorVersion() + messageVersion.getMinorVersion());
        builder.setMessageReferenceNumber(messageId);
        builder.setFunctionCode(messageFunctionCode);
        // Line breaks after segments are asked for only when the version's format is EDIFACT.
        builder.setIncludeCRLF(messageVersion.getMessageFormat() == EMessageFormat.EDIFACT);
        builder.setSenderId(input.getSenderConfig().getSenderId());
        // The recipient id is the provider's user id written as text.
        builder.setRecipientId(String.valueOf(input.getProvider().getGebruikerId()));
        builder.setGenerationDateTime(now);
        builder.setCommonAccessReference(voyage.getCommonAccessReference());

        builder.addDateTime("137", now);
        // A modification or cancellation points back to the message it replaces; a NEW message has
        // no previous id and gets no RFF ACW.
        if (messageFunctionCode != EMessageFunctionCode.NEW) {
            // Casting the array to Object makes it one argument of the varargs call, so the
            // qualifier and the id stay together in one composite element instead of becoming
            // separate elements.
            builder.addSegment("RFF", (Object) new String[] {"ACW", input.getPreviousMessageId()});
        }
        // A transport document that is null or only whitespace is left out.
        if (cv.getTransportDocument() != null && !cv.getTransportDocument().isBlank()) {
            builder.addSegment("RFF", (Object) new String[] {"AAS", cv.getTransportDocument()});
        }
        if (cv.getCancellationInfo() != null) {
            // The cancel reason goes in as a coded element and the cancel text as the free text
            // composite.
            builder.addSegment("FTX", "ACD", null, cv.getCancellationInfo().getCancelReason().toString(),
                    new String[] {cv.getCancellationInfo().getCancelText()});
        }
        // Always written: Y when the sender allows the ERINOT to be forwarded, otherwise N.
        builder.addSegment("FTX", "AAI", null, null,
                new String[] {input.getSenderConfig().isAllowForwardErinot() ? "Y" : "N"});
        if (cv.getSignalling() != null) {
            builder.addSegment("FTX", "HAZ", null, null, new String[] {cv.getSignalling().getRawValue()});
        }
        // Unofficial default value, as in the XML versions
        builder.addSegment("QTY",
                (Object) new String[] {"ZPO", String.valueOf(MoreObjects.firstNonNull(cv.getNbPersons(), 9999))});
        // Passengers are reported only when a count is set; unlike persons they get no default.
        if (cv.getNbPassengers() != null) {
            builder.addSegment("QTY", (Object) new String[] {"ZPA", cv.getNbPassengers().toString()});
        }

        // Transport, route, parties and equipment have to come after the header segments, because
        // every addSegment appends at the end.
        addTransport(builder, voyage, language);
        addSender(builder, input);
        if (cv.getInvoiceAddress() != null) {
            addParty(builder, "CG", cv.getInvoiceAddress());
        }
        // Each vessel of the convoy gets its own EQD, qualified SHP or BR, and its MEA segments
        // follow directly, so they belong to that EQD.
        for (final Vessel vessel : voyage.getCPConvoy().getVessels()) {
            final Hull hull = vessel.getHull();
            builder.addSegment("EQD", IErinotGenerator.getVesselQualifier(vessel),
                    new String[] {hull.getIdentification(), hull.getCodeList().getRawValue()},
                    new String[] {hull.getType().getRpssId()});
            // No air draft is passed, so no HT measurement is written for a vessel. For a single
            // vessel the draught is the convoy draught, otherwise it is the vessel's own.
            addDimensions(builder, vessel.getLengthCm(), vessel.getWidthCm(),
                    IErinotGenerator.getVesselDraughtCm(vessel, voyage), null, hull.getGrossTonnage());
        }
        // Full, empty and no-volume counts are written with the status codes 5, 4 and 6; a size
        // range without a count adds nothing.
        addContainers(builder, "5", cv.getFullContainerNbsOverride());
        addContainers(builder, "4", cv.getEmptyContainerNbsOverride());
        addContainers(builder, "6", cv.getNoVolumeContainerNbsOverride());

        // Consignments are numbered from 1 in the voyage's order. The seagoing flag chooses the
        // dangerous goods code list for every goods item.
        for (final ErinotConsignment eriConsignment : IErinotGenerator.mapToErinot(voyage.getConsignments())) {
            addConsignment(builder, eriConsignment, cv.isSeagoing(), language);
        }
        return new Message(messageVersion.getMessageFormat(), EMessageType.ERINOT, messageId, builder.toString());
    }

    /**
     * Writes the TDT with the voyage number, transport mode, convoy type and naming vessel, and
     * the convoy MEA. The route follows as LOC and DTM pairs: departure 5 with DTM 133, first
     * reporting point 61, every passage point 92, and destination 8 with DTM 132. Each DTM follows
     * the LOC it dates, so the pairs must stay together.
     */
    private static void addTransport(final ErinotBuilder builder, final CPCargoVoyage voyage,
            final ELanguage language) {
        // The naming vessel is read without a null test; ErinotValidator.validateTransport rejects
        // a voyage without one.
        final Hull hull = voyage.namingVessel().getHull();
        builder.addSegment("TDT", "20", voyage.entity().getNumber(),
                new String[] {voyage.entity().getTransportMode().getRawValue()},
                new String[] {voyage.getCPConvoy().getConvoyType().getRpssId()}, null, null, null,
                new String[] {hull.getIdentification(), hull.getCodeList().getRawValue(), null, hull.getName(),
                        voyage.namingVessel().getNationality()});
        final ConvoyDimensions dimensions = voyage.getCPConvoy().getDimensions();
        // Unofficial default value, as in the XML versions
        addDimensions(builder, dimensions.getLengthCm(), dimensions.getWidthCm(),
                MoreObjects.firstNonNull(Numbers.zeroToNull(dimensions.getDraughtCm()), 9999),
                dimensions.getHeightCm(), voyage.getTonnage());

        // Origin and destination go through EriUtils.createPlace with the same limits that
        // consignment places use.
        builder.addPlace("5", EriUtils.createPlace(voyage.getOrigin().getLocation(), language, 17, 70));
        builder.addDateTime("133", voyage.getOrigin().getEtd());
        // The first reporting point is written without a time.
        builder.addPlace("61", createPlace(voyage.entity().getFirstReportingPoint(), language));
        for (final Waypoint point : voyage.getPassagePoints()) {
            // A passage point uses its location's own LOCODE, fairway code and kilometre code,
            // with the name shortened to 17 and its ETA as passage time.
            builder.addPlace("92", new EdiLocation.Builder(point.getLocation().getLoCode())
                    .location(EriUtils.shorten(point.getLocation().getName(language), 17))
                    .passageDateTime(point.getEta())
                    .fairwaySectionCode(point.getLocation().getFwCode())
                    .fairwaySectionHM(point.getLocation().getKmCode())
                    .build());
        }
        builder.addPlace("8", EriUtils.createPlace(voyage.getDestination().getLocation(), language, 17, 70));
        builder.addDateTime("132", voyage.getDestination().getEta());
    }

    /**
     * Builds the LOC of a reporting point from its ISRS code. IsrsCode takes the LOCODE and the
     * fairway section code and hectometre out of that code. The terminal field carries the traffic
     * center id, and the name is shortened to 17.
     */
    private static EdiLocation createPlace(final ReportingPoint reportingPoint, final ELanguage language) {
        final IsrsCode isrsCode = new IsrsCode(reportingPoint.getSrsCode());
        return new EdiLocation.Builder(isrsCode.getLocode())
                .location(EriUtils.shorten(reportingPoint.getName(language), 17))
                .terminalCode(reportingPoint.getTrafficCenterId())
                .fairwaySectionCode(isrsCode.getFairwaySectionCode())
                .fairwaySectionHM(isrsCode.getFairwaySectionHm())
                .build();
    }

    /**
     * Always writes the NAD MS of the sender; the CTA and COM segments follow only for versions
     * that expect a response.
     */
    private void addSender(final ErinotBuilder builder, final ErinotGenerationInput input) {
        addParty(builder, "MS", input.getSenderAddress());
        // The contact is only given when the provider answers the message.
        if (messageVersion.isResponseExpected()) {
            // The COM segments must follow the CTA they belong to: EI carries the EDI mailbox
            // number and EM the formatted email address.
            builder.addSegment("CTA", "IC", new String[] {null, "ERI"});
            builder.addSegment("COM", (Object) new String[] {input.getSenderConfig().getEdiMailboxNumber(), "EI"});
            builder.addSegment("COM", (Object) new String[] {
                EriUtils.formatEmailAddress(input.getSenderConfig().getEmailAddress()), "EM"});
        }
    }

    /**
     * Writes one NAD with the given party function. The null arguments leave their element
     * positions empty, so city, postal code and country stay in their places in the segment.
     */
    private static void addParty(final ErinotBuilder builder, final String function, final Address address) {
        builder.addSegment("NAD", function, new String[] {address.getIdentification()}, null,
                new String[] {address.getOrganization()}, new String[] {address.getStreet()}, address.getCity(), null,
                address.getZipCode(), address.getCountryCode());
    }

    /**
     * Writes up to five MEA AAE segments in the order length, width, draught, air draft and
     * tonnage, with CMT for centimetres and TNE for tonnage. A null value is skipped, so with only
     * a length of 8500 and a width of 950 set, just LN and WD are written.
     */
    private static void addDimensions(final ErinotBuilder builder, final Integer length, final Integer width,
            final Integer draught, final Integer airdraft, final Integer tonnage) {
        addMeasurement(builder, "LN", "CMT", length);
        addMeasurement(builder, "WD", "CMT", width);
        addMeasurement(builder, "DR", "CMT", draught);
        addMeasurement(builder, "HT", "CMT", airdraft);
        addMeasurement(builder, "AAL", "TNE", tonnage);
    }

    private static void addMeasurement(final ErinotBuilder builder, final String dimension, final String unit,
            final Integer value) {
        if (value != null) {
            builder.addSegment("MEA", "AAE", dimension, new String[] {unit, value.toString()});
        }
    }

    /**
     * Writes the three size ranges of one status in the order 20-29, 30-39 and 40 and more, each
     * through the overload below.
     */
    private static void addContainers(final ErinotBuilder builder, final String status,
            final ContainerNumbers numbers) {
        addContainers(builder, EContainerType.RNG_20, status, numbers.getNb2029());
        addContainers(builder, EContainerType.RNG_30, status, numbers.getNb3039());
        addContainers(builder, EContainerType.RNG_40, status, numbers.getNb40EM());
    }

    private static void addContainers(final ErinotBuilder builder, final EContainerType type, final String status,
            final Integer number) {
        // Null and zero both mean that range has no containers. Otherwise an EQD CN with the range
        // code and the status is followed by an EQN with the count, so 3 full containers of 20-29
        // give EQD CN with status 5 and EQN 3.
        if (number != null && number != 0) {
            builder.addSegment("EQD", "CN", null, new String[] {type.getCode()}, null, null, status);
            builder.addSegment("EQN", (Object) new String[] {number.toString()});
        }
    }

    /**
     * Fills one consignment group with the handling code, loading and discharge places and times,
     * cargo sender and receiver when they are set, and one goods item group per goods item.
     */
    private static void addConsignment(final ErinotBuilder builder, final ErinotConsignment eriConsignment,
            final boolean seagoing, final ELanguage language) {
        final Consignment cni = eriConsignment.getConsignment();
        // Discharge maps to LDI and load to LLO; transit and a missing handling both map to T.
        final String handling = cni.getHandling() == null ? "T" : switch (cni.getHandling()) {
            case DISCHARGE -> "LDI";
            case LOAD -> "LLO";
            case TRANSIT -> "T";
        };
        // intValue keeps the number when the voyage passed ErinotValidator, which allows at most
        // 999 consignments.
        final ConsignmentInfo info = builder.addConsignment(eriConsignment.getConsignmentNo().intValue(), handling);
        info.addLoadingPlace(EriUtils.createPlace(cni.getLoadingLocation(), language, 17, 70));
        info.addDischargePlace(EriUtils.createPlace(cni.getDischargeLocation(), language, 17, 70));
        info.addLoadingTime(cni.getLoadingDateTime());
        info.addDischargeTime(cni.getDischargeDateTime());
        final Address sender = cni.getSenderAddress();
        if (sender != null) {
            info.addCargoSender(sender.getEdiMailbox(), sender.getOrganization(), sender.getVatNumber(),
                    sender.getStreet(), sender.getCity());
        }
        final Address recipient = cni.getRecipientAddress();
        if (recipient != null) {
            info.addCargoRecevier(recipient.getEdiMailbox(), recipient.getOrganization(), recipient.getVatNumber(),
                    recipient.getStreet(), recipient.getCity());
        }
        // Goods items are numbered 1, 2, ... within each consignment, and the number starts again
        // at 1 for the next consignment.
        int itemNumber = 1;
        for (final GoodItem good : eriConsignment.getGoodItems()) {
            addGoodsItem(info.addGoodsItemDetails(itemNumber++), good, seagoing, language);
        }
    }

    /**
     * Fills one goods item group. Packages are written only when both the count and the packing
     * type are set. On a seagoing voyage a dangerous good uses code list IMD with its IMO class,
     * otherwise ADN with its ADNR class. Its name goes in free text AAD with the additional info
     * shortened to 70. Other goods put their name, shortened to 70, in AAA together with the
     * additional info. HS code, customs status, weight, volume, hull placement and at most one
     * equipment line follow in both cases.
     */
    private static void addGoodsItem(final GoodsItemDetails gid, final GoodItem good, final boolean seagoing,
            final ELanguage language) {
        if (good.getNbInnerPackages() != null && good.getInnerPackingType() != null) {
            gid.setPackages(good.getNbInnerPackages(), good.getInnerPackingType().getPackId());
        }
        if (good.isDangerousGood()) {
            final DangerousGood dangerousGood = good.getDangerousGood();
            gid.addDangerousGoods(seagoing ? "IMD" : "ADN",
                    seagoing ? dangerousGood.getImoClass() : dangerousGood.getAdnrClass(),
                    dangerousGood.getAdnrClassif(), dangerousGood.getUNNr(),
                    IErinotGenerator.getPackingGroup(dangerousGood));
            gid.addFreeText("AAD", dangerousGood.getName(language), EriUtils.shorten(good.getAdditionalInfo(), 70));
            // Only the digits of the NST code are kept and they are padded to 4, so 81 becomes
            // 0081; a code with no digits gives null.
            gid.addGoodsCode(IErinotGenerator.formatNstCode(dangerousGood.getNstCode(), 4), "NST");
        } else {
            gid.addFreeText("AAA", EriUtils.shorten(good.getNonDangerousGood().getName(language), 70),
                    good.getAdditionalInfo());
            gid.addGoodsCode(IErinotGenerator.formatNstCode(good.getNonDangerousGood().getNstrCode(), 4), "NST");
        }
        gid.addGoodsCode(good.getGood().getHsCode(), "HS");
        gid.addFreeText("CUS", IErinotGenerator.getCustomsStatusCodeErinot(good.getCustomsStatus()),
                good.getCustomsDocRef());
        gid.addMeasurement("G", "KGM", good.getGrossWeightKg());
        gid.addMeasurement("AAW", "MTQ", good.getVolumeM3());
        gid.addPlacement(good.getHull().getIdentification());
        // A container takes precedence over a tank location; a goods item with neither gets no
        // equipment.
        if (good.getContainer() != null) {
            gid.addEquipment("CN", good.getContainer().getNumber(), good.getContainer().getType().getContId(),
                    good.getContainer().getStowageLocation());
        } else if (good.getTankLocation() != null) {
            gid.addEquipment("TA", "NA", "TALL", good.getTankLocation());
        }
    }
}
