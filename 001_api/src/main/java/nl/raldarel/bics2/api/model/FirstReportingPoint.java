/*
 * Mutable JSON bean for a reporting point, holding three strings, id, name and providerName, which
 * Jackson binds under those exact keys. Values are stored as given by setters or by fluent methods
 * that return this for chaining, and equality covers all three.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A reporting point a voyage can be reported to first.
 */
public class FirstReportingPoint implements Serializable {
  /**
   * The id is a String, so comparisons are exact and case-sensitive: "A1" and "a1" are different
   * points.
   */
  @JsonProperty("id")
  private String id;
  @JsonProperty("name")
  private String name;
  @JsonProperty("providerName")
  private String providerName;

  public FirstReportingPoint id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public FirstReportingPoint name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public FirstReportingPoint providerName(String providerName) {
    this.providerName = providerName;
    return this;
  }

  public String getProviderName() {
    return providerName;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FirstReportingPoint other = (FirstReportingPoint) o;
    // Two points with the same id but a different name or providerName are unequal, because every
    // field takes part.
    return Objects.equals(id, other.id) && Objects.equals(name, other.name) &&
        Objects.equals(providerName, other.providerName);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name, providerName);
  }

  @Override
  public String toString() {
    return "class FirstReportingPoint {\n"
        + "    id: " + id + "\n"
        + "    name: " + name + "\n"
        + "    providerName: " + providerName + "\n"
        + "}";
  }
}
