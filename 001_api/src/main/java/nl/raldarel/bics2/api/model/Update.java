/*
 * Jackson-mapped description of one update: its type and status enums, a current version string, a
 * dismissable flag and a message key. Each field has a fluent setter that returns this for
 * chaining, plus a plain getter and setter pair for the mapper. All fields are nullable wrappers,
 * so an absent JSON property leaves null rather than a default. equals, hashCode and toString all
 * cover the same five fields, which keeps them consistent with one another.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * State of an available update.
 */
public class Update implements Serializable {
  @JsonProperty("type")
  private EUpdateType type;
  @JsonProperty("currentVersion")
  private String currentVersion;
  @JsonProperty("status")
  private EUpdateStatus status;
  /**
   * A boxed Boolean, so it has three states: true, false, and null when the property was never
   * set.
   */
  @JsonProperty("dismissable")
  private Boolean dismissable;
  @JsonProperty("messageKey")
  private String messageKey;

  public Update type(EUpdateType type) {
    this.type = type;
    return this;
  }

  public EUpdateType getType() {
    return type;
  }

  public void setType(EUpdateType type) {
    this.type = type;
  }

  public Update currentVersion(String currentVersion) {
    this.currentVersion = currentVersion;
    return this;
  }

  public String getCurrentVersion() {
    return currentVersion;
  }

  public void setCurrentVersion(String currentVersion) {
    this.currentVersion = currentVersion;
  }

  public Update status(EUpdateStatus status) {
    this.status = status;
    return this;
  }

  public EUpdateStatus getStatus() {
    return status;
  }

  public void setStatus(EUpdateStatus status) {
    this.status = status;
  }

  public Update dismissable(Boolean dismissable) {
    this.dismissable = dismissable;
    return this;
  }

  /**
   * Returns the boxed value; unboxing it straight into a boolean throws NullPointerException when
   * it is null.
   */
  public Boolean getDismissable() {
    return dismissable;
  }

  public void setDismissable(Boolean dismissable) {
    this.dismissable = dismissable;
  }

  public Update messageKey(String messageKey) {
    this.messageKey = messageKey;
    return this;
  }

  public String getMessageKey() {
    return messageKey;
  }

  public void setMessageKey(String messageKey) {
    this.messageKey = messageKey;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Update other = (Update) o;
    // Enum fields compare by identity through Objects.equals, while the strings and the Boolean
    // compare by value; a null on both sides counts as equal.
    return Objects.equals(type, other.type) && Objects.equals(currentVersion, other.currentVersion) &&
        Objects.equals(status, other.status) && Objects.equals(dismissable, other.dismissable) &&
        Objects.equals(messageKey, other.messageKey);
  }

  @Override
  public int hashCode() {
    // Built from the same fields as equals, so equal updates always share a hash code and work as
    // set members or map keys.
    return Objects.hash(type, currentVersion, status, dismissable, messageKey);
  }

  @Override
  public String toString() {
    return "class Update {\n"
        + "    type: " + type + "\n"
        + "    currentVersion: " + currentVersion + "\n"
        + "    status: " + status + "\n"
        + "    dismissable: " + dismissable + "\n"
        + "    messageKey: " + messageKey + "\n"
        + "}";
  }
}
