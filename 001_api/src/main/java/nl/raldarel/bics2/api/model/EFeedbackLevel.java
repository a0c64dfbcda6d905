/*
 * Three severities, INFO to ERROR, serialized by name; fromValue throws IllegalArgumentException
 * on any other string.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Severity of a restore remark.
 */
public enum EFeedbackLevel {
  INFO, WARNING, ERROR;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EFeedbackLevel fromValue(String value) {
    return valueOf(value);
  }
}
