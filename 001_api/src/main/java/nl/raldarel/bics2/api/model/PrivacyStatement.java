/*
 * Wraps a single nullable consent flag, so the choice can be left unset (null) as well as granted
 * or refused.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Consent of the user to forward ERINOT messages.
 */
public class PrivacyStatement implements Serializable {
  @JsonProperty("allowForwardErinot")
  private Boolean allowForwardErinot;

  public PrivacyStatement allowForwardErinot(Boolean allowForwardErinot) {
    this.allowForwardErinot = allowForwardErinot;
    return this;
  }

  public Boolean getAllowForwardErinot() {
    return allowForwardErinot;
  }

  public void setAllowForwardErinot(Boolean allowForwardErinot) {
    this.allowForwardErinot = allowForwardErinot;
  }

  /**
   * Two statements are equal only when both flags are true, both false or both null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PrivacyStatement other = (PrivacyStatement) o;
    return Objects.equals(allowForwardErinot, other.allowForwardErinot);
  }

  /**
   * With one Boolean field, Objects.hash(true) is 31+1231 = 1262, false gives 31+1237 = 1268, and
   * null gives 31.
   */
  @Override
  public int hashCode() {
    return Objects.hash(allowForwardErinot);
  }

  @Override
  public String toString() {
    return "class PrivacyStatement {\n"
        + "    allowForwardErinot: " + allowForwardErinot + "\n"
        + "}";
  }
}
