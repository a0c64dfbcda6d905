/*
 * Describes a convoy as a Jackson-mapped bean: a convoy type reference, a DimensionsOverride that
 * may be null, the hull id of the naming vessel and a list of Vessel entries. Nothing here checks
 * that namingVesselHullId belongs to one of the vessels or that the list is non-empty; every field
 * is stored exactly as set.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A convoy: its type, its vessels and optionally overridden dimensions.
 */
public class Convoy implements Serializable {
  @JsonProperty("convoyType")
  private IdObject convoyType;
  /**
   * May be null; two convoys that both lack an override count as equal on this field, since
   * Objects.equals accepts two nulls.
   */
  @JsonProperty("override")
  private DimensionsOverride override;
  /**
   * A hull id string, not a Vessel, and equals compares it as text, so a difference in case or
   * spacing makes two convoys unequal.
   */
  @JsonProperty("namingVesselHullId")
  private String namingVesselHullId;
  /**
   * Order matters: equals and hashCode follow List semantics, so reordering the vessels changes
   * both.
   */
  @JsonProperty("vessels")
  private List<Vessel> vessels;

  public Convoy convoyType(IdObject convoyType) {
    this.convoyType = convoyType;
    return this;
  }

  public IdObject getConvoyType() {
    return convoyType;
  }

  public void setConvoyType(IdObject convoyType) {
    this.convoyType = convoyType;
  }

  public Convoy override(DimensionsOverride override) {
    this.override = override;
    return this;
  }

  public DimensionsOverride getOverride() {
    return override;
  }

  public void setOverride(DimensionsOverride override) {
    this.override = override;
  }

  public Convoy namingVesselHullId(String namingVesselHullId) {
    this.namingVesselHullId = namingVesselHullId;
    return this;
  }

  public String getNamingVesselHullId() {
    return namingVesselHullId;
  }

  public void setNamingVesselHullId(String namingVesselHullId) {
    this.namingVesselHullId = namingVesselHullId;
  }

  public Convoy vessels(List<Vessel> vessels) {
    this.vessels = vessels;
    return this;
  }

  public List<Vessel> getVessels() {
    return vessels;
  }

  public void setVessels(List<Vessel> vessels) {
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
    Convoy other = (Convoy) o;
    return Objects.equals(convoyType, other.convoyType) && Objects.equals(override, other.override) &&
        Objects.equals(namingVesselHullId, other.namingVesselHullId) && Objects.equals(vessels, other.vessels);
  }

  @Override
  public int hashCode() {
    return Objects.hash(convoyType, override, namingVesselHullId, vessels);
  }

  @Override
  public String toString() {
    return "class Convoy {\n"
        + "    convoyType: " + convoyType + "\n"
        + "    override: " + override + "\n"
        + "    namingVesselHullId: " + namingVesselHullId + "\n"
        + "    vessels: " + vessels + "\n"
        + "}";
  }
}
