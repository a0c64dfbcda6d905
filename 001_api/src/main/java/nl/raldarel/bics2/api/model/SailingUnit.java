/*
 * Describes the sailing unit as two nullable mode flags plus an optional Vessel and an optional
 * Convoy, bound to JSON under the annotated keys. Nothing here makes isSingleVesselMode choose
 * which of vessel and convoy is filled. Both may be set at once, and both still take part in
 * equals, hashCode and toString.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A single vessel or a convoy.
 */
public class SailingUnit implements Serializable {
  /**
   * Has three states through the Boolean type: true, false, or null when not given. Reading it
   * with Boolean.TRUE.equals treats null as false.
   */
  @JsonProperty("isSingleVesselMode")
  private Boolean isSingleVesselMode;
  @JsonProperty("isSeagoing")
  private Boolean isSeagoing;
  @JsonProperty("vessel")
  private Vessel vessel;
  @JsonProperty("convoy")
  private Convoy convoy;

  public SailingUnit isSingleVesselMode(Boolean isSingleVesselMode) {
    this.isSingleVesselMode = isSingleVesselMode;
    return this;
  }

  public Boolean getIsSingleVesselMode() {
    return isSingleVesselMode;
  }

  public void setIsSingleVesselMode(Boolean isSingleVesselMode) {
    this.isSingleVesselMode = isSingleVesselMode;
  }

  public SailingUnit isSeagoing(Boolean isSeagoing) {
    this.isSeagoing = isSeagoing;
    return this;
  }

  public Boolean getIsSeagoing() {
    return isSeagoing;
  }

  public void setIsSeagoing(Boolean isSeagoing) {
    this.isSeagoing = isSeagoing;
  }

  public SailingUnit vessel(Vessel vessel) {
    this.vessel = vessel;
    return this;
  }

  public Vessel getVessel() {
    return vessel;
  }

  public void setVessel(Vessel vessel) {
    this.vessel = vessel;
  }

  public SailingUnit convoy(Convoy convoy) {
    this.convoy = convoy;
    return this;
  }

  public Convoy getConvoy() {
    return convoy;
  }

  public void setConvoy(Convoy convoy) {
    this.convoy = convoy;
  }

  /**
   * Compares both nested objects through their own equals, so a difference in the unused one of
   * vessel and convoy still makes two units unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SailingUnit other = (SailingUnit) o;
    return Objects.equals(isSingleVesselMode, other.isSingleVesselMode) &&
        Objects.equals(isSeagoing, other.isSeagoing) && Objects.equals(vessel, other.vessel) &&
        Objects.equals(convoy, other.convoy);
  }

  @Override
  public int hashCode() {
    return Objects.hash(isSingleVesselMode, isSeagoing, vessel, convoy);
  }

  @Override
  public String toString() {
    return "class SailingUnit {\n"
        + "    isSingleVesselMode: " + isSingleVesselMode + "\n"
        + "    isSeagoing: " + isSeagoing + "\n"
        + "    vessel: " + vessel + "\n"
        + "    convoy: " + convoy + "\n"
        + "}";
  }
}
