/*
 * Jackson-mapped stop on a voyage: a location reference plus eta and etd values, each split into
 * separate date and time strings. Fluent setters return this for chaining, and the plain accessors
 * serve the mapper. The strings are held as given, so nothing here checks their format, the order
 * of eta before etd, or that a date comes with its time. equals, hashCode and toString cover all
 * five fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A location passed on a voyage.
 */
public class Via implements Serializable {
  @JsonProperty("location")
  private IdObject location;
  /**
   * Date and time are separate fields, so either one can be set or null on its own, and a date
   * without a time is not rejected.
   */
  @JsonProperty("etaDate")
  private String etaDate;
  @JsonProperty("etaTime")
  private String etaTime;
  @JsonProperty("etdDate")
  private String etdDate;
  @JsonProperty("etdTime")
  private String etdTime;

  public Via location(IdObject location) {
    this.location = location;
    return this;
  }

  public IdObject getLocation() {
    return location;
  }

  public void setLocation(IdObject location) {
    this.location = location;
  }

  public Via etaDate(String etaDate) {
    this.etaDate = etaDate;
    return this;
  }

  public String getEtaDate() {
    return etaDate;
  }

  public void setEtaDate(String etaDate) {
    this.etaDate = etaDate;
  }

  /**
   * Stores the string unchanged, with no parsing or trimming.
   */
  public Via etaTime(String etaTime) {
    this.etaTime = etaTime;
    return this;
  }

  public String getEtaTime() {
    return etaTime;
  }

  public void setEtaTime(String etaTime) {
    this.etaTime = etaTime;
  }

  public Via etdDate(String etdDate) {
    this.etdDate = etdDate;
    return this;
  }

  public String getEtdDate() {
    return etdDate;
  }

  public void setEtdDate(String etdDate) {
    this.etdDate = etdDate;
  }

  public Via etdTime(String etdTime) {
    this.etdTime = etdTime;
    return this;
  }

  public String getEtdTime() {
    return etdTime;
  }

  public void setEtdTime(String etdTime) {
    this.etdTime = etdTime;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Via other = (Via) o;
    // Compares the strings exactly, so the same moment written in two formats makes two vias
    // unequal.
    return Objects.equals(location, other.location) && Objects.equals(etaDate, other.etaDate) &&
        Objects.equals(etaTime, other.etaTime) && Objects.equals(etdDate, other.etdDate) &&
        Objects.equals(etdTime, other.etdTime);
  }

  @Override
  public int hashCode() {
    return Objects.hash(location, etaDate, etaTime, etdDate, etdTime);
  }

  @Override
  public String toString() {
    return "class Via {\n"
        + "    location: " + location + "\n"
        + "    etaDate: " + etaDate + "\n"
        + "    etaTime: " + etaTime + "\n"
        + "    etdDate: " + etdDate + "\n"
        + "    etdTime: " + etdTime + "\n"
        + "}";
  }
}
