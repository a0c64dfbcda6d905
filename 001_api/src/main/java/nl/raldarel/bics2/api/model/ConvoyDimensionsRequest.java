/*
 * Asks for a convoy's dimensions with a convoy type id, the hull id of the naming vessel, and one
 * ConvoyDimensionsRequestVessel per vessel, each holding a hull id and an optional override.
 * Convoy holds an IdObject type and full Vessel entries, but this request carries only string ids
 * plus per-vessel overrides.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Convoy type and vessels to calculate the convoy dimensions for.
 */
public class ConvoyDimensionsRequest implements Serializable {
  @JsonProperty("convoyTypeId")
  private String convoyTypeId;
  /**
   * Not checked against the hull ids in vessels, so a value that matches none of them is stored as
   * it is.
   */
  @JsonProperty("namingVesselHullId")
  private String namingVesselHullId;
  /**
   * Kept in the caller's order and compared in that order by equals; the same hull may appear
   * twice.
   */
  @JsonProperty("vessels")
  private List<ConvoyDimensionsRequestVessel> vessels;

  public ConvoyDimensionsRequest convoyTypeId(String convoyTypeId) {
    this.convoyTypeId = convoyTypeId;
    return this;
  }

  public String getConvoyTypeId() {
    return convoyTypeId;
  }

  public void setConvoyTypeId(String convoyTypeId) {
    this.convoyTypeId = convoyTypeId;
  }

  public ConvoyDimensionsRequest namingVesselHullId(String namingVesselHullId) {
    this.namingVesselHullId = namingVesselHullId;
    return this;
  }

  public String getNamingVesselHullId() {
    return namingVesselHullId;
  }

  public void setNamingVesselHullId(String namingVesselHullId) {
    this.namingVesselHullId = namingVesselHullId;
  }

  public ConvoyDimensionsRequest vessels(List<ConvoyDimensionsRequestVessel> vessels) {
    this.vessels = vessels;
    return this;
  }

  public List<ConvoyDimensionsRequestVessel> getVessels() {
    return vessels;
  }

  public void setVessels(List<ConvoyDimensionsRequestVessel> vessels) {
    this.vessels = vessels;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConvoyDimensionsRequest other = (ConvoyDimensionsRequest) o;
    return Objects.equals(convoyTypeId, other.convoyTypeId) &&
        Objects.equals(namingVesselHullId, other.namingVesselHullId) && Objects.equals(vessels, other.vessels);
  }

  /**
   * Objects.hash over the three fields; with all three null it yields 31*31*31 = 29791.
   */
  @Override
  public int hashCode() {
    return Objects.hash(convoyTypeId, namingVesselHullId, vessels);
  }

  @Override
  public String toString() {
    return "class ConvoyDimensionsRequest {\n"
        + "    convoyTypeId: " + convoyTypeId + "\n"
        + "    namingVesselHullId: " + namingVesselHullId + "\n"
        + "    vessels: " + vessels + "\n"
        + "}";
  }
}
