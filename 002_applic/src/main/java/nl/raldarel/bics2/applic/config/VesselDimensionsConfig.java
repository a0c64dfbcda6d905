package nl.raldarel.bics2.applic.config;

import java.math.BigDecimal;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Configuration for the hull dimensions.
 */
@GroupConfig("am_vessel_dimensions")
public final class VesselDimensionsConfig implements IGlobalConfig {
  /**
   * Default 1.5: a hull with a default width of 10 warns above 15.
   */
  @ScomDoc(
      "De multiplier van de maximale breedte van een casco. "
          + "Als de huidige breedte van het casco de standaard breedte van het casco maal de multiplier overschrijdt zal dat een waarschuwing opleveren.")
  private double widthMultiplier = 1.5;
  @ScomDoc(
      "De multiplier van de maximale lengte van een casco. "
          + "Als de huidige lengte van het casco de standaard lengte van het casco maal de multiplier overschrijdt zal dat een waarschuwing opleveren.")
  private double lengthMultiplier = 1.5;

  /**
   * @param defaultWidth
   *          the width from which the maximum upperBound must be calculated
   * @return the maximum width before it's suspicious
   */
  public BigDecimal getMaximumWidthThreshold(final BigDecimal defaultWidth) {
    // No default dimension means no threshold; callers must handle the null result.
    if (defaultWidth == null) {
      return null;
    }
    // BigDecimal.valueOf goes through the double's string form, so 1.5 stays exact. For example,
    // 11.40 × 1.5 gives 17.100 (scale 2 + 1).
    return defaultWidth.multiply(BigDecimal.valueOf(this.widthMultiplier));
  }

  /**
   * @param defaultLength
   *          the length from which the maximum upperBound must be calculated
   * @return the maximum length before it's suspicious
   */
  public BigDecimal getMaximumLengthThreshold(final BigDecimal defaultLength) {
    if (defaultLength == null) {
      return null;
    }
    return defaultLength.multiply(BigDecimal.valueOf(this.lengthMultiplier));
  }
}
