/*
 * Jackson-mapped voyage: a numeric voyageKey, origin and destination references held as IdObject,
 * etd and eta values split into date and time strings, and an ordered list of Via stops. Fluent
 * setters return this so a voyage can be built in one chain, while the plain getters and setters
 * serve the mapper. No field is validated or derived from another. For example, vias can hold any
 * number of entries, including none, and their times are not checked against the voyage's own etd
 * and eta. equals and hashCode cover all eight fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Origin, destination and vias of a voyage.
 */
public class Voyage implements Serializable {
  /**
   * A boxed Integer, so it stays null until set; it is compared like every other field and does
   * not decide equality on its own.
   */
  @JsonProperty("voyageKey")
  private Integer voyageKey;
  @JsonProperty("origin")
  private IdObject origin;
  @JsonProperty("etdDate")
  private String etdDate;
  @JsonProperty("etdTime")
  private String etdTime;
  @JsonProperty("destination")
  private IdObject destination;
  @JsonProperty("etaDate")
  private String etaDate;
  @JsonProperty("etaTime")
  private String etaTime;
  /**
   * Order matters, because List equality compares position by position, so the same vias in a
   * different order make two voyages unequal.
   */
  @JsonProperty("vias")
  private List<Via> vias;

  public Voyage voyageKey(Integer voyageKey) {
    this.voyageKey = voyageKey;
    return this;
  }

  public Integer getVoyageKey() {
    return voyageKey;
  }

  public void setVoyageKey(Integer voyageKey) {
    this.voyageKey = voyageKey;
  }

  public Voyage origin(IdObject origin) {
    this.origin = origin;
    return this;
  }

  public IdObject getOrigin() {
    return origin;
  }

  public void setOrigin(IdObject origin) {
    this.origin = origin;
  }

  public Voyage etdDate(String etdDate) {
    this.etdDate = etdDate;
    return this;
  }

  public String getEtdDate() {
    return etdDate;
  }

  public void setEtdDate(String etdDate) {
    this.etdDate = etdDate;
  }

  public Voyage etdTime(String etdTime) {
    this.etdTime = etdTime;
    return this;
  }

  public String getEtdTime() {
    return etdTime;
  }

  public void setEtdTime(String etdTime) {
    this.etdTime = etdTime;
  }

  public Voyage destination(IdObject destination) {
    this.destination = destination;
    return this;
  }

  public IdObject getDestination() {
    return destination;
  }

  public void setDestination(IdObject destination) {
    this.destination = destination;
  }

  public Voyage etaDate(String etaDate) {
    this.etaDate = etaDate;
    return this;
  }

  public String getEtaDate() {
    return etaDate;
  }

  public void setEtaDate(String etaDate) {
    this.etaDate = etaDate;
  }

  public Voyage etaTime(String etaTime) {
    this.etaTime = etaTime;
    return this;
  }

  public String getEtaTime() {
    return etaTime;
  }

  public void setEtaTime(String etaTime) {
    this.etaTime = etaTime;
  }

  /**
   * Stores the list reference itself, so later changes made through the caller's reference show up
   * here.
   */
  public Voyage vias(List<Via> vias) {
    this.vias = vias;
    return this;
  }

  public List<Via> getVias() {
    return vias;
  }

  public void setVias(List<Via> vias) {
    this.vias = vias;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Voyage other = (Voyage) o;
    // Every field must match, the voyageKey included, so two voyages with the same route but
    // different keys are unequal.
    return Objects.equals(voyageKey, other.voyageKey) && Objects.equals(origin, other.origin) &&
        Objects.equals(etdDate, other.etdDate) && Objects.equals(etdTime, other.etdTime) &&
        Objects.equals(destination, other.destination) && Objects.equals(etaDate, other.etaDate) &&
        Objects.equals(etaTime, other.etaTime) && Objects.equals(vias, other.vias);
  }

  @Override
  public int hashCode() {
    return Objects.hash(voyageKey, origin, etdDate, etdTime, destination, etaDate, etaTime, vias);
  }

  @Override
  public String toString() {
    return "class Voyage {\n"
        + "    voyageKey: " + voyageKey + "\n"
        + "    origin: " + origin + "\n"
        + "    etdDate: " + etdDate + "\n"
        + "    etdTime: " + etdTime + "\n"
        + "    destination: " + destination + "\n"
        + "    etaDate: " + etaDate + "\n"
        + "    etaTime: " + etaTime + "\n"
        + "    vias: " + vias + "\n"
        + "}";
  }
}
