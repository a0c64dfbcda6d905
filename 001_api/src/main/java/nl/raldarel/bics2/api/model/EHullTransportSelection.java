/*
 * Two transport choices for a hull, CARGO and PASSENGER, mapped to JSON by name; any other string
 * makes fromValue throw.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * What a hull transports; names as the personal entity enum.
 */
public enum EHullTransportSelection {
  CARGO, PASSENGER;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EHullTransportSelection fromValue(String value) {
    return valueOf(value);
  }
}
