/*
 * Five follow-up report kinds, from MODIFICATION to RESTART, serialized as the constant name;
 * fromValue maps the exact name back and throws on anything else.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Kind of report sent for an already reported voyage.
 */
public enum EMessageNotificationType {
  MODIFICATION, CANCELLATION, END_OF_VOYAGE, INTERRUPTION, RESTART;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EMessageNotificationType fromValue(String value) {
    return valueOf(value);
  }
}
