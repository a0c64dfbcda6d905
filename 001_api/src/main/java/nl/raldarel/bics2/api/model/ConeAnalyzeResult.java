/*
 * Bundles the outcome of a cone calculation: an ESignalling value, lists of ConeCalcHull and
 * ConeCalcCargo entries, and a reason text. It is a Jackson-mapped bean with fluent setters,
 * getters, setters and value-based equals, hashCode and toString.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Outcome of a cone calculation.
 */
public class ConeAnalyzeResult implements Serializable {
  /**
   * Nothing in this class derives signalling from hulls or cargo; it holds whatever is set or read
   * from JSON.
   */
  @JsonProperty("signalling")
  private ESignalling signalling;
  @JsonProperty("hulls")
  private List<ConeCalcHull> hulls;
  /**
   * Cargo lines refer to hulls only through the hullNumber each one carries. No code here checks
   * that every cargo hullNumber appears among the hulls.
   */
  @JsonProperty("cargo")
  private List<ConeCalcCargo> cargo;
  @JsonProperty("reason")
  private String reason;

  public ConeAnalyzeResult signalling(ESignalling signalling) {
    this.signalling = signalling;
    return this;
  }

  public ESignalling getSignalling() {
    return signalling;
  }

  public void setSignalling(ESignalling signalling) {
    this.signalling = signalling;
  }

  public ConeAnalyzeResult hulls(List<ConeCalcHull> hulls) {
    this.hulls = hulls;
    return this;
  }

  public List<ConeCalcHull> getHulls() {
    return hulls;
  }

  public void setHulls(List<ConeCalcHull> hulls) {
    this.hulls = hulls;
  }

  public ConeAnalyzeResult cargo(List<ConeCalcCargo> cargo) {
    this.cargo = cargo;
    return this;
  }

  public List<ConeCalcCargo> getCargo() {
    return cargo;
  }

  public void setCargo(List<ConeCalcCargo> cargo) {
    this.cargo = cargo;
  }

  public ConeAnalyzeResult reason(String reason) {
    this.reason = reason;
    return this;
  }

  public String getReason() {
    return reason;
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConeAnalyzeResult other = (ConeAnalyzeResult) o;
    // Lists are compared in order, so the same hulls listed in another order make two results
    // unequal.
    return Objects.equals(signalling, other.signalling) && Objects.equals(hulls, other.hulls) &&
        Objects.equals(cargo, other.cargo) && Objects.equals(reason, other.reason);
  }

  @Override
  public int hashCode() {
    return Objects.hash(signalling, hulls, cargo, reason);
  }

  @Override
  public String toString() {
    return "class ConeAnalyzeResult {\n"
        + "    signalling: " + signalling + "\n"
        + "    hulls: " + hulls + "\n"
        + "    cargo: " + cargo + "\n"
        + "    reason: " + reason + "\n"
        + "}";
  }
}
