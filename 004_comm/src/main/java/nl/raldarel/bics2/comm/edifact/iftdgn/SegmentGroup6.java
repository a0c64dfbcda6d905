/*
 * Holds the parts of a consignment group as set by callers and writes them in one fixed order:
 * CNI, HAN, the LOC and DTM lists, then groups 8 and 10. Segment.writeAll skips any part left null
 * and flattens the lists, so unset parts produce no output. The setters store the caller's lists
 * as given, and getSegmentGroup10 returns the stored list, which is null until it is set.
 */
package nl.raldarel.bics2.comm.edifact.iftdgn;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import nl.raldarel.bics2.comm.edifact.Segment;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;

/**
 * Segment group 6: a consignment (CNI, HAN), its places and times, its parties (group 8) and its
 * goods items (group 10).
 */
public final class SegmentGroup6 implements EDIWritable {

    private ConsignmentInformationCNI consignmentInformation;
    private HandlingInstructionsHAN handlingInstructions;
    private List<PlaceLocationIdentificationLOC> placeLocationIdentification;
    private List<DateTimePeriodDTM> dateTimePeriod;
    private List<SegmentGroup8> segmentGroup8;
    private List<SegmentGroup10> segmentGroup10;

    public void setConsignmentInformation(final ConsignmentInformationCNI consignmentInformation) {
        this.consignmentInformation = consignmentInformation;
    }

    public void setHandlingInstructions(final HandlingInstructionsHAN handlingInstructions) {
        this.handlingInstructions = handlingInstructions;
    }

    public void setPlaceLocationIdentification(final List<PlaceLocationIdentificationLOC> placeLocationIdentification) {
        this.placeLocationIdentification = placeLocationIdentification;
    }

    public void setDateTimePeriod(final List<DateTimePeriodDTM> dateTimePeriod) {
        this.dateTimePeriod = dateTimePeriod;
    }

    public void setSegmentGroup8(final List<SegmentGroup8> segmentGroup8) {
        this.segmentGroup8 = segmentGroup8;
    }

    public List<SegmentGroup10> getSegmentGroup10() {
        return segmentGroup10;
    }

    public void setSegmentGroup10(final List<SegmentGroup10> segmentGroup10) {
        this.segmentGroup10 = segmentGroup10;
    }

    @Override
    public void write(final Writer writer, final Delimiters delimiters) throws IOException {
        // The argument order here is the segment order in the message, so reordering the arguments
        // changes the output.
        Segment.writeAll(writer, delimiters, consignmentInformation, handlingInstructions, placeLocationIdentification,
                dateTimePeriod, segmentGroup8, segmentGroup10);
    }
}
