/*
 * Lists the kinds of key message, written to and read from JSON as the exact constant name.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Kind of authentication key message.
 */
public enum HermesAuthMessageType {
  REGISTRATION_ERROR, RENEWAL_ERROR, REMOVAL_REASON;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static HermesAuthMessageType fromValue(String value) {
    // valueOf is case-sensitive and throws IllegalArgumentException for any other string.
    return valueOf(value);
  }
}
