/*
 * Builds PAXLST messages as XML by filling a JAXB object tree rooted at EXPAXLST, for new,
 * modification and cancellation notices. createPaxlst draws a message id and builds the header
 * with the current time. It then adds the fixed version numbers and EDI mapping, a privacy flag
 * from the sender config, voyage information and the transport section with vessel, locations and
 * persons. Modification and cancellation add the previous message id afterwards. createMessage
 * normalises the strings, marshals the tree to XML and wraps it in a Message whose id is read back
 * from the header.
 */
package nl.raldarel.bics2.comm.message;

import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;

import jakarta.xml.bind.JAXBException;

import java.math.BigInteger;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;

import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.eu164.EMessageFunctionCode;
import nl.raldarel.bics2.comm.messagedispatcher.Providers;
import nl.raldarel.bics2.common.access.comm.SenderConfigReadOnly;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConvoy;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.EPersonType;
import nl.raldarel.bics2.common.entity.file.Person;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.message.EMessageFormat;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.util.type.DateFormatConverter;
import nl.raldarel.bics2.xml.paxlst.EXIdentityDocument;
import nl.raldarel.bics2.xml.paxlst.EXPAXLST;
import nl.raldarel.bics2.xml.paxlst.EXPerson;
import nl.raldarel.bics2.xml.paxlst.LocationType;
import nl.raldarel.bics2.xml.paxlst.MessageIdType;

public final class PaxlstXmlGenerator extends PaxlstGenerator {

	/**
	 * The association-assigned code for the EDI mapping block. The two version strings below are
	 * parsed into BigInteger 1 and 0 for the root element.
	 */
	private static final String ASSOCIATION_ASSIGNED_CODE = "1.0";
	private static final String VERSION_MAJOR = "1";
	private static final String VERSION_MINOR = "0";
	/**
	 * These are the values of the privacy statement, chosen by the sender's allowForwardPaxlst
	 * setting.
	 */
	private static final String FORWARD_ALLOWED = "Y";
	private static final String FORWARD_NOT_ALLOWED = "N";
	/**
	 * The rank type written only for crew members who have a rank.
	 */
	private static final String RANK_TYPE_CREW_MEMBER = "1";

	private final IMessageIdGenerator messageIdGenerator;
	private final Supplier<OffsetDateTime> datetimeSupplier;

	public PaxlstXmlGenerator(final IMessageIdGenerator messageIdGenerator, final Supplier<OffsetDateTime> datetimeSupplier) {
		this.messageIdGenerator = messageIdGenerator;
		this.datetimeSupplier = datetimeSupplier;
	}

	@Override
	public Message generateNewPaxlst(final CPPersonExtension personData, final SenderConfigReadOnly senderConfig, final Provider provider) {
		final EXPAXLST paxlst = createPaxlst(personData, senderConfig, provider, EMessageFunctionCode.NEW);
		return createMessage(paxlst);
	}

	@Override
	public Message generateModificationPaxlst(final CPPersonExtension personData, final SenderConfigReadOnly senderConfig,
			final Provider provider, final String previousMessageId) {
		final EXPAXLST paxlst = createPaxlst(personData, senderConfig, provider, EMessageFunctionCode.MODIFICATION);
		paxlst.setMessageRef(previousMessageId);

		return createMessage(paxlst);
	}

	@Override
	public Message generateCancellationPaxlst(final CPPersonExtension personData, final SenderConfigReadOnly senderConfig,
			final Provider provider, final String previousMessageId) {
		final EXPAXLST paxlst = createPaxlst(personData, senderConfig, provider, EMessageFunctionCode.CANCELLATION);
		paxlst.setMessageRef(previousMessageId);

		return createMessage(paxlst);
	}

	/**
	 * The header is built first because the voyage information reuses its generation time rather
	 * than reading the supplier again.
	 */
	private EXPAXLST createPaxlst(final CPPersonExtension personData, final SenderConfigReadOnly senderConfig, final Provider provider,
			final EMessageFunctionCode function) {
		final String messageId = messageIdGenerator.newMessageId(senderConfig.getSenderId());
		final MessageIdType messageIdType = createMessageIdType(personData, senderConfig, provider, messageId, function);
		final EXPAXLST paxlst = new EXPAXLST();
		paxlst.setVersionMajor(new BigInteger(VERSION_MAJOR));
		paxlst.setVersionMinor(new BigInteger(VERSION_MINOR));
		paxlst.setMessageId(messageIdType);
		paxlst.setEDIMapping(createEDIMapping());
		// "Y" when the sender config allows the list to be forwarded, otherwise "N".
		paxlst.setPrivacyStatement(senderConfig.isAllowForwardPaxlst() ? FORWARD_ALLOWED : FORWARD_NOT_ALLOWED);
		paxlst.setVoyageInformation(createVoyageInfo(messageIdType.getGenerationDateTime()));
		// The provider's PAXLST language selects which language location and terminal names are
		// taken in.
		final ELanguage language = Providers.getMessageVersion(provider, EMessageType.PAXLST).getLanguage();
		paxlst.setTransport(createTransport(personData, language));

		return paxlst;
	}

	/**
	 * The id is taken from the header's message number, so the Message id always matches the
	 * number inside the XML.
	 */
	private static Message createMessage(final EXPAXLST paxlst) {
		final String messageId = paxlst.getMessageId().getMessageNo();
		try {
			// Strings are normalised before marshalling, so the XML text contains the normalised
			// values.
			EriXmlNormalizer.normalizeStringsUnoc(paxlst);
			final String content = EriXml.marshallObject(paxlst);
			return new Message(EMessageFormat.XML, EMessageType.PAXLST, messageId, content);
		} catch (final JAXBException e) {
			// A marshalling failure is rethrown as an unchecked IllegalArgumentException, and no
			// Message is returned.
			throw new IllegalArgumentException(e);
		}
	}

	private static EXPAXLST.VoyageInformation createVoyageInfo(final ZonedDateTime dateTime) {
		final EXPAXLST.VoyageInformation info = new EXPAXLST.VoyageInformation();
		info.setDocumentIssueDate(dateTime);
		return info;
	}

	/**
	 * Assembles the transport details, the locations and the person list. The naming vessel and
	 * the convoy type are both taken from the convoy here.
	 */
	private static EXPAXLST.Transport createTransport(final CPPersonExtension personData, final ELanguage language) {
		final CPCargoVoyage voyage = personData.getCpCargoVoyage();
		final CargoVoyage cv = voyage.entity();
		final CPConvoy convoy = voyage.getCPConvoy();
		final Vessel namingVessel = convoy.namingVessel();
		final VesselType type = convoy.getConvoyType();

		final EXPAXLST.Transport.TransportDetails details = new EXPAXLST.Transport.TransportDetails();
		// The stage qualifier is the fixed code "20" for every message.
		details.setStageQualifier("20");
		details.setVoyageNo(personData.entity().getNumber());
		details.setTransportMode(cv.getTransportMode().getRawValue());
		details.setTransportMeans(type.getRpssId());
		details.setVessel(createVessel(namingVessel));
		details.setVesselName(namingVessel.getHull().getName());
		details.setNationality(namingVessel.getNationality());

		final EXPAXLST.Transport.TransportLocations locations = new EXPAXLST.Transport.TransportLocations();
		locations.setPortOfDeparture(createLocation(voyage.getOrigin().getLocation(), language));
		locations.setPortOfDestination(createLocation(voyage.getDestination().getLocation(), language));
		// A null last port of call makes createLocation return null, so that element stays unset.
		locations.setLastPortOfCall(createLocation(personData.getLastPortOfCall(), language));
		// The first port of call is the very same LocationType object as the destination, not a
		// copy.
		locations.setFirstPortOfCall(locations.getPortOfDestination());
		// Unlike the EDIFACT generator, which sends only the arrival time, this sends both the
		// origin's ETD and the destination's ETA, converted by DateFormatConverter.
		locations.setETD(DateFormatConverter.toJavaTime(voyage.getOrigin().getEtd()));
		locations.setETA(DateFormatConverter.toJavaTime(voyage.getDestination().getEta()));

		final EXPAXLST.Transport transport = new EXPAXLST.Transport();
		transport.setTransportDetails(details);
		transport.setTransportLocations(locations);
		transport.setPersonlist(createPersonList(personData, language));

		return transport;
	}

	private static EXPAXLST.Transport.Personlist createPersonList(final CPPersonExtension personData, final ELanguage language) {
		final EXPAXLST.Transport.Personlist personlist = new EXPAXLST.Transport.Personlist();
		// The person type is computed once from the extension and written on every person in the
		// list.
		final String type = getMessageType(personData.entity().getPersonType()).getPersonType();

		for (final Person person : personData.allPersons()) {
			personlist.getPerson().add(createPerson(person, type, language));
		}

		return personlist;
	}

	/**
	 * Null embarkation or disembarkation ports give null locations. Birth date and document expiry
	 * are set only when present. Place of birth and document number default to "unknown". Each
	 * person gets exactly one identity document.
	 */
	private static EXPerson createPerson(final Person person, final String type, final ELanguage language) {
		final EXPerson p = new EXPerson();
		p.setPersonType(type);
		p.setGivenNames(person.getFirstName());
		p.setFamilyName(person.getSurname());
		p.setNamePrefix(person.getPrefix());
		p.setNationality(person.getNationality() != null ? person.getNationality().getUNCountryCode() : null);
		p.setPortOfEmbarkation(createLocation(person.getEmbarkPort(), language));
		p.setPortOfDisembarkation(createLocation(person.getDisembarkPort(), language));

		// This is the same rule as the EDIFACT generator: a rank only for crew, and only when it
		// is non-empty.
		if (!Strings.isNullOrEmpty(person.getRank()) && person.getPersonExtension().getPersonType() == EPersonType.CREW) {
			p.setRankType(RANK_TYPE_CREW_MEMBER);
			p.setRankName(person.getRank());
		}

		if (person.getDateOfBirth() != null) {
			p.setBirthDate(DateFormatConverter.toJavaLocalDate(person.getDateOfBirth()));
		}
		p.setPlaceOfBirth(getNonEmptyOrDefault(person.getPlaceOfBirth(), "unknown"));

		final EXIdentityDocument doc = new EXIdentityDocument();
		doc.setIdentityDocNr(getNonEmptyOrDefault(person.getIdDocNumber(), "unknown"));
		// A null document type falls back to the inherited ID_DOCUMENT_TYPE_DUMMY before
		// getDocCode maps it.
		doc.setIdentityDocType(getDocCode(MoreObjects.firstNonNull(person.getIdDocType(), ID_DOCUMENT_TYPE_DUMMY)));

		if (person.getIdDocExpDate() != null) {
			doc.setIdentityDocExpireDate(DateFormatConverter.toJavaLocalDate(person.getIdDocExpDate()));
		}

		final EXPerson.Documents docs = new EXPerson.Documents();
		docs.getIdentityDocument().add(doc);
		p.setDocuments(docs);
		return p;
	}

	/**
	 * The XML VesselType is fully qualified because the refdata VesselType is imported under the
	 * same simple name.
	 */
	private static nl.raldarel.bics2.xml.paxlst.VesselType createVessel(final Vessel namingVessel) {
		final nl.raldarel.bics2.xml.paxlst.VesselType vessel = new nl.raldarel.bics2.xml.paxlst.VesselType();
		vessel.setVesselId(namingVessel.getHull().getIdentification());
		vessel.setVesselIDType(namingVessel.getHull().getCodeList().getRawValue());
		return vessel;
	}

	/**
	 * Returns null for a null location. The name is shortened to 17 characters and the terminal
	 * name to 70 through EriUtils.shorten, while the codes are copied unchanged.
	 */
	private static LocationType createLocation(final Location location, final ELanguage language) {

		if (location == null) {
			return null;
		}
		final String name = EriUtils.shorten(location.getName(language), 17);
		final String terminalName = EriUtils.shorten(location.getTerm(language), 70);

		final LocationType lt = new LocationType();
		lt.setLocode(location.getLoCode());
		lt.setLocationName(name);
		lt.setTerminalCode(location.getTermCode());
		lt.setTerminalName(terminalName);
		lt.setFairwaySectionCode(location.getFwCode());
		lt.setFairwayHectometre(location.getKmCode());

		return lt;
	}

	/**
	 * Reads the time supplier once and converts it to a ZonedDateTime for the generation time. The
	 * function code string is parsed into a BigInteger, and the common access reference becomes
	 * the common denominator.
	 */
	private MessageIdType createMessageIdType(final CPPersonExtension personExtension, final SenderConfigReadOnly senderConfig,
			final Provider provider,
			final String messageId, final EMessageFunctionCode function) {

		final MessageIdType messageIdType = new MessageIdType();
		messageIdType.setSenderId(senderConfig.getSenderId());
		messageIdType.setReceiverId(String.valueOf(provider.getGebruikerId()));
		messageIdType.setGenerationDateTime(DateFormatConverter.toJavaTime(datetimeSupplier.get()));
		messageIdType.setMessageType(getMessageType(personExtension.entity().getPersonType()).getCode());
		messageIdType.setMessageFunction(new BigInteger(function.getCode()));
		messageIdType.setMessageNo(messageId);
		messageIdType.setCommonDenominator(personExtension.getCommonAccessReference());
		return messageIdType;
	}

	/**
	 * These fixed values describe UNOC syntax version 2 and the UN PAXLST directory D.05A that
	 * this XML maps to.
	 */
	private static EXPAXLST.EDIMapping createEDIMapping() {
		final EXPAXLST.EDIMapping ediMapping = new EXPAXLST.EDIMapping();
		ediMapping.setSyntax("UNOC");
		ediMapping.setSyntaxVersion("2");
		ediMapping.setMessageType("PAXLST");
		ediMapping.setMessageVersion("D");
		ediMapping.setMessageRelease("05A");
		ediMapping.setMessageControllingAgency("UN");
		ediMapping.setAssociationAssignedCode(ASSOCIATION_ASSIGNED_CODE);
		return ediMapping;
	}
}
