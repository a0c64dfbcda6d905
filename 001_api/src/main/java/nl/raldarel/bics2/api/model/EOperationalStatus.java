/*
 * Lists the states a reporting unit can be in, each serialized by constant name through getValue
 * and parsed back by fromValue.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Reporting state of a reporting unit.
 */
public enum EOperationalStatus {
  PLANNED, ACTIVE_REPORTED, ACTIVE_UNREPORTED, ACTIVE_REPORTING_NEW, ACTIVE_REPORTING_MODIFY,
  ACTIVE_REPORTING_CANCEL, ACTIVE_REPORTING_END, ACTIVE_REPORTED_END, ACTIVE_REPORTING_INTERRUPTION,
  ACTIVE_REPORTED_INTERRUPTED, ACTIVE_REPORTING_RESTART, ACTIVE_CANCELED, ARCHIVED, DELETED;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EOperationalStatus fromValue(String value) {
    // Only exact matches parse: "active_reported" throws IllegalArgumentException, and null throws
    // NullPointerException.
    return valueOf(value);
  }
}
