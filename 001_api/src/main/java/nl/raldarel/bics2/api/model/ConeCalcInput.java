/*
 * Carries the input of a cone calculation as a Jackson-mapped bean: a language, a seagoing flag, a
 * list of hulls and a list of cargo. Each field can be filled through a fluent method that returns
 * the same instance, so calls chain, or through a plain setter. The getters hand back the stored
 * references. Equality, hashing and the text form all cover the same four fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Input of a cone calculation.
 */
public class ConeCalcInput implements Serializable {
  @JsonProperty("language")
  private ELanguage language;
  /**
   * Boxed, so it can be null as well as true or false; unboxing a null into a boolean throws
   * NullPointerException.
   */
  @JsonProperty("seagoing")
  private Boolean seagoing;
  @JsonProperty("hulls")
  private List<ConeCalcHull> hulls;
  @JsonProperty("cargo")
  private List<ConeCalcCargo> cargo;

  public ConeCalcInput language(ELanguage language) {
    this.language = language;
    return this;
  }

  public ELanguage getLanguage() {
    return language;
  }

  public void setLanguage(ELanguage language) {
    this.language = language;
  }

  public ConeCalcInput seagoing(Boolean seagoing) {
    this.seagoing = seagoing;
    return this;
  }

  public Boolean getSeagoing() {
    return seagoing;
  }

  public void setSeagoing(Boolean seagoing) {
    this.seagoing = seagoing;
  }

  /**
   * Stores the caller's list itself, not a copy, so later changes to that list show through this
   * object and through its equals and hashCode.
   */
  public ConeCalcInput hulls(List<ConeCalcHull> hulls) {
    this.hulls = hulls;
    return this;
  }

  public List<ConeCalcHull> getHulls() {
    return hulls;
  }

  public void setHulls(List<ConeCalcHull> hulls) {
    this.hulls = hulls;
  }

  public ConeCalcInput cargo(List<ConeCalcCargo> cargo) {
    this.cargo = cargo;
    return this;
  }

  public List<ConeCalcCargo> getCargo() {
    return cargo;
  }

  public void setCargo(List<ConeCalcCargo> cargo) {
    this.cargo = cargo;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConeCalcInput other = (ConeCalcInput) o;
    // List equality is ordered: the same hulls in another order make two inputs unequal.
    return Objects.equals(language, other.language) && Objects.equals(seagoing, other.seagoing) &&
        Objects.equals(hulls, other.hulls) && Objects.equals(cargo, other.cargo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(language, seagoing, hulls, cargo);
  }

  @Override
  public String toString() {
    return "class ConeCalcInput {\n"
        + "    language: " + language + "\n"
        + "    seagoing: " + seagoing + "\n"
        + "    hulls: " + hulls + "\n"
        + "    cargo: " + cargo + "\n"
        + "}";
  }
}
