/*
 * Marks each hull type code in EUNRec28 as sea or inland traffic.
 */
package nl.raldarel.bics2.conecalc.reference;

public enum ETrafficType {
	SEA, INLAND
}
