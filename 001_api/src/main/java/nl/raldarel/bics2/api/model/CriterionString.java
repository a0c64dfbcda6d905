/*
 * Describes a text search over a set of fields and is selected by Jackson for JSON type "string":
 * the criterion text, the field names it applies to and the orderByStringRelevance flag. Every
 * member is nullable and stored as given, and equality also takes in the inherited type.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

/**
 * Criterion on text fields.
 */
public class CriterionString extends Criterion {
  @JsonProperty("fields")
  private List<String> fields;
  /**
   * Kept as received, with no trimming or case folding here, so "Ab" and "ab" make unequal
   * criteria.
   */
  @JsonProperty("criterion")
  private String criterion;
  /**
   * Boxed, so a missing flag stays null and is not the same as false under equals.
   */
  @JsonProperty("orderByStringRelevance")
  private Boolean orderByStringRelevance;

  public CriterionString fields(List<String> fields) {
    this.fields = fields;
    return this;
  }

  public List<String> getFields() {
    return fields;
  }

  public void setFields(List<String> fields) {
    this.fields = fields;
  }

  public CriterionString criterion(String criterion) {
    this.criterion = criterion;
    return this;
  }

  public String getCriterion() {
    return criterion;
  }

  public void setCriterion(String criterion) {
    this.criterion = criterion;
  }

  public CriterionString orderByStringRelevance(Boolean orderByStringRelevance) {
    this.orderByStringRelevance = orderByStringRelevance;
    return this;
  }

  public Boolean getOrderByStringRelevance() {
    return orderByStringRelevance;
  }

  public void setOrderByStringRelevance(Boolean orderByStringRelevance) {
    this.orderByStringRelevance = orderByStringRelevance;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CriterionString other = (CriterionString) o;
    // Own fields are compared before the inherited type; a null fields list equals only another
    // null list, not an empty one.
    return Objects.equals(fields, other.fields) && Objects.equals(criterion, other.criterion) &&
        Objects.equals(orderByStringRelevance, other.orderByStringRelevance) && super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(fields, criterion, orderByStringRelevance, super.hashCode());
  }

  @Override
  public String toString() {
    return "class CriterionString {\n"
        + "    type: " + getType() + "\n"
        + "    fields: " + fields + "\n"
        + "    criterion: " + criterion + "\n"
        + "    orderByStringRelevance: " + orderByStringRelevance + "\n"
        + "}";
  }
}
