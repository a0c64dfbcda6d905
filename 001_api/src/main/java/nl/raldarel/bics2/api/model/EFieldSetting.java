/*
 * Three field rules, serialized by constant name, with fromValue accepting only NOT_ALLOWED,
 * OPTIONAL or REQUIRED exactly as written.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Whether a field may, may not or must be filled.
 */
public enum EFieldSetting {
  NOT_ALLOWED, OPTIONAL, REQUIRED;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EFieldSetting fromValue(String value) {
    return valueOf(value);
  }
}
