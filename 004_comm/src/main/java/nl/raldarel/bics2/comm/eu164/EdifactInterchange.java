/*
 * Assembles a one-message EDIFACT interchange and writes it in envelope order: the optional UNA,
 * then UNB, UNH, the message body, UNT and UNZ. All three setters must be called before write.
 * Every part writes itself through the same Delimiters, so one delimiter set governs the whole
 * interchange. The writer is flushed at the end, but it is not closed; closing stays the caller's
 * job.
 */
package nl.raldarel.bics2.comm.eu164;

import java.io.IOException;
import java.io.Writer;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;
import org.milyn.smooks.edi.unedifact.model.r41.UNB41;
import org.milyn.smooks.edi.unedifact.model.r41.UNEdifactMessage41;
import org.milyn.smooks.edi.unedifact.model.r41.UNZ41;

/**
 * An interchange of one message: UNB, UNH, the message, UNT and UNZ, optionally after a UNA.
 */
public final class EdifactInterchange {

    private UNB41 interchangeHeader;
    private UNEdifactMessage41 message;
    private UNZ41 interchangeTrailer;

    public void setInterchangeHeader(final UNB41 interchangeHeader) {
        this.interchangeHeader = interchangeHeader;
    }

    public void setMessage(final UNEdifactMessage41 message) {
        this.message = message;
    }

    public void setInterchangeTrailer(final UNZ41 interchangeTrailer) {
        this.interchangeTrailer = interchangeTrailer;
    }

    /**
     * @param una whether the service string advice (UNA) with the delimiters comes first
     */
    public void write(final Writer writer, final Delimiters delimiters, final boolean una) throws IOException {
        // The UNA advice lists the component, field, decimal and escape characters, then a space
        // in the reserved position, then the segment terminator. With CustomDelimiters set to
        // include CRLF, the line break follows the UNA as well.
        if (una) {
            writer.write("UNA" + delimiters.getComponent() + delimiters.getField() + delimiters.getDecimalSeparator()
                    + delimiters.getEscape() + " " + delimiters.getSegment());
        }
        interchangeHeader.write(writer, delimiters);
        message.getMessageHeader().write(writer, delimiters);
        ((EDIWritable) message.getMessage()).write(writer, delimiters);
        message.getMessageTrailer().write(writer, delimiters);
        interchangeTrailer.write(writer, delimiters);
        // Flushing lets a caller use a buffered target's content as soon as write returns.
        writer.flush();
    }
}
