/*
 * Writes a HAN segment whose one composite holds only the coded handling instruction, taken from
 * the C524 field object.
 */
package nl.raldarel.bics2.comm.edifact.iftdgn;

import java.io.IOException;
import java.io.Writer;

import nl.raldarel.bics2.comm.edifact.Segment;
import nl.raldarel.bics2.comm.edifact.iftdgn.field.HandlingInstructionsC524;

import org.milyn.edisax.model.internal.Delimiters;
import org.milyn.smooks.edi.EDIWritable;

/**
 * HAN: how the cargo of a consignment is handled.
 */
public final class HandlingInstructionsHAN implements EDIWritable {

    private HandlingInstructionsC524 handlingInstructions;

    public HandlingInstructionsHAN setHandlingInstructions(final HandlingInstructionsC524 handlingInstructions) {
        this.handlingInstructions = handlingInstructions;
        return this;
    }

    @Override
    public void write(final Writer writer, final Delimiters delimiters) throws IOException {
        // handlingInstructions must be set before write, because it is dereferenced here without a
        // null check.
        Segment.write(writer, delimiters, "HAN",
                (Object) new String[] {handlingInstructions.getHandlingInstructionsCoded()});
    }
}
