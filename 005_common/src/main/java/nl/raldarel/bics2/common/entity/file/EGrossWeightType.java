/*
 * Pairs each stored constant with its lower case voyage XML text. The enum offers no lookup from
 * that text back to a constant.
 */
package nl.raldarel.bics2.common.entity.file;

/**
 * Whether a container gross weight is estimated or verified. Stored by constant name.
 */
public enum EGrossWeightType {
    ESTIMATED("estimated"),
    VERIFIED("verified");

    private final String xmlText;

    EGrossWeightType(String xmlText) {
        this.xmlText = xmlText;
    }

    /**
     * @return the text in the voyage XML; upper cased it gives the constant name.
     */
    public String getXmlText() {
        return xmlText;
    }
}
