/*
 * Update kinds round-trip through JSON as their constant names; fromValue rejects anything else by
 * letting valueOf throw.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * What an update is for.
 */
public enum EUpdateType {
  SOFTWARE, REFERENCE_DATA;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EUpdateType fromValue(String value) {
    return valueOf(value);
  }
}
