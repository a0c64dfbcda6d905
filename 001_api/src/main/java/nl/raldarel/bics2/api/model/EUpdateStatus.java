/*
 * Jackson maps each status to and from its exact constant name; any other text, lowercase
 * included, makes valueOf throw during deserialisation.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * State of an update.
 */
public enum EUpdateStatus {
  IDLE, DOWNLOADING, PROCESSING, COMM_FAILED, UPDATE_AVAILABLE;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EUpdateStatus fromValue(String value) {
    return valueOf(value);
  }
}
