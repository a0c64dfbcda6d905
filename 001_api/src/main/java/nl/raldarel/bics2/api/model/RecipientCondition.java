/*
 * Pairs an ELocationType with a free-text isrsPart under those JSON keys. Neither is required or
 * checked here, so a condition may carry either, both or none.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A condition on the locations of a voyage for an additional recipient.
 */
public class RecipientCondition implements Serializable {
  @JsonProperty("locationType")
  private ELocationType locationType;
  /**
   * Stored as given without trimming or case folding, so equals and hashCode treat values that
   * differ only in case or spacing as different conditions.
   */
  @JsonProperty("isrsPart")
  private String isrsPart;

  public RecipientCondition locationType(ELocationType locationType) {
    this.locationType = locationType;
    return this;
  }

  public ELocationType getLocationType() {
    return locationType;
  }

  public void setLocationType(ELocationType locationType) {
    this.locationType = locationType;
  }

  public RecipientCondition isrsPart(String isrsPart) {
    this.isrsPart = isrsPart;
    return this;
  }

  public String getIsrsPart() {
    return isrsPart;
  }

  public void setIsrsPart(String isrsPart) {
    this.isrsPart = isrsPart;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RecipientCondition other = (RecipientCondition) o;
    return Objects.equals(locationType, other.locationType) && Objects.equals(isrsPart, other.isrsPart);
  }

  /**
   * Hashes the same two fields that equals compares, so in a hash set, conditions with the same
   * type and part collapse to one entry.
   */
  @Override
  public int hashCode() {
    return Objects.hash(locationType, isrsPart);
  }

  @Override
  public String toString() {
    return "class RecipientCondition {\n"
        + "    locationType: " + locationType + "\n"
        + "    isrsPart: " + isrsPart + "\n"
        + "}";
  }
}
