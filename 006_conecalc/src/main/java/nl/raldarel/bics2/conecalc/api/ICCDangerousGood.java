/*
 * Reference data for one dangerous good: cone and flag codes per vessel kind, signal codes,
 * kilogram weight limits and thresholds per transport mode, and packing group.
 */
package nl.raldarel.bics2.conecalc.api;

public interface ICCDangerousGood {

    String getConesBulk();

    String getConesTanker();

    String getConesContainer();

    String getFlagsBulk();

    String getFlagsTanker();

    String getMaxWeightCodeInlBulkCont();

    long getMaxWeightInlBulkContKg();

    long getMinWeightSeaBulkKg();

    long getMinWeightInlExKg();

    long getMinWeightInlContKg();

    String getPackingGrp();

    String getSignalCodeSeaBulk();

    String getSignalCodeInlEx();

    String getSignalCodeInlCont();

}
