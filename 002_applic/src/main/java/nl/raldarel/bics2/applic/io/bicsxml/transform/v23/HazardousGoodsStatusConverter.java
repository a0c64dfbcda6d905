/*
 * Maps the three-letter hazardous goods codes of the XML to EHazardousGoodsStatus and back through
 * a Guava converter built on a bidirectional map. The converter's reverse gives the code for a
 * status. An unmapped code or status makes the Guava converter throw IllegalArgumentException.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform.v23;

import com.google.common.base.Converter;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.Maps;

import nl.raldarel.bics2.common.entity.file.EHazardousGoodsStatus;

public final class HazardousGoodsStatusConverter {

    private static final ImmutableBiMap<String, EHazardousGoodsStatus> MAP
            = ImmutableBiMap.<String, EHazardousGoodsStatus>builder()
            .put("DGN", EHazardousGoodsStatus.NO_DANGEROUS_GOODS_ON_BOARD)
            .put("ACB", EHazardousGoodsStatus.HAZARDOUS)
            .put("DGY", EHazardousGoodsStatus.DANGEROUS_GOODS_ON_BOARD)
            .put("NCC", EHazardousGoodsStatus.NO_CONES_CARRIED)
            .build();
    
    private HazardousGoodsStatusConverter() {
    }

    public static Converter<String, EHazardousGoodsStatus> create() {
        return Maps.asConverter(MAP);
    }

}
