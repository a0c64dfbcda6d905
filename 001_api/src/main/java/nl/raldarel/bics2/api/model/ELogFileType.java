/*
 * Selects one of three log files by constant name; fromValue throws IllegalArgumentException for
 * any other string.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Log file that can be downloaded.
 */
public enum ELogFileType {
  SYSTEM, COMM, UPDATE;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static ELogFileType fromValue(String value) {
    return valueOf(value);
  }
}
