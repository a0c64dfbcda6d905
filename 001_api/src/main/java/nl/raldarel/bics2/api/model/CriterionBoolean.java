/*
 * Applies a Boolean criterion to a list of field names, inheriting its type discriminator from
 * Criterion; Jackson selects it when the JSON type is "boolean".
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

/**
 * Criterion on boolean fields.
 */
public class CriterionBoolean extends Criterion {
  @JsonProperty("fields")
  private List<String> fields;
  /**
   * Boxed, so an absent value stays null and is kept apart from false.
   */
  @JsonProperty("criterion")
  private Boolean criterion;

  public CriterionBoolean fields(List<String> fields) {
    this.fields = fields;
    return this;
  }

  public List<String> getFields() {
    return fields;
  }

  public void setFields(List<String> fields) {
    this.fields = fields;
  }

  public CriterionBoolean criterion(Boolean criterion) {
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
    CriterionBoolean other = (CriterionBoolean) o;
    // The exact-class check runs before super.equals, so a CriterionBoolean never equals another
    // criterion subclass; super.equals then also compares type.
    return Objects.equals(fields, other.fields) && Objects.equals(criterion, other.criterion) && super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(fields, criterion, super.hashCode());
  }

  @Override
  public String toString() {
    // type is private in Criterion, so it is read through getType.
    return "class CriterionBoolean {\n"
        + "    type: " + getType() + "\n"
        + "    fields: " + fields + "\n"
        + "    criterion: " + criterion + "\n"
        + "}";
  }
}
