/*
 * Has a single constant, WEBSERVICE, so fromValue accepts only that exact string and throws
 * IllegalArgumentException otherwise.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Kind of home account.
 */
public enum EHomeAccountType {
  WEBSERVICE;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EHomeAccountType fromValue(String value) {
    return valueOf(value);
  }
}
