/*
 * Base of a polymorphic criterion family: Jackson reads the "type" property, picks the subclass
 * registered under that name, and, because visible is true, also passes the value to setType. With
 * EXISTING_PROPERTY Jackson writes no separate type id, so the type comes only from this field,
 * and a criterion built in code needs type set to its registered name to be read back as the same
 * subclass.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.Objects;

/**
 * Typeahead search criterion; the type property selects the subclass.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type", visible = true)
@JsonSubTypes({
  // For example {"type":"paging","pageNr":2} becomes a CriterionPaging with type "paging" and
  // pageNr 2.
  @JsonSubTypes.Type(value = CriterionBoolean.class, name = "boolean"),
  @JsonSubTypes.Type(value = CriterionOrder.class, name = "order"),
  @JsonSubTypes.Type(value = CriterionPaging.class, name = "paging"),
  @JsonSubTypes.Type(value = CriterionString.class, name = "string"),
  @JsonSubTypes.Type(value = CriterionVesselType.class, name = "vesselType"),
  @JsonSubTypes.Type(value = CriterionLockType.class, name = "lockType")
})
public class Criterion implements Serializable {
  @JsonProperty("type")
  private String type;

  public Criterion type(String type) {
    this.type = type;
    return this;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Criterion other = (Criterion) o;
    return Objects.equals(type, other.type);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type);
  }

  @Override
  public String toString() {
    return "class Criterion {\n"
        + "    type: " + type + "\n"
        + "}";
  }
}
