package nl.raldarel.bics2.comm.message;

import com.google.common.base.Supplier;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.comm.messagedispatcher.MessageVersion;
import nl.raldarel.bics2.comm.messagedispatcher.Providers;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.refdata.Provider;

/**
 * Static factory only; the private constructor keeps it from being instantiated.
 */
public final class MessageGeneratorFactory {

	private MessageGeneratorFactory() {
	}

	/**
	 * Creates a {@link IErinotGenerator}.
	 * 
	 * @param provider
	 *            The provider used to determine which type of generator will be created.
	 * @param messageIdGenerator
	 *            the message id generator
	 * @param dateTimeSupplier
	 *            the time provider
	 * @return the created {@link IErinotGenerator}
	 */
	public static IErinotGenerator createErinotGenerator(final Provider provider, final IMessageIdGenerator messageIdGenerator,
			final Supplier<OffsetDateTime> dateTimeSupplier) {

		// The generator is chosen from the message version configured for this provider and
		// ERINOT, so changing provider configuration changes the output format.
		final MessageVersion messageVersion = Providers.getMessageVersion(provider, EMessageType.ERINOT);
		switch (messageVersion.getMessageFormat()) {

		case XML:
			// Version 1.3 is tested first. Any other XML version, recognised as 1.4 or not, falls
			// back to the 1.4 generator.
			if (Erinot13XmlGenerator.isErinot13(messageVersion.getMajorVersion(), messageVersion.getMinorVersion())) {
				return new Erinot13XmlGenerator(messageIdGenerator, dateTimeSupplier);
			} else if (Erinot14XmlGenerator.isErinot14(messageVersion.getMajorVersion(), messageVersion.getMinorVersion())) {
				return new Erinot14XmlGenerator(messageIdGenerator, dateTimeSupplier);
			} else {
				return new Erinot14XmlGenerator(messageIdGenerator, dateTimeSupplier);
			}

		// Every non-XML format goes to the EDIFACT generator, which receives the whole version.
		default:
			return new ErinotEdifactGenerator(messageIdGenerator, dateTimeSupplier, messageVersion);
		}
	}

	/**
	 * Creates a {@link PaxlstGenerator}.
	 * 
	 * @param provider
	 *            the provider to determine which type of generator will be created
	 * @param messageIdGenerator
	 *            the message id generator
	 * @param dateTimeSupplier
	 *            the time provider
	 * @return the created {@link PaxlstGenerator}
	 */
	public static PaxlstGenerator createPaxlstGenerator(final Provider provider, final IMessageIdGenerator messageIdGenerator,
			final Supplier<OffsetDateTime> dateTimeSupplier) {
		final MessageVersion msgVersion = Providers.getMessageVersion(provider, EMessageType.PAXLST);

		switch (msgVersion.getMessageFormat()) {
		case XML:
			return new PaxlstXmlGenerator(messageIdGenerator, dateTimeSupplier);
		// Only EDIFACT_STREAM sets the stream flag. Every other non-XML format gets plain EDIFACT.
		case EDIFACT_STREAM:
			return new PaxlstEdifactGenerator(messageIdGenerator, dateTimeSupplier, true);
		default:
			return new PaxlstEdifactGenerator(messageIdGenerator, dateTimeSupplier, false);
		}

	}
}
