/*
 * Collects the header data and the persons of a PAXLST and writes them through the MessageBuilder
 * hooks. Setters only store values, and the EDIWritable from createMessage reads all fields when
 * it is written, so the order in which setters are called does not affect the output order. Some
 * calls do depend on order: messageType must be set before addPersonDetails, and
 * setDetailsOfTransport must run before setTransportIdentification. Optional parts whose field is
 * null are passed as null entries.
 */
package nl.raldarel.bics2.comm.eu164.paxlst;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.comm.edifact.EdifactNormalizer;
import nl.raldarel.bics2.comm.edifact.Segment;
import nl.raldarel.bics2.comm.eu164.EDateTimeFormat;
import nl.raldarel.bics2.comm.eu164.EMessageFunctionCode;
import nl.raldarel.bics2.comm.eu164.EdiLocation;
import nl.raldarel.bics2.comm.eu164.MessageBuilder;
import nl.raldarel.bics2.comm.eu164.erinot.SegmentBuilder;
import nl.raldarel.bics2.comm.message.PaxlstGenerator.EPaxlstMessageType;

import org.milyn.smooks.edi.EDIWritable;
import org.milyn.smooks.edi.unedifact.model.r41.UNB41;
import org.milyn.smooks.edi.unedifact.model.r41.types.MessageIdentifier;

/**
 * Builds a PAXLST as EDIFACT D.05A message in the UNOC character set: BGM with the list type, RFF
 * ACW (previous message), DTM 137 (notification date), TDT with the vessel, LOC 5/125/87 (departure,
 * last port of call, arrival) with DTM 232 (arrival time), a group per person and CNT 42 (number of
 * persons).
 */
public final class PaxlstBuilder extends MessageBuilder {

    /**
     * Written in the order they were added, and counted for CNT 42 when the message is written.
     */
    private final List<PersonDetails> persons = new ArrayList<>();
    private EMessageFunctionCode functionCode;
    /**
     * When null, no RFF ACW segment is produced.
     */
    private String messageReference;
    /**
     * Read by addPersonDetails for the party qualifier and by the BGM, so it must be set before
     * both.
     */
    private EPaxlstMessageType messageType;
    private LocalDate notificationDate;
    /**
     * The eight TDT elements. Index 7 is filled by setTransportIdentification, which throws
     * NullPointerException if this array does not yet exist.
     */
    private Object[] detailsOfTransport;
    private OffsetDateTime arrivalTime;
    private EdiLocation portOfDeparture;
    private EdiLocation lastPortOfCall;
    private EdiLocation portOfArrival;

    public void setFunctionCode(final EMessageFunctionCode functionCode) {
        this.functionCode = functionCode;
    }

    /**
     * @param messageReference the id of the message this one modifies or cancels
     */
    public void setMessageReference(final String messageReference) {
        this.messageReference = messageReference;
    }

    public void setMessageType(final EPaxlstMessageType messageType) {
        this.messageType = messageType;
    }

    public void setNotificationDate(final LocalDate notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setDetailsOfTransport(final String voyageNumber, final String transportMode,
            final String transportMeans) {
        // Slots 4 to 7 start null. Calling this method again replaces the array and discards any
        // transport identification set earlier.
        this.detailsOfTransport = new Object[] {"20", voyageNumber, new String[] {transportMode},
            new String[] {transportMeans}, null, null, null, null};
    }

    public void setTransportIdentification(final String vesselId, final String codeList, final String vesselName,
            final String nationality) {
        // The components are vessel id, code list, an empty component, vessel name and
        // nationality.
        detailsOfTransport[7] = new String[] {vesselId, codeList, null, vesselName, nationality};
    }

    public void setArrivalTime(final OffsetDateTime arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setPortOfDeparture(final EdiLocation port) {
        this.portOfDeparture = port;
    }

    public void setLastPortOfCall(final EdiLocation port) {
        this.lastPortOfCall = port;
    }

    public void setPortOfArrival(final EdiLocation port) {
        this.portOfArrival = port;
    }

    /**
     * @return the details of a new person, written in the order of adding
     */
    public PersonDetails addPersonDetails() {
        // The qualifier is copied when the person is created, so changing messageType later does
        // not affect persons already added.
        final PersonDetails person = new PersonDetails(messageType.getPersonType());
        persons.add(person);
        return person;
    }

    static EDIWritable createPlace(final String qualifier, final EdiLocation place) {
        // Gives null rather than a segment when there is no place, the same convention
        // createMessage uses for its optional RFF and DTM entries.
        return place == null ? null : SegmentBuilder.createPlaceLocationIdentification(qualifier, place);
    }

    @Override
    protected String normalize(final String rawValue) {
        // Reduces values to UNOC, in line with the UNOC syntax passed in createHeader.
        return EdifactNormalizer.normalizeUnoc(rawValue);
    }

    @Override
    protected boolean includeUnaSegment() {
        // A UNA is requested, whereas ErinotBuilder requests none.
        return true;
    }

    @Override
    protected EDIWritable createMessage() {
        // The lambda reads every field at write time, so setters called after createMessage still
        // take effect.
        return (writer, delimiters) -> {
            // The list type code and the message id each go in their own composite, followed by
            // the function code.
            Segment.write(writer, delimiters, "BGM", new String[] {messageType.getCode()},
                    new String[] {getMessageId()}, functionCode.getCode());
            // This argument order fixes the segment order. persons is passed as a list of writable
            // groups, and CNT uses persons.size() at write time, so three addPersonDetails calls
            // give CNT+42:3.
            Segment.writeAll(writer, delimiters,
                    messageReference == null ? null
                            : new Segment("RFF", (Object) new String[] {"ACW", messageReference}),
                    notificationDate == null ? null : new Segment("DTM", (Object) new String[] {"137",
                        EDateTimeFormat.DATE.format(notificationDate), EDateTimeFormat.DATE.getCode()}),
                    new Segment("TDT", detailsOfTransport), createPlace("5", portOfDeparture),
                    createPlace("125", lastPortOfCall), createPlace("87", portOfArrival),
                    arrivalTime == null ? null : new Segment("DTM", (Object) new String[] {"232",
                        EDateTimeFormat.DATE_TIME.format(arrivalTime), EDateTimeFormat.DATE_TIME.getCode()}),
                    persons, new Segment("CNT", (Object) new String[] {"42", Integer.toString(persons.size())}));
        };
    }

    @Override
    protected MessageIdentifier createMessageId() {
        final MessageIdentifier id = new MessageIdentifier();
        id.setId("PAXLST");
        id.setVersionNum("D");
        id.setReleaseNum("05A");
        id.setControllingAgencyCode("UN");
        // The association code is fixed here, whereas ErinotBuilder takes its code from its
        // constructor.
        id.setAssociationAssignedCode("1.0");
        return id;
    }

    @Override
    protected UNB41 createHeader() {
        // Passes UNOC and 2, consistent with normalize.
        return createHeader("UNOC", "2");
    }
}
