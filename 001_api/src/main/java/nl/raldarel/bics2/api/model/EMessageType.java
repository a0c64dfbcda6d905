/*
 * Two message types, ERINOT and PAXLST, carried in JSON by name and parsed back case-sensitively
 * by fromValue.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Message type; names as the message entity enum.
 */
public enum EMessageType {
  ERINOT, PAXLST;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EMessageType fromValue(String value) {
    return valueOf(value);
  }
}
