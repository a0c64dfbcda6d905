/*
 * Two ways a gross weight may be marked, ESTIMATED or VERIFIED, carried in JSON as the constant
 * name and parsed case-sensitively by fromValue.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * How the gross weight of a container was determined.
 */
public enum EGrossWeightType {
  ESTIMATED, VERIFIED;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EGrossWeightType fromValue(String value) {
    return valueOf(value);
  }
}
