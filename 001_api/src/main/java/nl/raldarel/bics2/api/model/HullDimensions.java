/*
 * Carries a length, width and draught as BigDecimal values, serving as either bound inside
 * HullDimensionRestrictions. Each value can be set by setter or by chained fluent method, and it
 * may be null when absent.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Dimensions of a hull.
 */
public class HullDimensions implements Serializable {
  /**
   * No unit conversion or range check happens here, so a negative or zero value is stored as
   * given.
   */
  @JsonProperty("lengthM")
  private BigDecimal lengthM;
  @JsonProperty("widthM")
  private BigDecimal widthM;
  @JsonProperty("draughtM")
  private BigDecimal draughtM;

  public HullDimensions lengthM(BigDecimal lengthM) {
    this.lengthM = lengthM;
    return this;
  }

  public BigDecimal getLengthM() {
    return lengthM;
  }

  public void setLengthM(BigDecimal lengthM) {
    this.lengthM = lengthM;
  }

  public HullDimensions widthM(BigDecimal widthM) {
    this.widthM = widthM;
    return this;
  }

  public BigDecimal getWidthM() {
    return widthM;
  }

  public void setWidthM(BigDecimal widthM) {
    this.widthM = widthM;
  }

  public HullDimensions draughtM(BigDecimal draughtM) {
    this.draughtM = draughtM;
    return this;
  }

  public BigDecimal getDraughtM() {
    return draughtM;
  }

  public void setDraughtM(BigDecimal draughtM) {
    this.draughtM = draughtM;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HullDimensions other = (HullDimensions) o;
    // BigDecimal.equals also compares scale, so a length of 80.0 and one of 80.00 make two
    // dimension objects unequal; use compareTo on the fields for a numeric match.
    return Objects.equals(lengthM, other.lengthM) && Objects.equals(widthM, other.widthM) &&
        Objects.equals(draughtM, other.draughtM);
  }

  @Override
  public int hashCode() {
    // The hash follows the same scale-sensitive values, keeping it consistent with equals.
    return Objects.hash(lengthM, widthM, draughtM);
  }

  @Override
  public String toString() {
    return "class HullDimensions {\n"
        + "    lengthM: " + lengthM + "\n"
        + "    widthM: " + widthM + "\n"
        + "    draughtM: " + draughtM + "\n"
        + "}";
  }
}
