/*
 * A Jackson-bound value object for one extra recipient: an address, the EMessageType it receives,
 * a readable condition text, and a list of RecipientCondition. Fluent setters return this for
 * chaining. equals and hashCode cover all four fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * An extra address that receives copies of a message type, optionally only under conditions.
 */
public class AdditionalRecipient implements Serializable {
  @JsonProperty("address")
  private String address;
  /**
   * The message type this address receives copies of. It is null until set.
   */
  @JsonProperty("type")
  private EMessageType type;
  /**
   * conditionDescription is stored independently of conditions, and nothing here keeps the two
   * consistent.
   */
  @JsonProperty("conditionDescription")
  private String conditionDescription;
  /**
   * This list has no initial value, so it stays null until it is set. Code that iterates it must
   * check for null first.
   */
  @JsonProperty("conditions")
  private List<RecipientCondition> conditions;

  public AdditionalRecipient address(String address) {
    this.address = address;
    return this;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public AdditionalRecipient type(EMessageType type) {
    this.type = type;
    return this;
  }

  public EMessageType getType() {
    return type;
  }

  public void setType(EMessageType type) {
    this.type = type;
  }

  public AdditionalRecipient conditionDescription(String conditionDescription) {
    this.conditionDescription = conditionDescription;
    return this;
  }

  public String getConditionDescription() {
    return conditionDescription;
  }

  public void setConditionDescription(String conditionDescription) {
    this.conditionDescription = conditionDescription;
  }

  /**
   * Keeps a reference to the caller's list, not a copy, so later changes to that list are visible
   * here.
   */
  public AdditionalRecipient conditions(List<RecipientCondition> conditions) {
    this.conditions = conditions;
    return this;
  }

  public List<RecipientCondition> getConditions() {
    return conditions;
  }

  public void setConditions(List<RecipientCondition> conditions) {
    this.conditions = conditions;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass() check makes a subclass instance unequal to this class, which keeps equals
    // symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AdditionalRecipient other = (AdditionalRecipient) o;
    // The conditions lists are compared with List.equals, which depends on order. Conditions [a,
    // b] and [b, a] therefore make two recipients unequal.
    return Objects.equals(address, other.address) && Objects.equals(type, other.type) &&
        Objects.equals(conditionDescription, other.conditionDescription) &&
        Objects.equals(conditions, other.conditions);
  }

  @Override
  public int hashCode() {
    // Uses the same four fields as equals, so it stays consistent with it. A recipient changed
    // after being put into a HashSet will no longer be found there.
    return Objects.hash(address, type, conditionDescription, conditions);
  }

  @Override
  public String toString() {
    return "class AdditionalRecipient {\n"
        + "    address: " + address + "\n"
        + "    type: " + type + "\n"
        + "    conditionDescription: " + conditionDescription + "\n"
        + "    conditions: " + conditions + "\n"
        + "}";
  }
}
