/*
 * Collects the data for one person of a PAXLST and writes it as a NAD followed by its dependent
 * segments. Scalar setters overwrite earlier values, while the add methods append places and
 * documents in call order. write emits everything in one fixed order, whatever order the calls
 * were made in, and passes null entries for unset optional fields.
 */
package nl.raldarel.bics2.comm.eu164.paxlst;

import java.io.IOException;
import java.io.Writer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.comm.edifact.Segment;
import nl.raldarel.bics2.comm.eu164.EDateTimeFormat;
import nl.raldarel.bics2.comm.eu164.EdiLocation;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;

/**
 * One person of a PAXLST: NAD with the name, DTM 329 (birth date), LOC 178/179/180 (ports of
 * embarkation and disembarkation, place of birth), NAT, EMP (rank) and DOC with DTM 36 (expiry)
 * per travel document.
 */
public final class PersonDetails implements EDIWritable {

    /**
     * Set from the list type at construction. The constructor is package-private, so persons are
     * created only within this package.
     */
    private final String partyQualifier;
    /**
     * Kept in call order. A null port still adds an entry, because createPlace returns null for
     * it.
     */
    private final List<EDIWritable> places = new ArrayList<>();
    /**
     * Each DOC is followed directly by its optional expiry DTM, which keeps the pair adjacent.
     */
    private final List<EDIWritable> documents = new ArrayList<>();
    private String[] name;
    private String rank;
    private LocalDate dateOfBirth;
    private String nationality;

    PersonDetails(final String partyQualifier) {
        this.partyQualifier = partyQualifier;
    }

    public void setName(final String surname, final String firstName, final String prefix) {
        // The components are surname, first name and prefix, in that order.
        this.name = new String[] {surname, firstName, prefix};
    }

    public void setRank(final String rank) {
        this.rank = rank;
    }

    public void setDateOfBirth(final LocalDate dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setNationality(final String nationality) {
        this.nationality = nationality;
    }

    public void addPortOfEmbarkation(final EdiLocation port) {
        places.add(PaxlstBuilder.createPlace("178", port));
    }

    public void addPortOfDisembarkation(final EdiLocation port) {
        places.add(PaxlstBuilder.createPlace("179", port));
    }

    public void addPlaceOfBirth(final String place) {
        // The place of birth is free text in the fourth component; the first three components are
        // left empty.
        places.add(new Segment("LOC", "180", new String[] {null, null, null, place}));
    }

    public void addTravelDocumentDetails(final String documentCode, final String documentNumber,
            final LocalDate expiryDate) {
        // The document code and number each form a one-component composite.
        documents.add(new Segment("DOC", new String[] {documentCode}, new String[] {documentNumber}));
        if (expiryDate != null) {
            // Added straight after its DOC, so the expiry belongs to that document.
            documents.add(dateSegment("36", expiryDate));
        }
    }

    private static Segment dateSegment(final String qualifier, final LocalDate date) {
        // DATE supplies both the text and its qualifier, so they always match.
        return new Segment("DTM", (Object) new String[] {qualifier, EDateTimeFormat.DATE.format(date),
                EDateTimeFormat.DATE.getCode()});
    }

    @Override
    public void write(final Writer writer, final Delimiters delimiters) throws IOException {
        // NAD holds the qualifier, two empty elements and the name composite. The name is null if
        // setName was never called.
        Segment.write(writer, delimiters, "NAD", partyQualifier, null, null, name);
        // The output order is DTM 329, places, NAT, EMP, then documents; unset values become null
        // entries.
        Segment.writeAll(writer, delimiters, dateOfBirth == null ? null : dateSegment("329", dateOfBirth), places,
                nationality == null ? null : new Segment("NAT", "2", new String[] {nationality}),
                rank == null ? null : new Segment("EMP", "1", new String[] {null, null, null, rank}), documents);
    }
}
