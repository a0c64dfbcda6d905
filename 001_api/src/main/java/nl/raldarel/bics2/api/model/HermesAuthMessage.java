/*
 * Holds one message about authentication keys: its text, a key string and a HermesAuthMessageType
 * that Jackson reads and writes by constant name. Fields are filled by setters or by chainable
 * fluent methods that return this. equals, hashCode and toString all use the three fields, so two
 * messages with the same text but different types are distinct.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A message about the state of the authentication keys.
 */
public class HermesAuthMessage implements Serializable {
  @JsonProperty("message")
  private String message;
  @JsonProperty("messageKey")
  private String messageKey;
  @JsonProperty("messageType")
  private HermesAuthMessageType messageType;

  public HermesAuthMessage message(String message) {
    this.message = message;
    return this;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public HermesAuthMessage messageKey(String messageKey) {
    this.messageKey = messageKey;
    return this;
  }

  public String getMessageKey() {
    return messageKey;
  }

  public void setMessageKey(String messageKey) {
    this.messageKey = messageKey;
  }

  public HermesAuthMessage messageType(HermesAuthMessageType messageType) {
    this.messageType = messageType;
    return this;
  }

  public HermesAuthMessageType getMessageType() {
    return messageType;
  }

  public void setMessageType(HermesAuthMessageType messageType) {
    this.messageType = messageType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HermesAuthMessage other = (HermesAuthMessage) o;
    // Objects.equals treats two null fields as equal, so messages with every field unset compare
    // equal and share one hash.
    return Objects.equals(message, other.message) && Objects.equals(messageKey, other.messageKey) &&
        Objects.equals(messageType, other.messageType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(message, messageKey, messageType);
  }

  @Override
  public String toString() {
    // The type prints through the enum's default toString, which for these constants is the
    // constant name.
    return "class HermesAuthMessage {\n"
        + "    message: " + message + "\n"
        + "    messageKey: " + messageKey + "\n"
        + "    messageType: " + messageType + "\n"
        + "}";
  }
}
