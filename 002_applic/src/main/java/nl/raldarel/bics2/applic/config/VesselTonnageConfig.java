package nl.raldarel.bics2.applic.config;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * A configuration object for the tonnage of a hull.
 */
@GroupConfig("am_vessel_tonnage")
public final class VesselTonnageConfig implements IGlobalConfig {
  /**
   * Default 1.1: cargo above 110% of the hull's capacity gives a validation error.
   */
  @ScomDoc(
      "De multiplier van het maximale laadvermogen. "
          + "Als het huidige gewicht van de lading het laadvermogen van casco maal de multiplier overschrijdt zal dat een validatiefout geven.")
  private double multiplier = 1.1;

  /**
   * @param cargoCapacityKg
   *          to calculate the threshold from
   * @return the maximum cargo capacity of a vessel.
   */
  public long getCargoThreshold(final long cargoCapacityKg) {
    // The fraction is truncated, not rounded: 1005 kg × 1.1 = 1105.5, which becomes 1105. Results
    // beyond the long range clamp to Long.MAX_VALUE.
    return (long) (cargoCapacityKg * this.multiplier);
  }
}
