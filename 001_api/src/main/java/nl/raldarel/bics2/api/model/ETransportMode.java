/*
 * Jackson writes each constant as its exact name and reads it back through valueOf, which throws
 * on unknown or differently cased text.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Inland or marine hull; names as the personal entity enum.
 */
public enum ETransportMode {
  INLAND, MARINE;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static ETransportMode fromValue(String value) {
    return valueOf(value);
  }
}
