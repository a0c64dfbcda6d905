/*
 * Carries a list of field names and the orderAscending flag for sorting results, and Jackson picks
 * it when the JSON type is "order".
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Objects;

/**
 * Sort order of the results.
 */
public class CriterionOrder extends Criterion {
  /**
   * List.equals makes the field order part of equality, so ["name","code"] and ["code","name"]
   * give unequal criteria.
   */
  @JsonProperty("fields")
  private List<String> fields;
  /**
   * Boxed, so null stays distinct from false in both JSON and equals.
   */
  @JsonProperty("orderAscending")
  private Boolean orderAscending;

  public CriterionOrder fields(List<String> fields) {
    this.fields = fields;
    return this;
  }

  public List<String> getFields() {
    return fields;
  }

  public void setFields(List<String> fields) {
    this.fields = fields;
  }

  public CriterionOrder orderAscending(Boolean orderAscending) {
    this.orderAscending = orderAscending;
    return this;
  }

  public Boolean getOrderAscending() {
    return orderAscending;
  }

  public void setOrderAscending(Boolean orderAscending) {
    this.orderAscending = orderAscending;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CriterionOrder other = (CriterionOrder) o;
    // Own fields are compared first, then the inherited type through super.equals.
    return Objects.equals(fields, other.fields) && Objects.equals(orderAscending, other.orderAscending) &&
        super.equals(o);
  }

  @Override
  public int hashCode() {
    return Objects.hash(fields, orderAscending, super.hashCode());
  }

  @Override
  public String toString() {
    return "class CriterionOrder {\n"
        + "    type: " + getType() + "\n"
        + "    fields: " + fields + "\n"
        + "    orderAscending: " + orderAscending + "\n"
        + "}";
  }
}
