/*
 * Holds the coded handling instruction of a HAN composite as one mutable string. Its setter
 * returns the same instance, so a composite can be built and attached in one chained expression.
 */
package nl.raldarel.bics2.comm.edifact.iftdgn.field;

/**
 * Composite C524 of HAN: the coded handling instruction.
 */
public final class HandlingInstructionsC524 {

    private String handlingInstructionsCoded;

    public String getHandlingInstructionsCoded() {
        return handlingInstructionsCoded;
    }

    public HandlingInstructionsC524 setHandlingInstructionsCoded(final String handlingInstructionsCoded) {
        this.handlingInstructionsCoded = handlingInstructionsCoded;
        return this;
    }
}
