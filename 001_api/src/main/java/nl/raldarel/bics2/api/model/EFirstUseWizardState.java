/*
 * Constants are declared from WAITING_FOR_READY to FINISHED, which fixes their ordinal() and
 * compareTo order; JSON uses only the name, so reordering them does not change the wire form.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Step of the first use wizard; names as the config enum.
 */
public enum EFirstUseWizardState {
  WAITING_FOR_READY, DEMO_MODE, IMPORT, BICS_IDENTITY, SENDER_ADDRESS, HULLS, FINISHED;

  @JsonValue
  public String getValue() {
    return name();
  }

  @JsonCreator
  public static EFirstUseWizardState fromValue(String value) {
    return valueOf(value);
  }
}
