/*
 * Two dashboard views, ACTIVE_PLANNED and ARCHIVED, serialized by name; fromValue throws
 * IllegalArgumentException on any other string.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Which files the dashboard shows.
 */
public enum ESummaryViewType {
  ACTIVE_PLANNED, ARCHIVED;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static ESummaryViewType fromValue(String value) {
    return valueOf(value);
  }
}
