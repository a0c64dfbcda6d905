/*
 * Names the two export targets, TRANSPORT and CMNI; JSON uses the constant name, and fromValue
 * accepts only those exact names.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Document a voyage file is exported to.
 */
public enum EAmExportType {
  TRANSPORT, CMNI;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EAmExportType fromValue(String value) {
    return valueOf(value);
  }
}
