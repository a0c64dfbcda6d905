/*
 * Jackson-mapped pairing of a hull reference, held as an IdObject, with a DimensionsOverride.
 * Fluent setters return this for chaining, and the getters and setters serve the mapper. equals
 * and hashCode delegate to the two nested objects, so matching depends on how IdObject and
 * DimensionsOverride define equality.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A hull in a sailing unit, with optionally overridden dimensions.
 */
public class Vessel implements Serializable {
  @JsonProperty("hull")
  private IdObject hull;
  /**
   * May be null; Objects.equals then matches only another vessel whose override is also null.
   */
  @JsonProperty("override")
  private DimensionsOverride override;

  public Vessel hull(IdObject hull) {
    this.hull = hull;
    return this;
  }

  public IdObject getHull() {
    return hull;
  }

  public void setHull(IdObject hull) {
    this.hull = hull;
  }

  public Vessel override(DimensionsOverride override) {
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
    Vessel other = (Vessel) o;
    return Objects.equals(hull, other.hull) && Objects.equals(override, other.override);
  }

  @Override
  public int hashCode() {
    return Objects.hash(hull, override);
  }

  @Override
  public String toString() {
    return "class Vessel {\n"
        + "    hull: " + hull + "\n"
        + "    override: " + override + "\n"
        + "}";
  }
}
