/*
 * Bundles a sender id, an EDI mailbox number and an e-mail address as nullable strings under
 * matching JSON keys. The fields are filled by chained or bean setters that write the same fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Data known for a reporting id.
 */
public class ReportingIdMeta implements Serializable {
  @JsonProperty("senderId")
  private String senderId;
  /**
   * Held as a String rather than a number, so leading zeros are kept and equality is textual.
   */
  @JsonProperty("ediMailboxNumber")
  private String ediMailboxNumber;
  /**
   * No format check happens here; any string, including an empty one, is stored and compared as
   * is.
   */
  @JsonProperty("emailAddress")
  private String emailAddress;

  public ReportingIdMeta senderId(String senderId) {
    this.senderId = senderId;
    return this;
  }

  public String getSenderId() {
    return senderId;
  }

  public void setSenderId(String senderId) {
    this.senderId = senderId;
  }

  public ReportingIdMeta ediMailboxNumber(String ediMailboxNumber) {
    this.ediMailboxNumber = ediMailboxNumber;
    return this;
  }

  public String getEdiMailboxNumber() {
    return ediMailboxNumber;
  }

  public void setEdiMailboxNumber(String ediMailboxNumber) {
    this.ediMailboxNumber = ediMailboxNumber;
  }

  public ReportingIdMeta emailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
    return this;
  }

  public String getEmailAddress() {
    return emailAddress;
  }

  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }

  /**
   * All three fields must match for equality, so two entries with the same sender id but different
   * addresses are distinct.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReportingIdMeta other = (ReportingIdMeta) o;
    return Objects.equals(senderId, other.senderId) && Objects.equals(ediMailboxNumber, other.ediMailboxNumber) &&
        Objects.equals(emailAddress, other.emailAddress);
  }

  @Override
  public int hashCode() {
    return Objects.hash(senderId, ediMailboxNumber, emailAddress);
  }

  /**
   * Prints every field verbatim, one per line, the e-mail address included.
   */
  @Override
  public String toString() {
    return "class ReportingIdMeta {\n"
        + "    senderId: " + senderId + "\n"
        + "    ediMailboxNumber: " + ediMailboxNumber + "\n"
        + "    emailAddress: " + emailAddress + "\n"
        + "}";
  }
}
