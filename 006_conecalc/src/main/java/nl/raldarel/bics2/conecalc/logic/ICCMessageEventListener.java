package nl.raldarel.bics2.conecalc.logic;

/**
 * Listeners for error events that are generated during calculation. The goal is
 * not to stop calculation but report issues that do not allow for proper
 * calculation of cones, resulting in an overall error result.
 *
 */
public interface ICCMessageEventListener {

    /**
     * Method called when an error has been detected that should result in an
     * overall error for the calculation.
     *
     * @param code Code for the message.
     * @param message Message with description.
     */
    void detectedError(String code, String message);

}
