/*
 * Hands out ERINOT and PAXLST reporting handlers for a given provider. Each handler gets a fresh
 * MessageExchangeHandler, a message generator from MessageGeneratorFactory and the send config.
 * Unlike the verification handler, the generators here use the injected ID generator and the live
 * DateTimeSupplier, so sent messages get real IDs and times. Nothing is cached: configuration and
 * the sender address are looked up again each time a handler is requested.
 */
package nl.raldarel.bics2.comm.message;

import com.google.common.base.Preconditions;

import nl.raldarel.bics2.comm.config.SendMessageConfig;
import nl.raldarel.bics2.comm.messagedispatcher.ISubjectFormatter;
import nl.raldarel.bics2.comm.messagedispatcher.MessageExchangeHandler;
import nl.raldarel.bics2.common.access.comm.IEriReportingHandler;
import nl.raldarel.bics2.common.access.comm.IErinotReportingHandler;
import nl.raldarel.bics2.common.access.comm.IPaxlstReportingHandler;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IPersonalQueryService;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

public final class EriReportingHandler implements IEriReportingHandler {

  private final IDataTx dataTx;
  private final IConfigQueryService configDataService;
  private final IMessageIdGenerator messageIdGenerator;
  private final ISubjectFormatter defaultSubjectFormatter;
  private final IPersonalQueryService personalQueryService;

  public EriReportingHandler(IDataTx dataTx, IConfigQueryService configDataService,
      IMessageIdGenerator messageIdGenerator, ISubjectFormatter defaultSubjectFormatter,
      IPersonalQueryService personalQueryService) {
    this.dataTx = dataTx;
    this.configDataService = configDataService;
    this.messageIdGenerator = messageIdGenerator;
    this.defaultSubjectFormatter = defaultSubjectFormatter;
    this.personalQueryService = personalQueryService;
  }

  @Override
  public IErinotReportingHandler getErinotReportingHandler(Provider provider) {
    // Throws IllegalArgumentException when the provider does not accept ERINOT, before any part of
    // the handler is built.
    Preconditions.checkArgument(provider.supportsMessageType(EMessageType.ERINOT));

    return new ErinotReportingHandler(createMessageExchangeHandler(), createErinotGenerator(provider), provider,
        getSendMessageConfig(), getSenderAddress());
  }

  private IErinotGenerator createErinotGenerator(Provider provider) {
    return MessageGeneratorFactory.createErinotGenerator(provider, messageIdGenerator, new DateTimeSupplier());
  }

  @Override
  public IPaxlstReportingHandler getPaxlstReportingHandler(Provider provider) {
    // Applies the same guard for PAXLST. Unlike ERINOT, the PAXLST handler gets no sender address.
    Preconditions.checkArgument(provider.supportsMessageType(EMessageType.PAXLST));

    return new PaxlstReportingHandler(createMessageExchangeHandler(), createPaxlstGenerator(provider), provider,
        getSendMessageConfig());
  }

  private PaxlstGenerator createPaxlstGenerator(Provider provider) {
    return MessageGeneratorFactory.createPaxlstGenerator(provider, messageIdGenerator, new DateTimeSupplier());
  }

  private MessageExchangeHandler createMessageExchangeHandler() {
    // Each handler gets its own MessageExchangeHandler, which shares the one IDataTx and the
    // default subject formatter.
    return new MessageExchangeHandler(dataTx, defaultSubjectFormatter);
  }

  private SendMessageConfig getSendMessageConfig() {
    // Loaded through SendMessageConfig.load on every call, so each handler gets the configuration
    // that is current when it is created.
    return SendMessageConfig.load(configDataService);
  }

  private Address getSenderAddress() {
    // Queried for each ERINOT handler, so a changed sender address applies to handlers created
    // afterwards.
    return personalQueryService.getSenderAddress();
  }
}
