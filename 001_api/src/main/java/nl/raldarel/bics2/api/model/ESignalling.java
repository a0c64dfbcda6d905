/*
 * Seven signalling values, from NOT_APPLICABLE to B_FLAG, exchanged by constant name; fromValue
 * accepts only those exact names and throws otherwise.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Signalling (cones or flags) a vessel must show.
 */
public enum ESignalling {
  NOT_APPLICABLE, CONES_0, CONES_1, CONES_2, CONES_3, TRANSPORT_BAN, B_FLAG;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static ESignalling fromValue(String value) {
    return valueOf(value);
  }
}
