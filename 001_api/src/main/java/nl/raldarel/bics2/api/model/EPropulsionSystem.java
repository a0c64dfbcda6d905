/*
 * Six three-letter codes, each written and read in JSON as the exact constant name; fromValue
 * throws IllegalArgumentException for any other code.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Alternative fuel of a hull; names as the personal entity enum.
 */
public enum EPropulsionSystem {
  LNG, CNG, MET, CH2, LH2, BAT;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EPropulsionSystem fromValue(String value) {
    return valueOf(value);
  }
}
