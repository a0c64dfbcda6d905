/*
 * Bounds the dimensions a hull of some type may have by pairing an upper and a lower
 * HullDimensions, each bound by Jackson under its field name. Both ends are optional, and nothing
 * here checks that the minimum stays below the maximum, since this class only carries the two
 * values.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * The dimensions a hull of a type may have.
 */
public class HullDimensionRestrictions implements Serializable {
  @JsonProperty("maximumDimensions")
  private HullDimensions maximumDimensions;
  @JsonProperty("minimumDimensions")
  private HullDimensions minimumDimensions;

  /**
   * Stores the given object by reference, so editing it later also changes these restrictions.
   */
  public HullDimensionRestrictions maximumDimensions(HullDimensions maximumDimensions) {
    this.maximumDimensions = maximumDimensions;
    return this;
  }

  public HullDimensions getMaximumDimensions() {
    return maximumDimensions;
  }

  public void setMaximumDimensions(HullDimensions maximumDimensions) {
    this.maximumDimensions = maximumDimensions;
  }

  public HullDimensionRestrictions minimumDimensions(HullDimensions minimumDimensions) {
    this.minimumDimensions = minimumDimensions;
    return this;
  }

  public HullDimensions getMinimumDimensions() {
    return minimumDimensions;
  }

  public void setMinimumDimensions(HullDimensions minimumDimensions) {
    this.minimumDimensions = minimumDimensions;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HullDimensionRestrictions other = (HullDimensionRestrictions) o;
    // Equality needs both bounds to match through HullDimensions.equals, which compares BigDecimal
    // scale, so a maximum length of 110 differs from 110.0.
    return Objects.equals(maximumDimensions, other.maximumDimensions) &&
        Objects.equals(minimumDimensions, other.minimumDimensions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(maximumDimensions, minimumDimensions);
  }

  @Override
  public String toString() {
    return "class HullDimensionRestrictions {\n"
        + "    maximumDimensions: " + maximumDimensions + "\n"
        + "    minimumDimensions: " + minimumDimensions + "\n"
        + "}";
  }
}
