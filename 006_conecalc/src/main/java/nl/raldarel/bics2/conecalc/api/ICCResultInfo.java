/*
 * Final outcome: result, deciding reason, and the cargos and hulls behind it.
 */
package nl.raldarel.bics2.conecalc.api;

import java.util.List;

public interface ICCResultInfo {

    ECCResult getResult();

    List<ICCCargo> getCargos();

    List<ICCHull> getHulls();

    ECCResultReason getReason();

}
