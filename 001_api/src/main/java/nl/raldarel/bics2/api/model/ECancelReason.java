/*
 * Lists the cancellation reason codes; each is sent and read as its exact constant name, and an
 * unknown code throws IllegalArgumentException.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Reason of a cancellation.
 */
public enum ECancelReason {
  CAM, CAO, CAV, CHD;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static ECancelReason fromValue(String value) {
    return valueOf(value);
  }
}
