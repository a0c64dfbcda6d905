/*
 * One hull: its id, UN Rec 28 hull type, and double-wall and maritime flags.
 */
package nl.raldarel.bics2.conecalc.api;

import nl.raldarel.bics2.conecalc.reference.EUNRec28;

public interface ICCHull {

    String getHullId();

    EUNRec28 getHullType();

    Boolean getDoubleWalled();

    Boolean getMaritimeInlandWater();
}
