/*
 * A fluent NAD segment bean that keeps the party qualifier and the city as simple values, and the
 * identification, name and street as field objects. write maps each field object to a composite
 * holding only the components used here, in the element positions of NAD. An unset field object
 * becomes a null element. Segment writes null as an empty element and drops the empty ones at the
 * end, so a party with only a qualifier and an identification writes just two elements.
 */
package nl.raldarel.bics2.comm.edifact.iftdgn;

import java.io.IOException;
import java.io.Writer;

import nl.raldarel.bics2.comm.edifact.Segment;
import nl.raldarel.bics2.comm.edifact.iftdgn.field.PartyIdentificationDetailsC082;
import nl.raldarel.bics2.comm.edifact.iftdgn.field.PartyNameC080;
import nl.raldarel.bics2.comm.edifact.iftdgn.field.StreetC059;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;

/**
 * NAD: a party with its function, identification, name and address.
 */
public final class NameAndAddressNAD implements EDIWritable {

    private String partyQualifier;
    private PartyIdentificationDetailsC082 partyIdentificationDetails;
    private PartyNameC080 partyName;
    private StreetC059 street;
    private String cityName;

    public NameAndAddressNAD setPartyQualifier(final String partyQualifier) {
        this.partyQualifier = partyQualifier;
        return this;
    }

    public NameAndAddressNAD setPartyIdentificationDetails(final PartyIdentificationDetailsC082 details) {
        this.partyIdentificationDetails = details;
        return this;
    }

    public NameAndAddressNAD setPartyName(final PartyNameC080 partyName) {
        this.partyName = partyName;
        return this;
    }

    public NameAndAddressNAD setStreet(final StreetC059 street) {
        this.street = street;
        return this;
    }

    public NameAndAddressNAD setCityName(final String cityName) {
        this.cityName = cityName;
        return this;
    }

    @Override
    public void write(final Writer writer, final Delimiters delimiters) throws IOException {
        Segment.write(writer, delimiters, "NAD", partyQualifier,
                partyIdentificationDetails == null ? null
                        : new String[] {partyIdentificationDetails.getPartyIdentification()},
                null,
                partyName == null ? null : new String[] {partyName.getPartyName1(), partyName.getPartyName2()},
                street == null ? null : new String[] {street.getStreetAndNumberPOBox1()},
                cityName);
    }
}
