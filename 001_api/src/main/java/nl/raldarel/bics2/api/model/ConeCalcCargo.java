/*
 * Describes one cargo line for a cone calculation. It holds a cargo number, the number of the hull
 * it sits in, its adnCode, its weight as a BigDecimal in weightTn, a container type code and a
 * flag for limited or excepted quantity. It is a Jackson-mapped bean with fluent setters that
 * return this, plain getters and setters, and equals, hashCode and toString over all six fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * One cargo line of a cone calculation.
 */
public class ConeCalcCargo implements Serializable {
  @JsonProperty("cargoNumber")
  private Integer cargoNumber;
  /**
   * Links this line to the ConeCalcHull with the same hullNumber; nothing here checks that such a
   * hull exists.
   */
  @JsonProperty("hullNumber")
  private Integer hullNumber;
  @JsonProperty("adnCode")
  private String adnCode;
  /**
   * BigDecimal keeps its scale. Weights of 12.5 and 12.50 are numerically equal but make two
   * ConeCalcCargo instances unequal through equals below.
   */
  @JsonProperty("weightTn")
  private BigDecimal weightTn;
  @JsonProperty("containerTypeCode")
  private String containerTypeCode;
  /**
   * A Boolean wrapper, so null, true and false are three separate states. Objects.equals treats
   * null as different from false.
   */
  @JsonProperty("limitedOrExceptedQuantity")
  private Boolean limitedOrExceptedQuantity;

  public ConeCalcCargo cargoNumber(Integer cargoNumber) {
    this.cargoNumber = cargoNumber;
    return this;
  }

  public Integer getCargoNumber() {
    return cargoNumber;
  }

  public void setCargoNumber(Integer cargoNumber) {
    this.cargoNumber = cargoNumber;
  }

  public ConeCalcCargo hullNumber(Integer hullNumber) {
    this.hullNumber = hullNumber;
    return this;
  }

  public Integer getHullNumber() {
    return hullNumber;
  }

  public void setHullNumber(Integer hullNumber) {
    this.hullNumber = hullNumber;
  }

  public ConeCalcCargo adnCode(String adnCode) {
    this.adnCode = adnCode;
    return this;
  }

  public String getAdnCode() {
    return adnCode;
  }

  public void setAdnCode(String adnCode) {
    this.adnCode = adnCode;
  }

  public ConeCalcCargo weightTn(BigDecimal weightTn) {
    this.weightTn = weightTn;
    return this;
  }

  public BigDecimal getWeightTn() {
    return weightTn;
  }

  public void setWeightTn(BigDecimal weightTn) {
    this.weightTn = weightTn;
  }

  public ConeCalcCargo containerTypeCode(String containerTypeCode) {
    this.containerTypeCode = containerTypeCode;
    return this;
  }

  public String getContainerTypeCode() {
    return containerTypeCode;
  }

  public void setContainerTypeCode(String containerTypeCode) {
    this.containerTypeCode = containerTypeCode;
  }

  public ConeCalcCargo limitedOrExceptedQuantity(Boolean limitedOrExceptedQuantity) {
    this.limitedOrExceptedQuantity = limitedOrExceptedQuantity;
    return this;
  }

  public Boolean getLimitedOrExceptedQuantity() {
    return limitedOrExceptedQuantity;
  }

  public void setLimitedOrExceptedQuantity(Boolean limitedOrExceptedQuantity) {
    this.limitedOrExceptedQuantity = limitedOrExceptedQuantity;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConeCalcCargo other = (ConeCalcCargo) o;
    // All six fields must match; cargoNumber alone does not decide equality.
    return Objects.equals(cargoNumber, other.cargoNumber) && Objects.equals(hullNumber, other.hullNumber) &&
        Objects.equals(adnCode, other.adnCode) && Objects.equals(weightTn, other.weightTn) &&
        Objects.equals(containerTypeCode, other.containerTypeCode) &&
        Objects.equals(limitedOrExceptedQuantity, other.limitedOrExceptedQuantity);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal instances share a hash code and
    // work as keys in hash maps and sets.
    return Objects.hash(cargoNumber, hullNumber, adnCode, weightTn, containerTypeCode, limitedOrExceptedQuantity);
  }

  @Override
  public String toString() {
    return "class ConeCalcCargo {\n"
        + "    cargoNumber: " + cargoNumber + "\n"
        + "    hullNumber: " + hullNumber + "\n"
        + "    adnCode: " + adnCode + "\n"
        + "    weightTn: " + weightTn + "\n"
        + "    containerTypeCode: " + containerTypeCode + "\n"
        + "    limitedOrExceptedQuantity: " + limitedOrExceptedQuantity + "\n"
        + "}";
  }
}
