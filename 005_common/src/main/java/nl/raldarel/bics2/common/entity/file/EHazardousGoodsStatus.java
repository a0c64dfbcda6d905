/*
 * Four flat constants combine the dangerous goods and cone information into one value.
 */
package nl.raldarel.bics2.common.entity.file;

/**
 * Whether dangerous goods are on board and whether cones are carried.
 */
public enum EHazardousGoodsStatus {
    NO_DANGEROUS_GOODS_ON_BOARD,
    HAZARDOUS,
    DANGEROUS_GOODS_ON_BOARD,
    NO_CONES_CARRIED
}
