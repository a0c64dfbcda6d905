/*
 * Collects the parts of an ERINOT and turns them into an IFTDGN message whose envelope,
 * normalization and header come from the MessageBuilder hooks it overrides. Callers set the
 * function code, add header segments and add consignments, which in turn collect goods items.
 * Nothing is written until the EDIWritable from createMessage runs, so all state is read at that
 * moment, and writing twice, as counting does, gives the same output. Consignments are always
 * written after every header segment, whatever order the calls were made in.
 */
package nl.raldarel.bics2.comm.eu164.erinot;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.comm.edifact.EdifactNormalizer;
import nl.raldarel.bics2.comm.edifact.Segment;
import nl.raldarel.bics2.comm.eu164.EDateTimeFormat;
import nl.raldarel.bics2.comm.eu164.EMessageFunctionCode;
import nl.raldarel.bics2.comm.eu164.EdiLocation;
import nl.raldarel.bics2.comm.eu164.MessageBuilder;

import org.milyn.smooks.edi.EDIWritable;
import org.milyn.smooks.edi.unedifact.model.r41.UNB41;
import org.milyn.smooks.edi.unedifact.model.r41.types.MessageIdentifier;

/**
 * Builds an ERINOT as EDIFACT IFTDGN D.98B message in the UNOA character set: BGM, then the
 * header segments in the order they are added, then one segment group 6 per consignment.
 */
public final class ErinotBuilder extends MessageBuilder {

    /**
     * Header segments after BGM, in the order they were added. addPlace and addDateTime skip null
     * input instead of adding empty segments.
     */
    private final List<EDIWritable> segments = new ArrayList<>();
    private final List<ConsignmentInfo> consignments = new ArrayList<>();
    /**
     * Placed in the UNH message identifier by createMessageId.
     */
    private final String associationAssignedCode;
    /**
     * Must be set before the message is written; the BGM line dereferences it and fails on null.
     */
    private EMessageFunctionCode functionCode;

    /**
     * @param associationAssignedCode the ERI version of the message, e.g. ERI13
     */
    public ErinotBuilder(final String associationAssignedCode) {
        this.associationAssignedCode = associationAssignedCode;
    }

    public void setFunctionCode(final EMessageFunctionCode functionCode) {
        this.functionCode = functionCode;
    }

    /**
     * Adds a header segment; an element is a String, a String[] of components or null.
     */
    public void addSegment(final String tag, final Object... elements) {
        segments.add(new Segment(tag, elements));
    }

    /**
     * Adds a place (LOC); nothing for no place.
     */
    public void addPlace(final String qualifier, final EdiLocation place) {
        if (place != null) {
            segments.add(SegmentBuilder.createPlaceLocationIdentification(qualifier, place));
        }
    }

    /**
     * Adds a date and time (DTM) in short format; nothing for no time.
     */
    public void addDateTime(final String qualifier, final OffsetDateTime dateTime) {
        if (dateTime != null) {
            segments.add(SegmentBuilder.createDateTimePeriod(qualifier, dateTime, EDateTimeFormat.DATE_TIME_SHORT));
        }
    }

    /**
     * @param handlingInstructions the handling code of the cargo (HAN)
     */
    public ConsignmentInfo addConsignment(final int sequenceNumber, final String handlingInstructions) {
        // Each consignment keeps its own segment group 6, which the message writes after all
        // header segments.
        final ConsignmentInfo consignment = new ConsignmentInfo(sequenceNumber, handlingInstructions);
        consignments.add(consignment);
        return consignment;
    }

    @Override
    protected String normalize(final String rawValue) {
        // Reduces values to the UNOA repertoire, in line with the UNOA syntax that createHeader
        // passes below.
        return EdifactNormalizer.normalizeUnoa(rawValue);
    }

    @Override
    protected boolean includeUnaSegment() {
        // This builder asks for no UNA service string advice.
        return false;
    }

    @Override
    protected EDIWritable createMessage() {
        // Returns a lambda, so segments, consignments and functionCode are read only when it is
        // written. Anything added after createMessage but before writing still appears.
        return (writer, delimiters) -> {
            // BGM holds VES, the id from getMessageId, and the function code; for example, NEW
            // writes 9.
            Segment.write(writer, delimiters, "BGM", "VES", getMessageId(), functionCode.getCode());
            Segment.writeAll(writer, delimiters, segments);
            for (final ConsignmentInfo consignment : consignments) {
                // sg6 is accessible here because ConsignmentInfo is in the same package.
                consignment.sg6.write(writer, delimiters);
            }
        };
    }

    @Override
    protected MessageIdentifier createMessageId() {
        // Together with the UN agency and the constructor's association code, these values
        // identify the message type in UNH.
        final MessageIdentifier id = new MessageIdentifier();
        id.setId("IFTDGN");
        id.setVersionNum("D");
        id.setReleaseNum("98B");
        id.setControllingAgencyCode("UN");
        id.setAssociationAssignedCode(associationAssignedCode);
        return id;
    }

    @Override
    protected UNB41 createHeader() {
        // Passes UNOA and 2 to the inherited createHeader, keeping the header's character set
        // consistent with normalize.
        return createHeader("UNOA", "2");
    }
}
