/*
 * Carries the data of one sent message and the reply to it as ten nullable text fields plus an
 * EErrorMessage, read and written by Jackson under the JSON keys named in the annotations. Callers
 * fill it with the chained one-argument methods, which assign and return the same instance, or
 * with the bean setters. Both write the same field, so the last call wins. Equality, hashing and
 * the text form all cover every field, so two instances given the same values in any order compare
 * equal.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * One message of a reporting unit and its answer.
 */
public class MessageInfo implements Serializable {
  @JsonProperty("messageId")
  private String messageId;
  @JsonProperty("status")
  private String status;
  @JsonProperty("notificationType")
  private String notificationType;
  /**
   * Held as free text here, whereas ReportingUnitStatus types its own status as
   * EOperationalStatus. This class does no conversion between the two.
   */
  @JsonProperty("operationalStatus")
  private String operationalStatus;
  @JsonProperty("providerName")
  private String providerName;
  /**
   * Dates are kept as strings and never parsed, so equals compares them as text: the same moment
   * written in two formats makes two objects unequal.
   */
  @JsonProperty("sendDate")
  private String sendDate;
  @JsonProperty("responseDate")
  private String responseDate;
  @JsonProperty("externalErrorCode")
  private String externalErrorCode;
  @JsonProperty("externalErrorMessage")
  private String externalErrorMessage;
  /**
   * The only field that is not a string; its own equals and hashCode decide how two messages with
   * error details compare.
   */
  @JsonProperty("internalErrorMessage")
  private EErrorMessage internalErrorMessage;

  /**
   * Chained form of setMessageId that assigns and returns this, so new
   * MessageInfo().messageId("a").status("b") builds an object in one expression. Every other field
   * below follows the same pattern.
   */
  public MessageInfo messageId(String messageId) {
    this.messageId = messageId;
    return this;
  }

  public String getMessageId() {
    return messageId;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public MessageInfo status(String status) {
    this.status = status;
    return this;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public MessageInfo notificationType(String notificationType) {
    this.notificationType = notificationType;
    return this;
  }

  public String getNotificationType() {
    return notificationType;
  }

  public void setNotificationType(String notificationType) {
    this.notificationType = notificationType;
  }

  public MessageInfo operationalStatus(String operationalStatus) {
    this.operationalStatus = operationalStatus;
    return this;
  }

  public String getOperationalStatus() {
    return operationalStatus;
  }

  public void setOperationalStatus(String operationalStatus) {
    this.operationalStatus = operationalStatus;
  }

  public MessageInfo providerName(String providerName) {
    this.providerName = providerName;
    return this;
  }

  public String getProviderName() {
    return providerName;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public MessageInfo sendDate(String sendDate) {
    this.sendDate = sendDate;
    return this;
  }

  public String getSendDate() {
    return sendDate;
  }

  public void setSendDate(String sendDate) {
    this.sendDate = sendDate;
  }

  public MessageInfo responseDate(String responseDate) {
    this.responseDate = responseDate;
    return this;
  }

  public String getResponseDate() {
    return responseDate;
  }

  public void setResponseDate(String responseDate) {
    this.responseDate = responseDate;
  }

  public MessageInfo externalErrorCode(String externalErrorCode) {
    this.externalErrorCode = externalErrorCode;
    return this;
  }

  public String getExternalErrorCode() {
    return externalErrorCode;
  }

  public void setExternalErrorCode(String externalErrorCode) {
    this.externalErrorCode = externalErrorCode;
  }

  public MessageInfo externalErrorMessage(String externalErrorMessage) {
    this.externalErrorMessage = externalErrorMessage;
    return this;
  }

  public String getExternalErrorMessage() {
    return externalErrorMessage;
  }

  public void setExternalErrorMessage(String externalErrorMessage) {
    this.externalErrorMessage = externalErrorMessage;
  }

  public MessageInfo internalErrorMessage(EErrorMessage internalErrorMessage) {
    this.internalErrorMessage = internalErrorMessage;
    return this;
  }

  public EErrorMessage getInternalErrorMessage() {
    return internalErrorMessage;
  }

  public void setInternalErrorMessage(EErrorMessage internalErrorMessage) {
    this.internalErrorMessage = internalErrorMessage;
  }

  /**
   * Uses getClass rather than instanceof, so an instance never equals an object of a subclass even
   * when all fields match. Through Objects.equals, a null field matches only a null field on the
   * other side.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MessageInfo other = (MessageInfo) o;
    return Objects.equals(messageId, other.messageId) && Objects.equals(status, other.status) &&
        Objects.equals(notificationType, other.notificationType) &&
        Objects.equals(operationalStatus, other.operationalStatus) &&
        Objects.equals(providerName, other.providerName) && Objects.equals(sendDate, other.sendDate) &&
        Objects.equals(responseDate, other.responseDate) &&
        Objects.equals(externalErrorCode, other.externalErrorCode) &&
        Objects.equals(externalErrorMessage, other.externalErrorMessage) &&
        Objects.equals(internalErrorMessage, other.internalErrorMessage);
  }

  /**
   * Hashes the same ten fields that equals compares, in a fixed order, so equal instances hash
   * alike. A null field adds 0 at its position rather than throwing.
   */
  @Override
  public int hashCode() {
    return Objects.hash(messageId, status, notificationType, operationalStatus, providerName, sendDate, responseDate,
        externalErrorCode, externalErrorMessage, internalErrorMessage);
  }

  /**
   * Prints one field per line with a four-space indent. Null fields appear as the text null, and
   * internalErrorMessage is printed through its own toString.
   */
  @Override
  public String toString() {
    return "class MessageInfo {\n"
        + "    messageId: " + messageId + "\n"
        + "    status: " + status + "\n"
        + "    notificationType: " + notificationType + "\n"
        + "    operationalStatus: " + operationalStatus + "\n"
        + "    providerName: " + providerName + "\n"
        + "    sendDate: " + sendDate + "\n"
        + "    responseDate: " + responseDate + "\n"
        + "    externalErrorCode: " + externalErrorCode + "\n"
        + "    externalErrorMessage: " + externalErrorMessage + "\n"
        + "    internalErrorMessage: " + internalErrorMessage + "\n"
        + "}";
  }
}
