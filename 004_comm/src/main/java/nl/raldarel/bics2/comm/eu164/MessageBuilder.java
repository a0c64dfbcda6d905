package nl.raldarel.bics2.comm.eu164;

import java.io.IOException;
import java.io.StringWriter;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;
import org.milyn.smooks.edi.unedifact.model.r41.UNB41;
import org.milyn.smooks.edi.unedifact.model.r41.UNEdifactMessage41;
import org.milyn.smooks.edi.unedifact.model.r41.UNH41;
import org.milyn.smooks.edi.unedifact.model.r41.UNT41;
import org.milyn.smooks.edi.unedifact.model.r41.UNZ41;
import org.milyn.smooks.edi.unedifact.model.r41.types.DateTime;
import org.milyn.smooks.edi.unedifact.model.r41.types.MessageIdentifier;
import org.milyn.smooks.edi.unedifact.model.r41.types.Party;
import org.milyn.smooks.edi.unedifact.model.r41.types.SyntaxIdentifier;

/**
 * This class is the root base for all EU 164 messages. It generates
 * UNEdifactMessage elements.
 *
 * <p>
 * {@code MessageBuilder} defines the structure of building messages and is a
 * Template method pattern. The individual messages that
 * implement this class only need to build the message to define the specific
 * message contents.
 * </p>
 */
public abstract class MessageBuilder {
  /**
   * Limit for the reference written into the UNB, UNH, UNT and UNZ segments.
   */
  private static final int SHORT_MESSAGE_ID_LENGTH = 14;

  private String messageId;
  private OffsetDateTime dateTime;
  private String senderId;
  private String recipientId;
  private String commonReference;
  private boolean includeCRLF;

  public final void setSenderId(String senderId) {
    this.senderId = senderId;
  }

  public final void setRecipientId(String recipientId) {
    this.recipientId = recipientId;
  }

  public final void setGenerationDateTime(OffsetDateTime dateTime) {
    this.dateTime = dateTime;
  }

  /**
   * Sets the message reference number for this inner message.
   *
   * @param messageId
   *          message reference; at most its first 14 characters are used in
   *          the header and trailer segments.
   */
  public final void setMessageReferenceNumber(String messageId) {
    this.messageId = messageId;
  }

  public final void setCommonAccessReference(String reference) {
    this.commonReference = reference;
  }

  /**
   * Sets whether a line break is added at the end of each segment.
   * 
   * @param includeCRLF
   */
  public final void setIncludeCRLF(boolean includeCRLF) {
    this.includeCRLF = includeCRLF;
  }

  protected final UNB41 createHeader(String identifier,
      String versionNumber) {
    UNB41 header = new UNB41();
    header.setSyntaxIdentifier(createSyntaxIdentifier(identifier, versionNumber));
    header.setSender(createParty(senderId));
    header.setRecipient(createParty(recipientId));
    header.setDate(createDateTime(dateTime));
    // Uses the same shortened id as the UNH, UNT and UNZ segments, so the control references
    // match.
    header.setControlRef(getShortMessageId());
    return header;
  }

  private static SyntaxIdentifier createSyntaxIdentifier(String identifier, String versionNumber) {
    SyntaxIdentifier si = new SyntaxIdentifier();
    si.setId(identifier);
    si.setVersionNum(versionNumber);
    return si;
  }

  /**
   * The date and time keep the offset of the given value; they are not converted to UTC. A null
   * value, such as an unset generation time, throws NullPointerException.
   */
  private static DateTime createDateTime(OffsetDateTime dt) {
    DateTime d = new DateTime();
    d.setDate(dt.format(DateTimeFormatter.ofPattern("yyMMdd")));
    d.setTime(dt.format(DateTimeFormatter.ofPattern("HHmm")));
    return d;
  }

  private static Party createParty(String id) {
    Party party = new Party();
    party.setId(id);
    return party;
  }

  protected final String getMessageId() {
    return messageId;
  }

  /**
   * Throws NullPointerException if no message reference was set. A 20-character id keeps only its
   * first 14 characters; shorter ids are returned as they are.
   */
  protected final String getShortMessageId() {
    if (messageId.length() <= SHORT_MESSAGE_ID_LENGTH) {
      return messageId;
    } else {
      return messageId.substring(0, SHORT_MESSAGE_ID_LENGTH);
    }
  }

  /**
   * Builds the interchange with its header, the message and the trailers.
   *
   * @return the interchange to write
   */
  private EdifactInterchange build() {
    EdifactInterchange interchange = new EdifactInterchange();
    // Calls the subclass hook, which is expected to delegate to createHeader(identifier,
    // versionNumber) with its syntax values.
    interchange.setInterchangeHeader(createHeader());

    UNEdifactMessage41 message = new UNEdifactMessage41();
    message.setMessageHeader(createMessageHeader(getShortMessageId(), createMessageId(), commonReference));

    // The message body is built before counting, so the trailer count covers exactly the segments
    // written.
    EDIWritable msg = createMessage();
    message.setMessage(msg);
    UNT41 messageTrailer = new UNT41();
    messageTrailer.setMessageRefNum(getShortMessageId());
    // the UNH and UNT segments are counted as well
    messageTrailer.setSegmentCount(2 + SegmentCounter.countSegments(msg));
    message.setMessageTrailer(messageTrailer);
    interchange.setMessage(message);

    UNZ41 interchangeTrailer = new UNZ41();
    // An interchange always carries exactly one message.
    interchangeTrailer.setControlCount(1);
    interchangeTrailer.setControlRef(getShortMessageId());

    interchange.setInterchangeTrailer(interchangeTrailer);

    return interchange;
  }
  
  @Override
  public final String toString() {
    StringWriter writer = new StringWriter();
    try {
      // Routes value normalization to the subclass while keeping the shared delimiter setup and
      // line-break choice.
      Delimiters delimiters = new CustomDelimiters(includeCRLF) {
        @Override
        public String normalize(String rawValue) {
          return MessageBuilder.this.normalize(rawValue);
        }
      };
      build().write(writer, delimiters, includeUnaSegment());
    } catch (IOException e) {
      // Writing to a StringWriter does not itself raise IOException, so one here is treated as an
      // impossible state.
      throw new AssertionError(e);
    }
    return writer.toString();
  }

  protected abstract String normalize(String rawValue);

  protected abstract boolean includeUnaSegment();

  protected abstract EDIWritable createMessage();

  protected abstract MessageIdentifier createMessageId();

  protected abstract UNB41 createHeader();

  private static UNH41 createMessageHeader(String messageRefNum, MessageIdentifier messageId, String reference) {
    UNH41 unh = new UNH41();
    unh.setMessageRefNum(messageRefNum);
    unh.setMessageIdentifier(messageId);
    unh.setCommonAccessRef(reference);
    return unh;
  }

  @SafeVarargs
  protected static <E> List<E> newList(E... elements) {
    List<E> list = new ArrayList<E>();
    for (E element : elements) {
      if (element != null) {
        list.add(element);
      }
    }
    return list;
  }

}
