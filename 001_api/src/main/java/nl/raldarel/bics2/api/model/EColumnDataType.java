/*
 * Lists the data types a combobox column can hold, written to and read from JSON by exact constant
 * name through getValue and fromValue.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Type of the data in a combobox column.
 */
public enum EColumnDataType {
  STRING, STRING_ARRAY, NUMBER;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EColumnDataType fromValue(String value) {
    return valueOf(value);
  }
}
