/*
 * Maps each right to a prefixed string that serves as both its JSON form and its toString, while
 * name() keeps the short constant name.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Right of a user. The value is the name of the config entity constant, so fromValue maps that
 * constant's string form.
 */
public enum EAuthorization {
  MAINTAIN_USERS("AR_MAINTAIN_USERS"),
  MAINTAIN_SYSTEM_SETTINGS("AR_MAINTAIN_SYSTEM_SETTINGS"),
  MAINTAIN_LOCAL_REFERENCE_DATA("AR_MAINTAIN_LOCAL_REFERENCE_DATA"),
  MAINTAIN_VOYAGE("AR_MAINTAIN_VOYAGE"),
  MAINTAIN_PASSENGER_LIST("AR_MAINTAIN_PASSENGER_LIST"),
  MAINTAIN_RETRIEVE_UPDATE("AR_MAINTAIN_RETRIEVE_UPDATE"),
  SEND_ERINOT("AR_SEND_ERINOT"),
  SEND_PAXLST("AR_SEND_PAXLST"),
  USE_SERVICES("AR_USE_SERVICES");

  private final String value;

  EAuthorization(String value) {
    this.value = value;
  }

  /**
   * Writes the prefixed value, so MAINTAIN_USERS goes out as "AR_MAINTAIN_USERS".
   */
  @JsonValue
  public String getValue() {
    return value;
  }

  /**
   * Because toString gives the prefixed text, passing that text to Enum.valueOf fails; fromValue
   * is the way back.
   */
  @Override
  public String toString() {
    return value;
  }

  @JsonCreator
  public static EAuthorization fromValue(String value) {
    // Scans all constants in order; the bare name "MAINTAIN_USERS", or null, matches none and ends
    // in the exception below.
    for (EAuthorization authorization : values()) {
      if (authorization.value.equals(value)) {
        return authorization;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}
