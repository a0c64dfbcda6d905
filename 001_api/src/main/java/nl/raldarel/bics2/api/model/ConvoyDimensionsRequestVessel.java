/*
 * Pairs one hull id with an optional DimensionsOverride for a convoy dimensions request; equals
 * compares both fields and hashCode combines them.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A vessel of a convoy dimensions request.
 */
public class ConvoyDimensionsRequestVessel implements Serializable {
  @JsonProperty("hullId")
  private String hullId;
  /**
   * Null means no override is sent for this hull; equals compares overrides through
   * DimensionsOverride's equals, so two entries for the same hull differ when only their overrides
   * differ.
   */
  @JsonProperty("override")
  private DimensionsOverride override;

  /**
   * Returns this, so an entry can be built inline, as in new
   * ConvoyDimensionsRequestVessel().hullId(id).
   */
  public ConvoyDimensionsRequestVessel hullId(String hullId) {
    this.hullId = hullId;
    return this;
  }

  public String getHullId() {
    return hullId;
  }

  public void setHullId(String hullId) {
    this.hullId = hullId;
  }

  public ConvoyDimensionsRequestVessel override(DimensionsOverride override) {
    this.override = override;
    return this;
  }

  public DimensionsOverride getOverride() {
    return override;
  }

  public void setOverride(DimensionsOverride override) {
    this.override = override;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConvoyDimensionsRequestVessel other = (ConvoyDimensionsRequestVessel) o;
    return Objects.equals(hullId, other.hullId) && Objects.equals(override, other.override);
  }

  /**
   * With both fields null, Objects.hash gives 31*31 = 961.
   */
  @Override
  public int hashCode() {
    return Objects.hash(hullId, override);
  }

  @Override
  public String toString() {
    return "class ConvoyDimensionsRequestVessel {\n"
        + "    hullId: " + hullId + "\n"
        + "    override: " + override + "\n"
        + "}";
  }
}
