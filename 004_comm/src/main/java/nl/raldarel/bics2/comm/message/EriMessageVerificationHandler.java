/*
 * Decides whether replacing a cargo voyage or person extension would change the ERINOT or PAXLST
 * message generated from it. Each check validates both inputs, then generates a message from each
 * with the same generator, sender config and provider, and compares the two message contents. The
 * static ID generator and time supplier pin the message ID and timestamp, so only the payload
 * decides the result.
 */
package nl.raldarel.bics2.comm.message;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import jakarta.inject.Inject;

import java.time.OffsetDateTime;
import java.util.Objects;

import nl.raldarel.bics2.comm.entity.Message;
import nl.raldarel.bics2.comm.eu164.EMessageFunctionCode;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.comm.IEriMessageVerificationService;
import nl.raldarel.bics2.common.access.comm.SenderConfigReadOnly;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public final class EriMessageVerificationHandler implements IEriMessageVerificationService {
  private static final Logger LOG = Log.getLogger();

  // Fixed message ID and time, so that they do not affect the comparison.
  private static final IMessageIdGenerator FIXED_ID_GENERATOR = (String senderId) -> "1";
  /**
   * Captured once at class load, so every message generated here gets the same timestamp, whatever
   * the actual time.
   */
  private static final Supplier<OffsetDateTime> FIXED_TIME_SUPPLIER = Suppliers.ofInstance(OffsetDateTime.now());

  /**
   * Read once in the constructor from the local HomeAccountConfig and reused for every generated
   * message.
   */
  private final SenderConfigReadOnly senderConfig;

  @Inject
  public EriMessageVerificationHandler(IConfigDataService configDataService) {
    senderConfig = configDataService.getLocalConfig(HomeAccountConfig.class).getSenderConfig();
  }

  @Override
  public boolean wouldProduceIdenticalErinot(CPCargoVoyage oldVoyage, CPCargoVoyage newVoyage, Provider provider,
      Address senderAddress) {
    Objects.requireNonNull(oldVoyage);
    Objects.requireNonNull(newVoyage);

    // If either input fails validation the method returns false rather than throwing, so an
    // invalid voyage never counts as identical.
    try {
      ErinotValidator.validate(oldVoyage);
      ErinotValidator.validate(newVoyage);
    } catch (ValidationException e) {
      LOG.info("Invalid cargo voyage: {}", e.getMessage());
      return false;
    }

    // A generator is created per call for the given provider. Provider and senderAddress are not
    // null-checked here.
    IErinotGenerator erinotGenerator =
        MessageGeneratorFactory.createErinotGenerator(provider, FIXED_ID_GENERATOR, FIXED_TIME_SUPPLIER);

    return produceIdenticalMessages(erinotGenerator, oldVoyage, newVoyage, provider, senderAddress);
  }

  @Override
  public boolean wouldProduceIdenticalPaxlst(CPPersonExtension oldExt, CPPersonExtension newExt, Provider provider) {
    Objects.requireNonNull(oldExt);
    Objects.requireNonNull(newExt);

    try {
      PaxlstValidator.validate(oldExt);
      PaxlstValidator.validate(newExt);
    } catch (ValidationException e) {
      LOG.info("Invalid person extension: {}", e.getMessage());
      return false;
    }

    PaxlstGenerator generator =
        MessageGeneratorFactory.createPaxlstGenerator(provider, FIXED_ID_GENERATOR, FIXED_TIME_SUPPLIER);

    return produceIdenticalMessages(generator, oldExt, newExt, provider);
  }

  private boolean produceIdenticalMessages(PaxlstGenerator generator, CPPersonExtension oldExt, CPPersonExtension newExt,
      Provider provider) {
    Message oldMessage = generator.generateNewPaxlst(oldExt, senderConfig, provider);
    Message newMessage = generator.generateNewPaxlst(newExt, senderConfig, provider);
    return equalsOnContent(oldMessage, newMessage);
  }

  private boolean produceIdenticalMessages(IErinotGenerator generator, CPCargoVoyage oldVoyage, CPCargoVoyage newVoyage,
      Provider provider, Address senderAddress) {
    // Both messages are generated with function code NEW and null as the last input argument, so
    // only the voyage differs between the two calls.
    Message oldMessage = generator.generateErinot(
        new ErinotGenerationInput(oldVoyage, senderAddress, senderConfig, provider, null), EMessageFunctionCode.NEW);
    Message newMessage = generator.generateErinot(
        new ErinotGenerationInput(newVoyage, senderAddress, senderConfig, provider, null), EMessageFunctionCode.NEW);
    return equalsOnContent(oldMessage, newMessage);
  }

  private static boolean equalsOnContent(Message oldMessage, Message newMessage) {
    // Compares the generated contents with equals. Message ID and time are equal by construction,
    // so only the payload can differ.
    return oldMessage.getContent().equals(newMessage.getContent());
  }
}
