/*
 * Holds four convoy measurements, length, width, height and draught, each a BigDecimal whose name
 * ends in M. The values are stored as given, with no unit conversion, rounding or sign check.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Dimensions of a convoy.
 */
public class ConvoyDimensions implements Serializable {
  /**
   * BigDecimal.equals compares scale too, so a length of 110.0 and one of 110.00 make two
   * ConvoyDimensions unequal; comparing by numeric value needs compareTo on the fields rather than
   * equals on the object.
   */
  @JsonProperty("lengthM")
  private BigDecimal lengthM;
  @JsonProperty("widthM")
  private BigDecimal widthM;
  @JsonProperty("heightM")
  private BigDecimal heightM;
  @JsonProperty("draughtM")
  private BigDecimal draughtM;

  public ConvoyDimensions lengthM(BigDecimal lengthM) {
    this.lengthM = lengthM;
    return this;
  }

  public BigDecimal getLengthM() {
    return lengthM;
  }

  public void setLengthM(BigDecimal lengthM) {
    this.lengthM = lengthM;
  }

  public ConvoyDimensions widthM(BigDecimal widthM) {
    this.widthM = widthM;
    return this;
  }

  public BigDecimal getWidthM() {
    return widthM;
  }

  public void setWidthM(BigDecimal widthM) {
    this.widthM = widthM;
  }

  public ConvoyDimensions heightM(BigDecimal heightM) {
    this.heightM = heightM;
    return this;
  }

  public BigDecimal getHeightM() {
    return heightM;
  }

  public void setHeightM(BigDecimal heightM) {
    this.heightM = heightM;
  }

  public ConvoyDimensions draughtM(BigDecimal draughtM) {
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
    ConvoyDimensions other = (ConvoyDimensions) o;
    return Objects.equals(lengthM, other.lengthM) && Objects.equals(widthM, other.widthM) &&
        Objects.equals(heightM, other.heightM) && Objects.equals(draughtM, other.draughtM);
  }

  /**
   * Uses the same scale-sensitive BigDecimal hashes as equals, so values that compareTo finds
   * equal but that differ in scale usually land in different hash buckets.
   */
  @Override
  public int hashCode() {
    return Objects.hash(lengthM, widthM, heightM, draughtM);
  }

  /**
   * Prints each BigDecimal with its own toString, which keeps the scale, so 11.40 stays 11.40.
   */
  @Override
  public String toString() {
    return "class ConvoyDimensions {\n"
        + "    lengthM: " + lengthM + "\n"
        + "    widthM: " + widthM + "\n"
        + "    heightM: " + heightM + "\n"
        + "    draughtM: " + draughtM + "\n"
        + "}";
  }
}
