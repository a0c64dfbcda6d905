package nl.raldarel.bics2.common.web;

/**
 * Call origin of a request. SOAP or REST.
 */
public enum ECallOrigin {

    /**
     * Ordinals follow this order, so reordering changes ordinal() values.
     */
    REST,
    SOAP
}
