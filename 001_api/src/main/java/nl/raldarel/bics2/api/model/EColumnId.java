/*
 * Identifies the column of a combobox entry; JSON carries the constant name unchanged, such as
 * "UN_COUNTRY_NR_3".
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Column of a combobox entry.
 */
public enum EColumnId {
  NAME, CODE, CODE_LIST, IDENTIFICATION, TYPE, LENGTH, WIDTH, TONNAGE, NATIONALITY, ORGANISATION,
  FAMILY_NAME, FUNCTIONS, EMAIL, UN_COUNTRY_CODE, UN_COUNTRY_NR_3, UN_NUMBER, CLASS, CLASSIFICATION,
  PACKING_GROUP, TABLE, TERMINAL, SRS_CODE, HS_CODE, SYSTEM, ERINOT_MESSAGE_VERSION,
  PAXLST_MESSAGE_VERSION, SS_TYPE;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EColumnId fromValue(String value) {
    // Matching is case-sensitive: "name" throws IllegalArgumentException, and null throws
    // NullPointerException.
    return valueOf(value);
  }
}
