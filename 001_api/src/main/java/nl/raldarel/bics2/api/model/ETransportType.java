/*
 * Serialised by Jackson as the bare constant name, and parsed back only from that exact,
 * case-sensitive name.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * How goods are transported.
 */
public enum ETransportType {
  BULK, CONTAINER, TANKER;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static ETransportType fromValue(String value) {
    return valueOf(value);
  }
}
