/*
 * Pairs a flag saying whether the authentication keys are valid with an optional HermesAuthMessage
 * explaining the state, both mapped by Jackson under their field names. Setters and chaining
 * methods fill them, and equality and hashing reach into the nested message's own equals and
 * hashCode.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Whether the authentication keys are valid.
 */
public class HermesAuthStatus implements Serializable {
  @JsonProperty("valid")
  private Boolean valid;
  @JsonProperty("message")
  private HermesAuthMessage message;

  public HermesAuthStatus valid(Boolean valid) {
    this.valid = valid;
    return this;
  }

  /**
   * Returns the boxed Boolean, so callers must handle null when the flag was never set or was
   * absent from the JSON.
   */
  public Boolean getValid() {
    return valid;
  }

  public void setValid(Boolean valid) {
    this.valid = valid;
  }

  public HermesAuthStatus message(HermesAuthMessage message) {
    this.message = message;
    return this;
  }

  public HermesAuthMessage getMessage() {
    return message;
  }

  public void setMessage(HermesAuthMessage message) {
    this.message = message;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HermesAuthStatus other = (HermesAuthStatus) o;
    return Objects.equals(valid, other.valid) && Objects.equals(message, other.message);
  }

  @Override
  public int hashCode() {
    return Objects.hash(valid, message);
  }

  @Override
  public String toString() {
    return "class HermesAuthStatus {\n"
        + "    valid: " + valid + "\n"
        + "    message: " + message + "\n"
        + "}";
  }
}
