/*
 * Holds a single nullable Boolean criterion on the vessel type, picked by Jackson for JSON type
 * "vesselType", with equality over criterion and the inherited type.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Criterion on the vessel type.
 */
public class CriterionVesselType extends Criterion {
  @JsonProperty("criterion")
  private Boolean criterion;

  public CriterionVesselType criterion(Boolean criterion) {
    this.criterion = criterion;
    return this;
  }

  public Boolean getCriterion() {
    return criterion;
  }

  public void setCriterion(Boolean criterion) {
    this.criterion = criterion;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CriterionVesselType other = (CriterionVesselType) o;
    // Both criterion and type must match, so two criteria with criterion true but types
    // "vesselType" and null are unequal.
    return Objects.equals(criterion, other.criterion) && super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(criterion, super.hashCode());
  }

  @Override
  public String toString() {
    // Reads type through getType because the base field is private.
    return "class CriterionVesselType {\n"
        + "    type: " + getType() + "\n"
        + "    criterion: " + criterion + "\n"
        + "}";
  }
}
