/*
 * Lists the functions an address can have; Jackson writes and reads each constant by its exact
 * name.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Function of an address; names as the personal entity enum.
 */
public enum EAddressFunction {
  CAPTAIN, CREW, PASSENGER, STOWAWAY, MESSAGE_SENDER, MESSAGE_RECIPIENT, AGENT, CARGO_SENDER,
  CARGO_RECIPIENT, VESSEL_OWNER;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EAddressFunction fromValue(String value) {
    // Unknown or differently cased names throw IllegalArgumentException.
    return valueOf(value);
  }
}
