package nl.raldarel.bics2.conecalc.logic;

import nl.raldarel.bics2.conecalc.api.ECCResult;
import nl.raldarel.bics2.conecalc.api.ICCDangerousGood;

/**
 * Supplies the dangerous goods with a signalisation.
 *
 */
public interface IConesSupplier {

    /**
     * Supplies the cone status for a dangerous good. Not permitted to have an
     * empty or <code>null</code> return result.
     *
     * @param good The good to get cones.
     * @return The cones from which cone status can be derived (not empty).
     */
    ECCResult getCones(ICCDangerousGood good);
}
