/*
 * Carries up to four user-entered measurements as BigDecimal values, bound to JSON under the
 * lengthM, widthM, draughtM and heightM names. Any of them can be null, which leaves that
 * measurement unset, and the fluent methods return this so several can be chained.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Dimensions entered by the user instead of the known ones.
 */
public class DimensionsOverride implements Serializable {
  /**
   * No check on sign or magnitude is made, so zero or negative values are stored as given.
   */
  @JsonProperty("lengthM")
  private BigDecimal lengthM;
  @JsonProperty("widthM")
  private BigDecimal widthM;
  @JsonProperty("draughtM")
  private BigDecimal draughtM;
  @JsonProperty("heightM")
  private BigDecimal heightM;

  public DimensionsOverride lengthM(BigDecimal lengthM) {
    this.lengthM = lengthM;
    return this;
  }

  public BigDecimal getLengthM() {
    return lengthM;
  }

  public void setLengthM(BigDecimal lengthM) {
    this.lengthM = lengthM;
  }

  public DimensionsOverride widthM(BigDecimal widthM) {
    this.widthM = widthM;
    return this;
  }

  public BigDecimal getWidthM() {
    return widthM;
  }

  public void setWidthM(BigDecimal widthM) {
    this.widthM = widthM;
  }

  public DimensionsOverride draughtM(BigDecimal draughtM) {
    this.draughtM = draughtM;
    return this;
  }

  public BigDecimal getDraughtM() {
    return draughtM;
  }

  public void setDraughtM(BigDecimal draughtM) {
    this.draughtM = draughtM;
  }

  public DimensionsOverride heightM(BigDecimal heightM) {
    this.heightM = heightM;
    return this;
  }

  public BigDecimal getHeightM() {
    return heightM;
  }

  public void setHeightM(BigDecimal heightM) {
    this.heightM = heightM;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DimensionsOverride other = (DimensionsOverride) o;
    // BigDecimal.equals also compares scale, so lengthM 110.0 and 110.00 make two unequal
    // overrides even though the numbers are the same.
    return Objects.equals(lengthM, other.lengthM) && Objects.equals(widthM, other.widthM) &&
        Objects.equals(draughtM, other.draughtM) && Objects.equals(heightM, other.heightM);
  }

  @Override
  public int hashCode() {
    // BigDecimal.hashCode also depends on scale, which keeps hashing consistent with the
    // scale-aware equals above.
    return Objects.hash(lengthM, widthM, draughtM, heightM);
  }

  @Override
  public String toString() {
    // Uses BigDecimal.toString, so a value such as 1E+2 can appear in exponent form.
    return "class DimensionsOverride {\n"
        + "    lengthM: " + lengthM + "\n"
        + "    widthM: " + widthM + "\n"
        + "    draughtM: " + draughtM + "\n"
        + "    heightM: " + heightM + "\n"
        + "}";
  }
}
