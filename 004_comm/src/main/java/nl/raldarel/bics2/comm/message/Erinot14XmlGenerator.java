/*
 * Builds ERINOT version 1.4 XML messages from a voyage and its sender and provider data, and reads
 * such XML back. generateErinot draws a fresh message id and builds the header with the injected
 * clock. buildErinot then fills a JAXB EXERINOT tree with safety data, transport, addresses,
 * barges, container counts and consignments, using the provider's configured language for names.
 * For any function code other than NEW, the previous message id becomes the reference. The tree is
 * normalized, marshalled to text and wrapped in a Message. The id generator and clock are the only
 * instance state, and all builder helpers are static.
 */
package nl.raldarel.bics2.comm.message;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableSet;

import jakarta.xml.bind.JAXBException;

import java.io.Reader;
import java.math.BigInteger;
import java.time.OffsetDateTime;

import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.eu164.EMessageFunctionCode;
import nl.raldarel.bics2.comm.eu164.erinot.EContainerType;
import nl.raldarel.bics2.comm.messagedispatcher.Providers;
import nl.raldarel.bics2.common.access.comm.SenderConfigReadOnly;
import nl.raldarel.bics2.common.convoy.ConvoyDimensions;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.file.CancellationInfo;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.Consignment;
import nl.raldarel.bics2.common.entity.file.Container;
import nl.raldarel.bics2.common.entity.file.ContainerNumbers;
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
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.IsrsCode;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.util.Numbers;
import nl.raldarel.bics2.common.util.type.DateFormatConverter;
import nl.raldarel.bics2.xml.erinot14.CommsContactType;
import nl.raldarel.bics2.xml.erinot14.ContactType;
import nl.raldarel.bics2.xml.erinot14.ContainerStowageType;
import nl.raldarel.bics2.xml.erinot14.EXERINOT;
import nl.raldarel.bics2.xml.erinot14.HandlingType;
import nl.raldarel.bics2.xml.erinot14.LocationType;
import nl.raldarel.bics2.xml.erinot14.MessageIdType;
import nl.raldarel.bics2.xml.erinot14.NameAddressType;
import nl.raldarel.bics2.xml.erinot14.ObjectFactory;
import nl.raldarel.bics2.xml.erinot14.SplitGoodsPlacementType;
import nl.raldarel.bics2.xml.erinot14.TransportDimensionsType;
import nl.raldarel.bics2.xml.erinot14.VesselType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The two injected collaborators are read only by generateErinot and createMessageIdType; every
 * other helper works only on its arguments.
 */
public final class Erinot14XmlGenerator implements IErinotGenerator
{
	/**
	 * Written into each message as BigInteger and compared by isErinot14.
	 */
	public final static int VERSION_MAJOR = 1;
	public final static int VERSION_MINOR = 4;
	/**
	 * Classpath path of the schema that readErinot passes to EriXml.unmarshal.
	 */
	private final static String ERINOT_XSD = "/ERINOT_SRS_V1_4.xsd";

	/**
	 * Called once per generateErinot, so updates and cancellations also get a new message number
	 * of their own.
	 */
	private final IMessageIdGenerator messageIdGenerator;
	/**
	 * Read once per message for the header's generation time; injecting it lets tests fix the
	 * time.
	 */
	private final Supplier<OffsetDateTime> dateTimeSupplier;

	private static final Logger LOG = LoggerFactory.getLogger(Erinot14XmlGenerator.class);

	public Erinot14XmlGenerator(IMessageIdGenerator messageIdGenerator, Supplier<OffsetDateTime> dateTimeSupplier)
	{
		this.messageIdGenerator = messageIdGenerator;
		this.dateTimeSupplier = dateTimeSupplier;
	}

	/**
	 * True only for exactly 1.4; for example, 1.3 or 2.4 both return false.
	 */
	public static boolean isErinot14(int majorVersion, int minorVersion)
	{
		return (majorVersion == VERSION_MAJOR) && (minorVersion == VERSION_MINOR);
	}

	@Override
	public Message generateErinot(ErinotGenerationInput input, EMessageFunctionCode messageFunctionCode)
	{
		// The same id is used both as MessageNo in the header and as the returned Message's id, so
		// the two always match.
		String messageId = messageIdGenerator.newMessageId(input.getSenderConfig().getSenderId());

		MessageIdType messageIdType = createMessageIdType(input, messageFunctionCode, messageId);

		EXERINOT erinot = buildErinot(input, messageIdType);

		// Every non-NEW code sets the reference to input.getPreviousMessageId(), which is passed
		// on as given without a null check here.
		if (messageFunctionCode != EMessageFunctionCode.NEW)
		{
			erinot.setMessageRef(input.getPreviousMessageId());
		}

		return formatMessage(messageId, erinot);
	}

	private static EXERINOT buildErinot(ErinotGenerationInput input, MessageIdType messageIdType)
	{
		// The language comes from the provider's ERINOT message version and is used for every
		// location, goods and shipping name below.
		final ELanguage language = Providers.getMessageVersion(input.getProvider(), EMessageType.ERINOT).getLanguage();

		var erinot = new EXERINOT();

		erinot.setVersionMajor(BigInteger.valueOf(VERSION_MAJOR));
		erinot.setVersionMinor(BigInteger.valueOf(VERSION_MINOR));
		erinot.setMessageId(messageIdType);
		erinot.setEDIMapping(createEDIMapping());
		erinot.setSafetyExplanation(createSafetyExplanation(input.getVoyage().entity()));

		// Logged at info level despite the [DEBUG] tag, so it appears in normal logs.
		LOG.info("[DEBUG] Erinot14XmlGenerator - privacyStatement from senderConfig = {}",
				input.getSenderConfig().isAllowForwardErinot());
		// The privacy statement is the sender's forward-permission flag copied as is.
		erinot.setPrivacyStatement(input.getSenderConfig().isAllowForwardErinot());

		setTransportDocRefItNotNull(input, erinot);

		erinot.setTransport(createTransport(input.getVoyage(), language));
		erinot.setMessageSenderAddress(createSenderAddress(input.getSenderConfig(), input.getProvider(), input.getSenderAddress()));

		setCancellationInfoIfNotNull(input, erinot);
		setInvoiceAddressIfNotNull(input, erinot);

		// Barges are always set, even as an empty list when the convoy has no vessels. The
		// container matrix and consignments helpers return null when there is nothing to report,
		// which leaves those elements out.
		erinot.setBarges(createBarges(input.getVoyage()));
		erinot.setContainerMatrixes(createContainerMatrices(input.getVoyage()));
		erinot.setConsignments(createConsignments(input.getVoyage(), language));
		return erinot;
	}

	private static void setTransportDocRefItNotNull(ErinotGenerationInput input, EXERINOT erinot)
	{
		// A null or blank reference leaves the element unset; for example, "  " is skipped because
		// isBlank is true.
		String transportDocRef = input.getVoyage().entity().getTransportDocument();

		if ((transportDocRef != null) && !transportDocRef.isBlank())
		{
			erinot.setTransportDocRef(transportDocRef);
		}
	}

	private static void setCancellationInfoIfNotNull(ErinotGenerationInput input, EXERINOT erinot)
	{
		CancellationInfo cancellationInfo = input.getVoyage().entity().getCancellationInfo();
		if (cancellationInfo != null)
		{
			// Reads the cancellation info a second time from the entity; it is the same object
			// that was null-checked above.
			erinot.setCancellationInfo(createCancellationInfo(input.getVoyage().entity().getCancellationInfo()));
		}
	}

	private static void setInvoiceAddressIfNotNull(ErinotGenerationInput input, EXERINOT erinot)
	{
		Address invoiceAddress = input.getVoyage().entity().getInvoiceAddress();
		if (invoiceAddress != null)
		{
			erinot.setAgentInvoiceAddress(createAgentInvoiceAddress(invoiceAddress));
		}
	}

	private static Message formatMessage(String messageId, EXERINOT erinot)
	{
		try
		{
			// Runs before marshall, so the text produced reflects any string changes the
			// normalizer makes to the tree in place.
			EriXmlNormalizer.normalizeStringsUnoa(erinot);
			String content = marshall(erinot);
			return new Message(EMessageFormat.XML, EMessageType.ERINOT, messageId, content);
		}
		catch (JAXBException e)
		{
			// The JAXB failure is rethrown unchecked, so generateErinot declares no checked
			// exception. Other runtime exceptions, such as Preconditions failures, pass through
			// this block untouched.
			throw new IllegalArgumentException(e);
		}
	}

	private static EXERINOT.Consignments createConsignments(CPCargoVoyage voyage, ELanguage language)
	{
		// With no consignments, null is returned and the Consignments element is omitted rather
		// than written empty.
		if (voyage.getConsignments().isEmpty())
		{
			return null;
		}

		var consignments = new EXERINOT.Consignments();

		// The seagoing flag is read once per voyage and decides the regulation and class of every
		// dangerous good in every consignment.
		boolean seagoing = voyage.entity().isSeagoing();
		// mapToErinot decides the consignment numbering and the goods items grouped under each
		// consignment; this loop keeps its order.
		for (ErinotConsignment eriConsignment : IErinotGenerator.mapToErinot(voyage.getConsignments()))
		{
			consignments.getConsignment().add(createConsignment(eriConsignment, seagoing, language));
		}
		return consignments;
	}

	private static EXERINOT.Consignments.Consignment createConsignment(ErinotConsignment eriConsignment,
			boolean seagoing, ELanguage language)
	{
		Consignment cni = eriConsignment.getConsignment();
		var exCni = new ObjectFactory().createEXERINOTConsignmentsConsignment();

		// The sequence number comes from the mapping, not from the loop position.
		exCni.setSequenceNo(eriConsignment.getConsignmentNo());
		exCni.setDepartureTime(DateFormatConverter.toJavaTime(cni.getLoadingDateTime()));
		exCni.setPortOfLoading(createLocation(cni.getLoadingLocation(), language));
		exCni.setArrivalTime(DateFormatConverter.toJavaTime(cni.getDischargeDateTime()));
		exCni.setPortOfDischarge(createLocation(cni.getDischargeLocation(), language));

		// Receiver and sender are optional. When present, they go through createNameAddressCni,
		// which still enforces the non-empty identification and organization checks.
		if (cni.getRecipientAddress() != null)
		{
			exCni.setCargoReceiver(createNameAddressCni("ST", cni.getRecipientAddress()));
		}

		if (cni.getSenderAddress() != null)
		{
			exCni.setCargoSender(createNameAddressCni("SF", cni.getSenderAddress()));
		}

		// A null handling status becomes HandlingType.T in createHandlingType.
		exCni.setCargoHandling(createHandlingType(cni.getHandling()));
		exCni.setGoodsItems(createGoodItems(eriConsignment.getGoodItems(), seagoing, language));

		return exCni;
	}

	private static EXERINOT.Consignments.Consignment.GoodsItems createGoodItems(Iterable<GoodItem> goods,
			boolean seagoing, ELanguage language)
	{
		var goodsItems = new EXERINOT.Consignments.Consignment.GoodsItems();
		// Numbering restarts at 1 for each consignment, so three goods give GoodsItemNo 1, 2 and
		// 3.
		int gidNo = 1;
		for (GoodItem good : goods)
		{
			goodsItems.getGoodsItem().add(createGoodItem(good, gidNo, seagoing, language));
			gidNo++;
		}
		return goodsItems;
	}

	private static EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem createGoodItem(GoodItem good, int gidNo,
			boolean seagoing, ELanguage language)
	{
		var goodsItem = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem();

		goodsItem.setGoodsItemNo(BigInteger.valueOf(gidNo));

		// Package count and type are written only together; if either is null, both are left out.
		if (good.getNbInnerPackages() != null && good.getInnerPackingType() != null)
		{
			goodsItem.setNumberOfPackages(BigInteger.valueOf(good.getNbInnerPackages()));
			goodsItem.setTypeOfPackages(good.getInnerPackingType().getPackId());
		}

		goodsItem.setAdditionalInfo(createAdditionalInfo(good));

		// Exactly one of dangerous goods info or plain goods description is set, chosen by
		// isDangerousGood.
		if (good.isDangerousGood())
		{
			goodsItem.setDangerousGoodsInfo(createDangerousGoodsInfo(good, seagoing, language));
		}
		else
		{
			goodsItem.setGoodsDescription(createNonDangerousGoodsDescription(good, language));
		}

		// Each goods item gets exactly one placement.
		goodsItem.getGoodSplitGoodsPlacements().add(createGoodSplitGoodsPlacement(good));
		return goodsItem;
	}

	private static EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodSplitGoodsPlacements createGoodSplitGoodsPlacement(
			GoodItem good)
	{

		// Weight and volume are also copied into any container stowage below, so the two always
		// carry the same figures.
		SplitGoodsPlacementType sgp = new SplitGoodsPlacementType();
		sgp.setPlacement(createVesselType(good.getHull()));
		sgp.setWeight(good.getGrossWeightKg());
		sgp.setVolume(good.getVolumeM3());

		EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodSplitGoodsPlacements placement = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodSplitGoodsPlacements();
		placement.setSplitGoodsPlacement(sgp);

		Container container = good.getContainer();
		// A container takes precedence over a tank location. If neither is present, the placement
		// has only the split-goods part and no stowage.
		if (container != null)
		{
			ContainerStowageType containerStowage = new ContainerStowageType();
			containerStowage.setContainerIdentificationCode(container.getNumber());
			containerStowage.setContainerType(container.getType().getContId());
			containerStowage.setStowageLocation(container.getStowageLocation());
			containerStowage.setWeight(good.getGrossWeightKg());
			containerStowage.setVolume(good.getVolumeM3());
			containerStowage.setInertGas(good.isInertGas());


			// Only ESTIMATED and VERIFIED fill a weight field; any other type leaves both empty.
			// The gross weight object is dereferenced without a null check.
			if (container.getGrossWeight().getType() == EGrossWeightType.ESTIMATED)
			{
				containerStowage.setEstimatedGrossWeight(container.getGrossWeight().getWeightKg());
			}
			else if (container.getGrossWeight().getType() == EGrossWeightType.VERIFIED)
			{
				containerStowage.setVerifiedGrossMass(container.getGrossWeight().getWeightKg());
			}

			placement.getContainerStowage().add(containerStowage);
		}
		else if (good.getTankLocation() != null)
		{
			ContainerStowageType containerStowage = new ContainerStowageType();
			// Tank cargo uses the fixed id "NA" and type "TALL", with the tank location standing
			// in as the stowage location.
			containerStowage.setContainerIdentificationCode("NA");
			containerStowage.setContainerType("TALL");
			containerStowage.setStowageLocation(good.getTankLocation());
			containerStowage.setWeight(good.getGrossWeightKg());
			containerStowage.setVolume(good.getVolumeM3());
			containerStowage.setInertGas(good.isInertGas());

			placement.getContainerStowage().add(containerStowage);
		}
		return placement;
	}

	private static EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo createDangerousGoodsInfo(
			GoodItem good, boolean seagoing, ELanguage language)
	{
		DangerousGood dangerousGood = good.getDangerousGood();
		EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo info = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo();
		var goods = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.DangerousGoodsInfo.DangerousGoods();
		// Seagoing selects "IMD" with the IMO class; otherwise "ADN" with the ADNR class is used.
		// The additional classification is always taken from the ADNR field.
		goods.setRegulation(seagoing ? "IMD" : "ADN");
		goods.setClassification(seagoing ? dangerousGood.getImoClass() : dangerousGood.getAdnrClass());
		goods.setAdditionalClassification(dangerousGood.getAdnrClassif());
		goods.setUNNumber(dangerousGood.getUNNr());
		goods.setPackingGroup(IErinotGenerator.getPackingGroup(dangerousGood));
		// The NST code is passed through formatNstCode with width 4, as is done for non-dangerous
		// goods.
		goods.setNSTCode(IErinotGenerator.formatNstCode(dangerousGood.getNstCode(), 4));
		goods.setHSCode(dangerousGood.getHsCode());
		info.setDangerousGoods(goods);
		info.setProperShippingName(dangerousGood.getName(language));
		// The technical name is never left null: it is an empty string without additional info,
		// otherwise that info cut to 70 characters by EriUtils.shorten.
		if (good.getAdditionalInfo() == null)
		{
			info.setTechnicalName("");
		}

		else
		{
			info.setTechnicalName(EriUtils.shorten(good.getAdditionalInfo(), 70));
		}
		// The limited-quantity flag is the item's exemption from signalling.
		info.setLimitedQuantity(good.isExemptFromSignalling());
		info.setNetWeight(BigInteger.valueOf(good.getGrossWeightKg()));
		return info;
	}

	private static EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodsDescription createNonDangerousGoodsDescription(
			GoodItem good, ELanguage language)
	{
		var desc = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.GoodsDescription();
		// The free remark is written unshortened, while the goods name below is cut to 70
		// characters.
		desc.setGoodsFreeRemark(good.getAdditionalInfo());
		NonDangerousGood nonDangerousGood = good.getNonDangerousGood();
		desc.setGoodsName(EriUtils.shorten(nonDangerousGood.getName(language), 70));
		desc.setNSTCode(IErinotGenerator.formatNstCode(nonDangerousGood.getNstrCode(), 4));
		desc.setHSCode(nonDangerousGood.getHsCode());
		return desc;
	}

	private static EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.AdditionalInfo createAdditionalInfo(GoodItem good)
	{
		EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.AdditionalInfo info = new EXERINOT.Consignments.Consignment.GoodsItems.GoodsItem.AdditionalInfo();

		// "D" marks dangerous goods and "N" all others. The HS code comes from good.getGood() for
		// both kinds.
		info.setTypeOfGood(good.isDangerousGood() ? "D" : "N");
		info.setHSCode(good.getGood().getHsCode());
		info.setCustomsStatus(IErinotGenerator.getCustomsStatusCodeErinot(good.getCustomsStatus()));
		info.setCustomsRefNo(good.getCustomsDocRef());
		return info;
	}

	private static HandlingType createHandlingType(ECargoStatus status)
	{
		// A missing status is reported as transit, the same as TRANSIT.
		if (status == null)
		{
			return HandlingType.T;
		}

		// This switch expression has no default, so adding an ECargoStatus constant makes it fail
		// to compile until a mapping is added.
		return switch (status)
		{
			case DISCHARGE -> HandlingType.LDI;
			case LOAD -> HandlingType.LLO;
			case TRANSIT -> HandlingType.T;
		};
	}

	private static EXERINOT.ContainerMatrixes createContainerMatrices(CPCargoVoyage voyage)
	{
		var cm = new EXERINOT.ContainerMatrixes();

		// Nine possible rows: full ("5"), empty ("4") and no-volume ("6") counts, each in three
		// size ranges. For example, only 3 full 20-29 containers gives a single row RNG_20 / "5" /
		// 3.
		ContainerNumbers fullContainers = voyage.entity().getFullContainerNbsOverride();
		addContainers(cm, EContainerType.RNG_20, "5", fullContainers.getNb2029());
		addContainers(cm, EContainerType.RNG_30, "5", fullContainers.getNb3039());
		addContainers(cm, EContainerType.RNG_40, "5", fullContainers.getNb40EM());

		ContainerNumbers emptyContainers = voyage.entity().getEmptyContainerNbsOverride();
		addContainers(cm, EContainerType.RNG_20, "4", emptyContainers.getNb2029());
		addContainers(cm, EContainerType.RNG_30, "4", emptyContainers.getNb3039());
		addContainers(cm, EContainerType.RNG_40, "4", emptyContainers.getNb40EM());

		ContainerNumbers noVolumeContainers = voyage.entity().getNoVolumeContainerNbsOverride();
		addContainers(cm, EContainerType.RNG_20, "6", noVolumeContainers.getNb2029());
		addContainers(cm, EContainerType.RNG_30, "6", noVolumeContainers.getNb3039());
		addContainers(cm, EContainerType.RNG_40, "6", noVolumeContainers.getNb40EM());

		// Null when all nine counts were null or zero, which omits the element.
		if (cm.getContainerMatrix().isEmpty())
		{
			return null;
		}

		return cm;
	}

	private static void addContainers(EXERINOT.ContainerMatrixes cm, EContainerType type, String contStatus,
			Integer number)
	{
		// Null and zero counts both add no row.
		if (number != null && number != 0)
		{
			var m = new EXERINOT.ContainerMatrixes.ContainerMatrix();
			m.setContRange(type.getCode());
			m.setContStatus(contStatus);
			m.setNumber(number);
			cm.getContainerMatrix().add(m);
		}
	}

	private static EXERINOT.Barges createBarges(CPCargoVoyage voyage)
	{
		var barges = new EXERINOT.Barges();

		// One barge per convoy vessel, in the order the convoy returns them.
		for (Vessel vessel : voyage.getCPConvoy().getVessels())
		{
			barges.getBarge().add(createBarge(vessel, voyage));
		}
		return barges;
	}

	private static EXERINOT.Barges.Barge createBarge(Vessel vessel, CPCargoVoyage voyage)
	{
		var barge = new EXERINOT.Barges.Barge();

		barge.setBargeId(createVesselType(vessel.getHull()));
		barge.setBargeType(vessel.getHull().getType().getRpssId());
		barge.setBargeName(vessel.getHull().getName());
		barge.setEquipmentType(IErinotGenerator.getVesselQualifier(vessel));
		barge.setBargeDimensions(createTransportDimensions(vessel, voyage));
		// A null total power leaves the element unset instead of failing in BigInteger.valueOf.
		barge.setTotalPower(vessel.getHull().getTotalPower() == null ? null
				: BigInteger.valueOf(vessel.getHull().getTotalPower()));
		barge.setAlternativeFuelInstallation(createAlternativeFuelInstallation(vessel.getHull()));
		return barge;
	}

	private static EXERINOT.Barges.Barge.AlternativeFuelInstallation createAlternativeFuelInstallation(Hull hull)
	{
		ImmutableSet<EPropulsionSystem> propulsionSystems = hull.getPropulsionSystems();
		// An empty set omits the element. Otherwise all six flags are written by membership, so a
		// set holding only other systems yields an installation with every flag false.
		if (propulsionSystems.isEmpty())
		{
			return null;
		}

		var installation = new EXERINOT.Barges.Barge.AlternativeFuelInstallation();
		installation.setLNG(propulsionSystems.contains(EPropulsionSystem.LNG));
		installation.setCNG(propulsionSystems.contains(EPropulsionSystem.CNG));
		installation.setMET(propulsionSystems.contains(EPropulsionSystem.MET));
		installation.setCH2(propulsionSystems.contains(EPropulsionSystem.CH2));
		installation.setLH2(propulsionSystems.contains(EPropulsionSystem.LH2));
		installation.setBAT(propulsionSystems.contains(EPropulsionSystem.BAT));
		return installation;
	}

	private static TransportDimensionsType createTransportDimensions(Vessel vessel, CPCargoVoyage voyage)
	{
		TransportDimensionsType dim = new TransportDimensionsType();

		// These are the single vessel's dimensions; the convoy-wide figures come from the overload
		// that takes only the voyage.
		dim.setLength(vessel.getLengthCm());
		dim.setWidth(vessel.getWidthCm());
		// Draught depends on both vessel and voyage, as computed by getVesselDraughtCm.
		dim.setDraught(IErinotGenerator.getVesselDraughtCm(vessel, voyage));

		Hull hull = vessel.getHull();
		// Tonnage is set only when the hull's gross tonnage is known.
		if (hull.getGrossTonnage() != null)
		{
			dim.setTonnage(hull.getGrossTonnage());
		}
		return dim;
	}

	private static VesselType createVesselType(Hull hull)
	{
		VesselType vesselType = new VesselType();
		vesselType.setVesselId(hull.getIdentification());
		// The code list's raw value names the scheme that the identification belongs to.
		vesselType.setVesselIdType(hull.getCodeList().getRawValue());
		vesselType.setMMSI(hull.getMmsi());
		return vesselType;
	}

	private static EXERINOT.AgentInvoiceAddress createAgentInvoiceAddress(Address invoiceAddress)
	{
		var aid = new EXERINOT.AgentInvoiceAddress();
		// The invoice address uses party function "CG" and must pass the same checks as every
		// other name and address.
		aid.setNameAddress(createNameAddress("CG", invoiceAddress));
		return aid;
	}

	private static EXERINOT.MessageSenderAddress createSenderAddress(SenderConfigReadOnly senderConfig,
			Provider provider, Address senderAddress)
	{
		var msa = new EXERINOT.MessageSenderAddress();
		msa.setNameAddress(createNameAddress("MS", senderAddress));
		// The contact block is added only when the provider's ERINOT version expects a response.
		// It then holds two channels: the EDI mailbox under "EI" and the formatted email under
		// "EM".
		if (Providers.getMessageVersion(provider, EMessageType.ERINOT).isResponseExpected())
		{
			ContactType ct = new ContactType();
			ct.setContactInformation("ERI");
			ct.getCommsContact().add(createCommsContact("EI", senderConfig.getEdiMailboxNumber()));
			ct.getCommsContact().add(createCommsContact("EM", EriUtils
					.formatEmailAddress(senderConfig.getEmailAddress())));
			msa.setContact(ct);
		}
		return msa;
	}

	private static NameAddressType createNameAddress(String partyFunction, Address address)
	{
		// Throws IllegalArgumentException when identification or organization is null or empty.
		// formatMessage does not catch it, so it ends generateErinot.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(address.getIdentification()));
		Preconditions.checkArgument(!Strings.isNullOrEmpty(address.getOrganization()));

		NameAddressType nad = new NameAddressType();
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

	// CNI contains a trader id, so different EDI mailbox id
	private static NameAddressType createNameAddressCni(String partyFunction, Address address)
	{
		NameAddressType nad = createNameAddress(partyFunction, address);
		// Replaces the party id after validation, so the identification must still be non-empty
		// even though the EDI mailbox is what gets written.
		nad.setPartyId(address.getEdiMailbox());
		return nad;
	}

	private static CommsContactType createCommsContact(String channel, String value)
	{
		var cc = new CommsContactType();
		cc.setCommsChannel(channel);
		cc.setCommsNo(value);
		return cc;
	}

	private static EXERINOT.Transport createTransport(CPCargoVoyage voyage, ELanguage language)
	{
		var transport = new EXERINOT.Transport();
		transport.setTransportDetails(createTransportDetails(voyage));
		transport.setTransportDimensions(createTransportDimensions(voyage));
		transport.setTransportLocations(createTransportLocations(voyage, language));

		return transport;
	}

	private static EXERINOT.Transport.TransportLocations createTransportLocations(CPCargoVoyage voyage,
			ELanguage language)
	{
		CargoVoyage cv = voyage.entity();

		var locs = new EXERINOT.Transport.TransportLocations();
		// Departure and destination come from the voyage's origin and destination waypoints; the
		// next port of call is the entity's first reporting point.
		locs.setPortOfDeparture(createLocation(voyage.getOrigin().getLocation(), language));
		locs.setPortOfDestination(createLocation(voyage.getDestination().getLocation(), language));
		ReportingPoint firstReportingPoint = cv.getFirstReportingPoint();
		locs.setNextPortOfCall(createLocation(firstReportingPoint, language));

		// Route points follow the passage-point order, each paired with its ETA.
		for (Waypoint point : voyage.getPassagePoints())
		{
			locs.getRoutePoints().add(createRoutepoint(point.getLocation(), point.getEta(), language));
		}

		locs.setETD(DateFormatConverter.toJavaTime(voyage.getOrigin().getEtd()));
		locs.setETA(DateFormatConverter.toJavaTime(voyage.getDestination().getEta()));
		return locs;
	}

	private static EXERINOT.Transport.TransportLocations.RoutePoints createRoutepoint(Location location,
			OffsetDateTime eta, ELanguage language)
	{
		EXERINOT.Transport.TransportLocations.RoutePoints rp = new EXERINOT.Transport.TransportLocations.RoutePoints();
		rp.setRoutePoint(createLocation(location, language));
		rp.setRoutePointPassageTime(DateFormatConverter.toJavaTime(eta));
		return rp;
	}

	private static LocationType createLocation(ReportingPoint frp, ELanguage language)
	{
		// The reporting point's SRS code is parsed into an IsrsCode, which supplies the locode and
		// fairway section and hectometre. The name is cut to 17 characters.
		IsrsCode isrsCode = new IsrsCode(frp.getSrsCode());
		var lt = new LocationType();
		lt.setLocode(isrsCode.getLocode());
		lt.setLocationName(EriUtils.shorten(frp.getName(language), 17));
		lt.setObjectCode(frp.getTrafficCenterId());
		lt.setFairwaySectionCode(isrsCode.getFairwaySectionCode());
		lt.setFairwayHectometre(isrsCode.getFairwaySectionHm());
		return lt;
	}

	private static LocationType createLocation(Location loc, ELanguage language)
	{
		var lt = new LocationType();
		lt.setLocode(loc.getLoCode());
		// The location name is cut to 17 characters and the terminal name to 70, matching the
		// other overload's name limit.
		lt.setLocationName(EriUtils.shorten(loc.getName(language), 17));
		lt.setObjectCode(loc.getTermCode());
		lt.setTerminalName(EriUtils.shorten(loc.getTerm(language), 70));
		lt.setFairwaySectionCode(loc.getFwCode());
		lt.setFairwayHectometre(loc.getKmCode());
		return lt;
	}

	private static EXERINOT.Transport.TransportDetails createTransportDetails(CPCargoVoyage voyage)
	{
		EXERINOT.Transport.TransportDetails details = new EXERINOT.Transport.TransportDetails();
		// The stage qualifier is fixed at "20" in every message.
		details.setStageQualifier("20");
		details.setVoyageNo(voyage.entity().getNumber());
		details.setTransportMode(voyage.entity().getTransportMode().getRawValue());
		details.setTransportMeans(voyage.getCPConvoy().getConvoyType().getRpssId());

		VesselType vessel = new VesselType();
		// Identity, names and nationality come from the naming vessel alone; the other convoy
		// vessels appear only under barges.
		Vessel namingVessel = voyage.namingVessel();
		vessel.setVesselId(namingVessel.getHull().getIdentification());
		vessel.setVesselIdType(namingVessel.getHull().getCodeList().getRawValue());
		vessel.setMMSI(namingVessel.getHull().getMmsi());

		details.setVessel(vessel);
		details.setVesselName(namingVessel.getHull().getName());
		details.setPreviousVesselName(namingVessel.getHull().getPreviousName());
		details.setNationality(namingVessel.getNationality());
		// Previous nationality is null when absent, otherwise its UN country code.
		details.setPreviousNationality(namingVessel.getHull().getPreviousNationality() == null ? null
				: namingVessel.getHull().getPreviousNationality().getUNCountryCode());

		return details;
	}

	private static TransportDimensionsType createTransportDimensions(CPCargoVoyage voyage)
	{
		var result = new TransportDimensionsType();
		// Tonnage is the voyage total, while length, width, draught and air draft describe the
		// whole convoy.
		result.setTonnage(voyage.getTonnage());

		// Draught passes through zeroToNull and then firstNonNull, so a null or 0 draught becomes
		// 9999, while 250 stays 250.
		ConvoyDimensions dimensions = voyage.getCPConvoy().getDimensions();
		result.setLength(dimensions.getLengthCm());
		result.setWidth(dimensions.getWidthCm());

		// Unofficial default value
		result.setDraught(MoreObjects.firstNonNull(Numbers.zeroToNull(dimensions.getDraughtCm()), 9999));

		result.setAirdraft(dimensions.getHeightCm());
		return result;
	}

	private static EXERINOT.SafetyExplanation createSafetyExplanation(CargoVoyage cargoVoyage)
	{
		var safetyExplanation = new EXERINOT.SafetyExplanation();
		// Signalling is null-safe: a missing value leaves the element empty instead of throwing.
		String signalling = cargoVoyage.getSignalling() == null ? null : cargoVoyage.getSignalling().getRawValue();
		safetyExplanation.setSignalling(signalling);

		// Unofficial default value
		safetyExplanation.setPersonsOnBoard(MoreObjects.firstNonNull(cargoVoyage.getNbPersons(), 9999));

		// Persons on board above falls back to 9999 when null, but the passenger count is passed
		// through as is, null included.
		safetyExplanation.setPassengersOnBoard(cargoVoyage.getNbPassengers());
		safetyExplanation.setEmergencyPhoneNumber(cargoVoyage.getEmergencyPhoneNumber());
		return safetyExplanation;
	}

	private static EXERINOT.CancellationInfo createCancellationInfo(final nl.raldarel.bics2.common.entity.file.CancellationInfo cancellationInfo)
	{
		var erinotCancellationInfo = new EXERINOT.CancellationInfo();

		// The reason is written via toString, and the cancel text is added as the single entry of
		// the list.
		erinotCancellationInfo.setCancelReason(cancellationInfo.getCancelReason().toString());
		erinotCancellationInfo.getCancelText().add(cancellationInfo.getCancelText());

		return erinotCancellationInfo;
	}

	private static EXERINOT.EDIMapping createEDIMapping()
	{
		var ediMapping = new EXERINOT.EDIMapping();

		// These EDI mapping values are constant, so every generated message carries the same
		// block.
		ediMapping.setSyntax("UNOA");
		ediMapping.setSyntaxVersion("2");
		ediMapping.setMessageType("IFTDGN");
		ediMapping.setMessageVersion("D");
		ediMapping.setMessageRelease("98B");
		ediMapping.setMessageControllingAgency("UN");
		ediMapping.setAssociationAssignedCode("ERI14");

		return ediMapping;
	}

	private MessageIdType createMessageIdType(ErinotGenerationInput input, EMessageFunctionCode messageFunctionCode,
			String messageId)
	{
		var messageIdType = new MessageIdType();
		messageIdType.setSenderId(input.getSenderConfig().getSenderId());
		// The receiver id is the provider's gebruikerId written as a decimal string.
		messageIdType.setReceiverId(String.valueOf(input.getProvider().getGebruikerId()));
		messageIdType.setGenerationDateTime(DateFormatConverter.toJavaTime(dateTimeSupplier.get()));
		messageIdType.setMessageType("VES");
		messageIdType.setMessageNo(messageId);
		// The function code string is parsed as BigInteger; a non-numeric code throws
		// NumberFormatException.
		messageIdType.setMessageFunction(new BigInteger(messageFunctionCode.getCode()));
		// The common denominator is the voyage's common access reference.
		messageIdType.setCommonDenominator(input.getVoyage().getCommonAccessReference());
		return messageIdType;
	}

	public static EXERINOT readErinot(Reader reader) throws JAXBException
	{
		// Unmarshals with the bundled schema path; JAXB failures reach the caller as
		// JAXBException.
		return EriXml.unmarshal(reader, EXERINOT.class, ERINOT_XSD);
	}


	public static String marshall(EXERINOT erinot) throws JAXBException
	{
		// formatMessage also uses this, after normalization.
		return EriXml.marshallObject(erinot);
	}

}
