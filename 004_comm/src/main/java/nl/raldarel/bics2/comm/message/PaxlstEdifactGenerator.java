/*
 * Builds PAXLST person-list messages in EDIFACT form for one provider, as a new, modification or
 * cancellation notice. Each public method takes a fresh message id from the injected id generator
 * and primes a PaxlstBuilder with that id and a function code. buildPaxlst then fills in the
 * sender, recipient, transport, ports and persons, and formatMessage wraps the builder's text in a
 * Message tagged with this instance's format. The plain-or-stream choice is fixed at construction
 * and decides only two things: whether CRLF line ends are asked for, and which format the Message
 * carries.
 */
package nl.raldarel.bics2.comm.message;

import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.base.Supplier;

import java.time.LocalDate;
import java.time.OffsetDateTime;

import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.eu164.EMessageFunctionCode;
import nl.raldarel.bics2.comm.eu164.EdiLocation;
import nl.raldarel.bics2.comm.eu164.paxlst.PaxlstBuilder;
import nl.raldarel.bics2.comm.eu164.paxlst.PersonDetails;
import nl.raldarel.bics2.comm.messagedispatcher.Providers;
import nl.raldarel.bics2.common.access.comm.SenderConfigReadOnly;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.EPersonType;
import nl.raldarel.bics2.common.entity.file.Person;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.message.EMessageFormat;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.VesselType;

public final class PaxlstEdifactGenerator extends PaxlstGenerator {

	private final IMessageIdGenerator messageIdGenerator;
	private final Supplier<OffsetDateTime> datetimeSupplier;
	/**
	 * EDIFACT_STREAM or EDIFACT. It is used both to stamp each Message and to turn CRLF output on
	 * for plain EDIFACT only.
	 */
	private final EMessageFormat messageFormat;

	/**
	 * MessageGeneratorFactory passes true for a provider whose PAXLST format is EDIFACT_STREAM,
	 * and false for every other format that is not XML.
	 */
	public PaxlstEdifactGenerator(final IMessageIdGenerator messageIdGenerator, final Supplier<OffsetDateTime> datetimeSupplier,
			final boolean edifactStream) {
		this.messageIdGenerator = messageIdGenerator;
		this.datetimeSupplier = datetimeSupplier;
		messageFormat = edifactStream ? EMessageFormat.EDIFACT_STREAM : EMessageFormat.EDIFACT;
	}

	@Override
	public Message generateNewPaxlst(final CPPersonExtension personData, final SenderConfigReadOnly senderConfig, final Provider provider) {
		// The id is drawn before building, so the same value becomes the builder's reference
		// number and the returned Message id.
		final String messageId = messageIdGenerator.newMessageId(senderConfig.getSenderId());
		final PaxlstBuilder builder = createPaxlstBuilder(messageId, EMessageFunctionCode.NEW);
		final String paxlst = buildPaxlst(personData, senderConfig, provider, builder);
		return formatMessage(paxlst, messageId);
	}

	@Override
	public Message generateModificationPaxlst(final CPPersonExtension personData, final SenderConfigReadOnly senderConfig,
			final Provider provider, final String previousMessageId) {
		final String messageId = messageIdGenerator.newMessageId(senderConfig.getSenderId());
		final PaxlstBuilder builder = createPaxlstBuilder(messageId, EMessageFunctionCode.MODIFICATION);
		// Only modification and cancellation set this reference to the earlier message. A new
		// notice leaves it unset.
		builder.setMessageReference(previousMessageId);

		final String paxlst = buildPaxlst(personData, senderConfig, provider, builder);
		return formatMessage(paxlst, messageId);
	}

	@Override
	public Message generateCancellationPaxlst(final CPPersonExtension personData, final SenderConfigReadOnly senderConfig,
			final Provider provider, final String previousMessageId) {
		final String messageId = messageIdGenerator.newMessageId(senderConfig.getSenderId());
		final PaxlstBuilder builder = createPaxlstBuilder(messageId, EMessageFunctionCode.CANCELLATION);
		// As with a modification, the cancellation still carries the full body built from
		// personData, not just the reference to the earlier message.
		builder.setMessageReference(previousMessageId);
		final String paxlst = buildPaxlst(personData, senderConfig, provider, builder);

		return formatMessage(paxlst, messageId);
	}

	private PaxlstBuilder createPaxlstBuilder(final String messageId, final EMessageFunctionCode messageFunctionCode) {
		final PaxlstBuilder builder = new PaxlstBuilder();
		builder.setMessageReferenceNumber(messageId);
		builder.setFunctionCode(messageFunctionCode);
		// CRLF output is asked for only when the format is EDIFACT. A stream-format instance
		// passes false.
		builder.setIncludeCRLF(messageFormat == EMessageFormat.EDIFACT);
		return builder;
	}

	private String buildPaxlst(final CPPersonExtension personData, final SenderConfigReadOnly senderConfig, final Provider provider,
			final PaxlstBuilder builder) {
		// The supplier is read once here. The generation timestamp and the notification date (its
		// local date) therefore come from the same instant.
		final OffsetDateTime now = datetimeSupplier.get();
		builder.setSenderId(senderConfig.getSenderId());
		// The recipient is the provider's numeric user id, written as a string.
		builder.setRecipientId(String.valueOf(provider.getGebruikerId()));
		builder.setGenerationDateTime(now);

		final CPCargoVoyage voyage = personData.getCpCargoVoyage();
		final CargoVoyage cv = voyage.entity();
		builder.setCommonAccessReference(personData.getCommonAccessReference());
		// The message type is derived from the person type of the extension by the inherited
		// getMessageType.
		builder.setMessageType(getMessageType(personData.entity().getPersonType()));
		builder.setNotificationDate(now.toLocalDate());
		// The naming vessel supplies the hull identity, name and nationality. The convoy type
		// supplies the RPSS id that goes into the transport details.
		final Vessel namingVessel = voyage.namingVessel();
		final Hull hull = namingVessel.getHull();
		final VesselType type = voyage.getCPConvoy().getConvoyType();

		builder.setDetailsOfTransport(personData.entity().getNumber(), cv.getTransportMode().getRawValue(), type.getRpssId());
		builder.setTransportIdentification(hull.getIdentification(), hull.getCodeList().getRawValue(), hull.getName(),
				namingVessel.getNationality());

		builder.setArrivalTime(voyage.getDestination().getEta());
		// The language comes from the provider's PAXLST message version and selects which language
		// the location names are taken in.
		final ELanguage language = Providers.getMessageVersion(provider, EMessageType.PAXLST).getLanguage();

		builder.setPortOfDeparture(createPlace(voyage.getOrigin().getLocation(), language));
		// The last port of call comes from the person data, not from the voyage's origin or
		// destination.
		builder.setLastPortOfCall(createPlace(personData.getLastPortOfCall(), language));
		builder.setPortOfArrival(createPlace(voyage.getDestination().getLocation(), language));

		// One PersonDetails block is added per person, in the order allPersons returns them.
		for (final Person person : personData.allPersons()) {
			addPerson(builder, person, language);
		}

		return builder.toString();
	}

	private Message formatMessage(final String message, final String messageId) {
		return new Message(messageFormat, EMessageType.PAXLST, messageId, message);
	}

	/**
	 * Rank is written only for crew with a non-empty rank. Nationality and the embarkation and
	 * disembarkation ports are skipped when null. An empty place of birth or document number
	 * becomes "unknown", and a null document type falls back to ID_DOCUMENT_TYPE_DUMMY.
	 */
	private static void addPerson(final PaxlstBuilder builder, final Person person, final ELanguage language) {
		final PersonDetails details = builder.addPersonDetails();
		details.setName(person.getSurname(), person.getFirstName(), person.getPrefix());

		if (person.getPersonExtension().getPersonType() == EPersonType.CREW && !Strings.isNullOrEmpty(person.getRank())) {
			details.setRank(person.getRank());
		}

		details.setDateOfBirth(toLocalDate(person.getDateOfBirth()));
		if (person.getNationality() != null) {
			details.setNationality(person.getNationality().getUNCountryCode());
		}
		if (person.getEmbarkPort() != null) {
			details.addPortOfEmbarkation(createPlace(person.getEmbarkPort(), language));
		}
		if (person.getDisembarkPort() != null) {
			details.addPortOfDisembarkation(createPlace(person.getDisembarkPort(), language));
		}
		details.addPlaceOfBirth(getNonEmptyOrDefault(person.getPlaceOfBirth(), "unknown"));

		details.addTravelDocumentDetails(getDocCode(MoreObjects.firstNonNull(person.getIdDocType(), ID_DOCUMENT_TYPE_DUMMY)),
				getNonEmptyOrDefault(person.getIdDocNumber(), "unknown"),
				toLocalDate(person.getIdDocExpDate()));
	}

	/**
	 * Null-safe conversion, so a missing birth or expiry date reaches the builder as null rather
	 * than throwing.
	 */
	private static LocalDate toLocalDate(final OffsetDateTime instant) {
		return instant == null ? null : instant.toLocalDate();
	}

	/**
	 * These are the same 17 and 70 limits that PaxlstXmlGenerator applies to a location's name and
	 * terminal name.
	 */
	private static EdiLocation createPlace(final Location location, final ELanguage language) {
		return EriUtils.createPlace(location, language, 17, 70);
	}
}
