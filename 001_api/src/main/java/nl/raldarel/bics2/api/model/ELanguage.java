/*
 * Four constants, each written to JSON as its upper-case name; fromValue is case-sensitive, so
 * "nl" throws IllegalArgumentException while "NL" parses.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Language of the user interface and of reference data.
 */
public enum ELanguage {
  NL, EN, DE, FR;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static ELanguage fromValue(String value) {
    return valueOf(value);
  }
}
