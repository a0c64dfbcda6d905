/*
 * Holds six container counts, split into an empty group and a full group of three columns each,
 * and binds them to JSON under the same names through Jackson. Each count is a nullable Integer
 * set either by a fluent method that returns this, as in new
 * DerivedContainerMatrix().empty2029(1).full2029(3), or by a plain setter. equals, hashCode and
 * toString all cover the six fields in one fixed order.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Numbers of containers per size class, derived from the goods.
 */
public class DerivedContainerMatrix implements Serializable {
  /**
   * Null means no value was given and is not zero, so a matrix with empty2029 null does not equal
   * one with empty2029 0.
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
   * No check is made on the count, so negative values are stored as given.
   */
  public DerivedContainerMatrix empty2029(Integer empty2029) {
    this.empty2029 = empty2029;
    return this;
  }

  public Integer getEmpty2029() {
    return empty2029;
  }

  public void setEmpty2029(Integer empty2029) {
    this.empty2029 = empty2029;
  }

  public DerivedContainerMatrix empty3039(Integer empty3039) {
    this.empty3039 = empty3039;
    return this;
  }

  public Integer getEmpty3039() {
    return empty3039;
  }

  public void setEmpty3039(Integer empty3039) {
    this.empty3039 = empty3039;
  }

  public DerivedContainerMatrix empty40em(Integer empty40em) {
    this.empty40em = empty40em;
    return this;
  }

  public Integer getEmpty40em() {
    return empty40em;
  }

  public void setEmpty40em(Integer empty40em) {
    this.empty40em = empty40em;
  }

  public DerivedContainerMatrix full2029(Integer full2029) {
    this.full2029 = full2029;
    return this;
  }

  public Integer getFull2029() {
    return full2029;
  }

  public void setFull2029(Integer full2029) {
    this.full2029 = full2029;
  }

  public DerivedContainerMatrix full3039(Integer full3039) {
    this.full3039 = full3039;
    return this;
  }

  public Integer getFull3039() {
    return full3039;
  }

  public void setFull3039(Integer full3039) {
    this.full3039 = full3039;
  }

  public DerivedContainerMatrix full40em(Integer full40em) {
    this.full40em = full40em;
    return this;
  }

  public Integer getFull40em() {
    return full40em;
  }

  public void setFull40em(Integer full40em) {
    this.full40em = full40em;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DerivedContainerMatrix other = (DerivedContainerMatrix) o;
    // Compares all six counts pairwise with null-safe Objects.equals; a single differing count,
    // such as full40em 2 against 3, makes the matrices unequal.
    return Objects.equals(empty2029, other.empty2029) && Objects.equals(empty3039, other.empty3039) &&
        Objects.equals(empty40em, other.empty40em) && Objects.equals(full2029, other.full2029) &&
        Objects.equals(full3039, other.full3039) && Objects.equals(full40em, other.full40em);
  }

  @Override
  public int hashCode() {
    // Hashes the six counts in the same order as equals, so equal matrices always hash alike.
    return Objects.hash(empty2029, empty3039, empty40em, full2029, full3039, full40em);
  }

  @Override
  public String toString() {
    // Prints each count on its own line, with null shown as the text "null".
    return "class DerivedContainerMatrix {\n"
        + "    empty2029: " + empty2029 + "\n"
        + "    empty3039: " + empty3039 + "\n"
        + "    empty40em: " + empty40em + "\n"
        + "    full2029: " + full2029 + "\n"
        + "    full3039: " + full3039 + "\n"
        + "    full40em: " + full40em + "\n"
        + "}";
  }
}
