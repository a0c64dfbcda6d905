/*
 * Calculation input: all cargo items and the hulls they reference by id.
 */
package nl.raldarel.bics2.conecalc.api;

import java.util.List;

public interface ICCInput {

    List<ICCCargo> getCargos();

    List<ICCHull> getHulls();
}
