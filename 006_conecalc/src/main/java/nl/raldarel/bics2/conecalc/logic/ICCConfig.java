package nl.raldarel.bics2.conecalc.logic;

/**
 * Required configuration for cone calculation.
 *
 */
public interface ICCConfig {

    /**
     * Maximum single wall weight in kg for inland bulk ships.
     *
     * @return The maximum (not negative).
     */
    public long getSingleWallMaxWeightKg();

}
