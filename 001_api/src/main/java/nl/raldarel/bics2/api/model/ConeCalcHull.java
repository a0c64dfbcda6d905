/*
 * Describes one hull for a cone calculation by its number, a hullType code string and a
 * doubleWalled flag. It is a Jackson-mapped bean with fluent setters, getters, setters and
 * value-based equals, hashCode and toString.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * One hull of a cone calculation; hullType is a UN Rec. 28 code.
 */
public class ConeCalcHull implements Serializable {
  /**
   * ConeCalcCargo lines use this same number in their own hullNumber to point at this hull.
   * Nothing here requires the number to be unique.
   */
  @JsonProperty("hullNumber")
  private Integer hullNumber;
  /**
   * Held as a plain string with no check that the code is valid. Comparison in equals is exact and
   * case-sensitive.
   */
  @JsonProperty("hullType")
  private String hullType;
  /**
   * Null, true and false are distinct, so a hull with doubleWalled null is not equal to the same
   * hull with false.
   */
  @JsonProperty("doubleWalled")
  private Boolean doubleWalled;

  public ConeCalcHull hullNumber(Integer hullNumber) {
    this.hullNumber = hullNumber;
    return this;
  }

  public Integer getHullNumber() {
    return hullNumber;
  }

  public void setHullNumber(Integer hullNumber) {
    this.hullNumber = hullNumber;
  }

  public ConeCalcHull hullType(String hullType) {
    this.hullType = hullType;
    return this;
  }

  public String getHullType() {
    return hullType;
  }

  public void setHullType(String hullType) {
    this.hullType = hullType;
  }

  public ConeCalcHull doubleWalled(Boolean doubleWalled) {
    this.doubleWalled = doubleWalled;
    return this;
  }

  public Boolean getDoubleWalled() {
    return doubleWalled;
  }

  public void setDoubleWalled(Boolean doubleWalled) {
    this.doubleWalled = doubleWalled;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConeCalcHull other = (ConeCalcHull) o;
    return Objects.equals(hullNumber, other.hullNumber) && Objects.equals(hullType, other.hullType) &&
        Objects.equals(doubleWalled, other.doubleWalled);
  }

  @Override
  public int hashCode() {
    return Objects.hash(hullNumber, hullType, doubleWalled);
  }

  @Override
  public String toString() {
    return "class ConeCalcHull {\n"
        + "    hullNumber: " + hullNumber + "\n"
        + "    hullType: " + hullType + "\n"
        + "    doubleWalled: " + doubleWalled + "\n"
        + "}";
  }
}
