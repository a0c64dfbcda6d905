/*
 * A fluent LOC segment bean whose setters take an identification and a name together for the place
 * and for both related locations. write puts the qualifier first, then three composites, each with
 * the identification as the first component and the name as the fourth. The composites are always
 * created, so an unset related location becomes an empty composite, and Segment drops it only when
 * it comes last.
 */
package nl.raldarel.bics2.comm.edifact.iftdgn;

import java.io.IOException;
import java.io.Writer;

import nl.raldarel.bics2.comm.edifact.Segment;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;

/**
 * LOC: a place with its qualifier. The place is given by its UN/LOCODE and name, the terminal as
 * first related location and the fairway section with its hectometre as second.
 */
public final class PlaceLocationIdentificationLOC implements EDIWritable {

    private String placeLocationQualifier;
    private String placeLocationIdentification;
    private String placeLocation;
    private String relatedPlaceLocationOneIdentification;
    private String relatedPlaceLocationOne;
    private String relatedPlaceLocationTwoIdentification;
    private String relatedPlaceLocationTwo;

    public PlaceLocationIdentificationLOC setPlaceLocationQualifier(final String qualifier) {
        this.placeLocationQualifier = qualifier;
        return this;
    }

    public PlaceLocationIdentificationLOC setPlaceLocation(final String identification, final String name) {
        this.placeLocationIdentification = identification;
        this.placeLocation = name;
        return this;
    }

    public PlaceLocationIdentificationLOC setRelatedPlaceLocationOne(final String identification, final String name) {
        this.relatedPlaceLocationOneIdentification = identification;
        this.relatedPlaceLocationOne = name;
        return this;
    }

    public PlaceLocationIdentificationLOC setRelatedPlaceLocationTwo(final String identification, final String name) {
        this.relatedPlaceLocationTwoIdentification = identification;
        this.relatedPlaceLocationTwo = name;
        return this;
    }

    @Override
    public void write(final Writer writer, final Delimiters delimiters) throws IOException {
        Segment.write(writer, delimiters, "LOC", placeLocationQualifier,
                new String[] {placeLocationIdentification, null, null, placeLocation},
                new String[] {relatedPlaceLocationOneIdentification, null, null, relatedPlaceLocationOne},
                new String[] {relatedPlaceLocationTwoIdentification, null, null, relatedPlaceLocationTwo});
    }
}
