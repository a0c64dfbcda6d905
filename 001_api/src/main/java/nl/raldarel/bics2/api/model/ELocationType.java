/*
 * Three location kinds, ORIGIN, DESTINATION and PASSAGE, exchanged in JSON by exact name; an
 * unknown string makes fromValue throw IllegalArgumentException.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Kind of location in a recipient condition; names as the comm enum.
 */
public enum ELocationType {
  ORIGIN, DESTINATION, PASSAGE;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static ELocationType fromValue(String value) {
    return valueOf(value);
  }
}
