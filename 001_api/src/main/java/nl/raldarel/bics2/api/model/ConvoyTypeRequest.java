/*
 * Holds the hull ids sent in for a convoy type calculation, bound to and from JSON by Jackson
 * under the field names, with fluent setters that return this for chaining and value-based equals
 * and hashCode.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The hulls to calculate the possible convoy types for.
 */
public class ConvoyTypeRequest implements Serializable {
  @JsonProperty("allHullIds")
  private List<String> allHullIds;
  @JsonProperty("namingVesselHullId")
  private String namingVesselHullId;

  /**
   * Stores the given list itself rather than a copy, so later changes the caller makes to that
   * list show up in this request and in its hash.
   */
  public ConvoyTypeRequest allHullIds(List<String> allHullIds) {
    this.allHullIds = allHullIds;
    return this;
  }

  public List<String> getAllHullIds() {
    return allHullIds;
  }

  public void setAllHullIds(List<String> allHullIds) {
    this.allHullIds = allHullIds;
  }

  public ConvoyTypeRequest namingVesselHullId(String namingVesselHullId) {
    this.namingVesselHullId = namingVesselHullId;
    return this;
  }

  public String getNamingVesselHullId() {
    return namingVesselHullId;
  }

  public void setNamingVesselHullId(String namingVesselHullId) {
    this.namingVesselHullId = namingVesselHullId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConvoyTypeRequest other = (ConvoyTypeRequest) o;
    // List equality is order-sensitive, so ["A","B"] and ["B","A"] make two unequal requests; a
    // null field equals only another null.
    return Objects.equals(allHullIds, other.allHullIds) &&
        Objects.equals(namingVesselHullId, other.namingVesselHullId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(allHullIds, namingVesselHullId);
  }

  @Override
  public String toString() {
    return "class ConvoyTypeRequest {\n"
        + "    allHullIds: " + allHullIds + "\n"
        + "    namingVesselHullId: " + namingVesselHullId + "\n"
        + "}";
  }
}
