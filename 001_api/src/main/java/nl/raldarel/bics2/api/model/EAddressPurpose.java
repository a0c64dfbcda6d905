/*
 * Lists two address purposes, serialized by constant name; fromValue rejects any other string with
 * IllegalArgumentException and null with NullPointerException.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * What an address is used for; names as the personal entity enum.
 */
public enum EAddressPurpose {
  HOME_ACCOUNT, ERINOT;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EAddressPurpose fromValue(String value) {
    return valueOf(value);
  }
}
