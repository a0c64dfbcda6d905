/*
 * Holds nine container counts as a Jackson-mapped bean, laid out as three groups, empty, full and
 * noVolume, each split over the same three suffixes 2029, 3039 and 40em. Every count is a boxed
 * Integer, so a cell can be absent (null) rather than zero. Nothing here totals, bounds or
 * cross-checks the cells. The same type serves as the matrix in ContainerMatrixCalculationRequest
 * and as the new matrix in ContainerMatrixCalculation, so its JSON keys appear on both sides of a
 * calculation.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Numbers of containers per size class, as entered.
 */
public class ContainerMatrix implements Serializable {
  /**
   * Null and 0 are different values here: a matrix with empty2029 null is unequal to one with
   * empty2029 set to 0, and unboxing the null into an int throws NullPointerException.
   */
  @JsonProperty("empty2029")
  private Integer empty2029;
  @JsonProperty("empty3039")
  private Integer empty3039;
  @JsonProperty("empty40em")
  private Integer empty40em;
  @JsonProperty("full2029")
  private Integer full2029;
  @JsonProperty("full3039")
  private Integer full3039;
  @JsonProperty("full40em")
  private Integer full40em;
  /**
   * The noVolume cells are a third group of three beside empty and full; equals, hashCode and
   * toString all list the nine fields in the same group-by-group order.
   */
  @JsonProperty("noVolume2029")
  private Integer noVolume2029;
  @JsonProperty("noVolume3039")
  private Integer noVolume3039;
  @JsonProperty("noVolume40em")
  private Integer noVolume40em;

  /**
   * No range check is made, so negative counts are stored as given.
   */
  public ContainerMatrix empty2029(Integer empty2029) {
    this.empty2029 = empty2029;
    return this;
  }

  public Integer getEmpty2029() {
    return empty2029;
  }

  public void setEmpty2029(Integer empty2029) {
    this.empty2029 = empty2029;
  }

  public ContainerMatrix empty3039(Integer empty3039) {
    this.empty3039 = empty3039;
    return this;
  }

  public Integer getEmpty3039() {
    return empty3039;
  }

  public void setEmpty3039(Integer empty3039) {
    this.empty3039 = empty3039;
  }

  public ContainerMatrix empty40em(Integer empty40em) {
    this.empty40em = empty40em;
    return this;
  }

  public Integer getEmpty40em() {
    return empty40em;
  }

  public void setEmpty40em(Integer empty40em) {
    this.empty40em = empty40em;
  }

  public ContainerMatrix full2029(Integer full2029) {
    this.full2029 = full2029;
    return this;
  }

  public Integer getFull2029() {
    return full2029;
  }

  public void setFull2029(Integer full2029) {
    this.full2029 = full2029;
  }

  public ContainerMatrix full3039(Integer full3039) {
    this.full3039 = full3039;
    return this;
  }

  public Integer getFull3039() {
    return full3039;
  }

  public void setFull3039(Integer full3039) {
    this.full3039 = full3039;
  }

  public ContainerMatrix full40em(Integer full40em) {
    this.full40em = full40em;
    return this;
  }

  public Integer getFull40em() {
    return full40em;
  }

  public void setFull40em(Integer full40em) {
    this.full40em = full40em;
  }

  public ContainerMatrix noVolume2029(Integer noVolume2029) {
    this.noVolume2029 = noVolume2029;
    return this;
  }

  public Integer getNoVolume2029() {
    return noVolume2029;
  }

  public void setNoVolume2029(Integer noVolume2029) {
    this.noVolume2029 = noVolume2029;
  }

  public ContainerMatrix noVolume3039(Integer noVolume3039) {
    this.noVolume3039 = noVolume3039;
    return this;
  }

  public Integer getNoVolume3039() {
    return noVolume3039;
  }

  public void setNoVolume3039(Integer noVolume3039) {
    this.noVolume3039 = noVolume3039;
  }

  public ContainerMatrix noVolume40em(Integer noVolume40em) {
    this.noVolume40em = noVolume40em;
    return this;
  }

  public Integer getNoVolume40em() {
    return noVolume40em;
  }

  public void setNoVolume40em(Integer noVolume40em) {
    this.noVolume40em = noVolume40em;
  }

  /**
   * Compares the nine cells in order and stops at the first difference; because the class check
   * uses getClass, a subclass instance is never equal to a ContainerMatrix.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContainerMatrix other = (ContainerMatrix) o;
    return Objects.equals(empty2029, other.empty2029) && Objects.equals(empty3039, other.empty3039) &&
        Objects.equals(empty40em, other.empty40em) && Objects.equals(full2029, other.full2029) &&
        Objects.equals(full3039, other.full3039) && Objects.equals(full40em, other.full40em) &&
        Objects.equals(noVolume2029, other.noVolume2029) && Objects.equals(noVolume3039, other.noVolume3039) &&
        Objects.equals(noVolume40em, other.noVolume40em);
  }

  /**
   * An all-null matrix and an all-zero matrix hash alike, because a null element and Integer 0
   * both contribute 0 to Objects.hash, yet equals tells them apart; this is only a collision, so
   * the equals/hashCode contract still holds.
   */
  @Override
  public int hashCode() {
    return Objects.hash(empty2029, empty3039, empty40em, full2029, full3039, full40em, noVolume2029, noVolume3039,
        noVolume40em);
  }

  @Override
  public String toString() {
    return "class ContainerMatrix {\n"
        + "    empty2029: " + empty2029 + "\n"
        + "    empty3039: " + empty3039 + "\n"
        + "    empty40em: " + empty40em + "\n"
        + "    full2029: " + full2029 + "\n"
        + "    full3039: " + full3039 + "\n"
        + "    full40em: " + full40em + "\n"
        + "    noVolume2029: " + noVolume2029 + "\n"
        + "    noVolume3039: " + noVolume3039 + "\n"
        + "    noVolume40em: " + noVolume40em + "\n"
        + "}";
  }
}
