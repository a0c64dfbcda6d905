/*
 * Jackson-mapped account record holding a username, reportingId, senderId, ediMailboxNumber,
 * emailAddress and a demoMode flag. Fluent setters return this for chained construction, and the
 * plain accessors serve the mapper. All six fields take part in equals, hashCode and toString. No
 * field is validated, so any string, empty or null, is stored as given.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Credentials and identity of a webservice home account.
 */
public class WebserviceAccount implements Serializable {
  @JsonProperty("username")
  private String username;
  @JsonProperty("reportingId")
  private String reportingId;
  @JsonProperty("senderId")
  private String senderId;
  @JsonProperty("ediMailboxNumber")
  private String ediMailboxNumber;
  @JsonProperty("emailAddress")
  private String emailAddress;
  /**
   * A boxed Boolean with three states, where null means it was never set; code that reads it as a
   * plain boolean must handle that case to avoid a NullPointerException.
   */
  @JsonProperty("demoMode")
  private Boolean demoMode;

  public WebserviceAccount username(String username) {
    this.username = username;
    return this;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public WebserviceAccount reportingId(String reportingId) {
    this.reportingId = reportingId;
    return this;
  }

  public String getReportingId() {
    return reportingId;
  }

  public void setReportingId(String reportingId) {
    this.reportingId = reportingId;
  }

  public WebserviceAccount senderId(String senderId) {
    this.senderId = senderId;
    return this;
  }

  public String getSenderId() {
    return senderId;
  }

  public void setSenderId(String senderId) {
    this.senderId = senderId;
  }

  /**
   * Held as a String rather than a number, so leading zeros and any non-digit characters survive
   * unchanged.
   */
  public WebserviceAccount ediMailboxNumber(String ediMailboxNumber) {
    this.ediMailboxNumber = ediMailboxNumber;
    return this;
  }

  public String getEdiMailboxNumber() {
    return ediMailboxNumber;
  }

  public void setEdiMailboxNumber(String ediMailboxNumber) {
    this.ediMailboxNumber = ediMailboxNumber;
  }

  public WebserviceAccount emailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
    return this;
  }

  public String getEmailAddress() {
    return emailAddress;
  }

  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }

  public WebserviceAccount demoMode(Boolean demoMode) {
    this.demoMode = demoMode;
    return this;
  }

  public Boolean getDemoMode() {
    return demoMode;
  }

  public void setDemoMode(Boolean demoMode) {
    this.demoMode = demoMode;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    WebserviceAccount other = (WebserviceAccount) o;
    // All six fields must match, and String.equals compares case-sensitively, so usernames "Ab"
    // and "ab" give two different accounts.
    return Objects.equals(username, other.username) && Objects.equals(reportingId, other.reportingId) &&
        Objects.equals(senderId, other.senderId) && Objects.equals(ediMailboxNumber, other.ediMailboxNumber) &&
        Objects.equals(emailAddress, other.emailAddress) && Objects.equals(demoMode, other.demoMode);
  }

  @Override
  public int hashCode() {
    return Objects.hash(username, reportingId, senderId, ediMailboxNumber, emailAddress, demoMode);
  }

  @Override
  public String toString() {
    // Prints every field verbatim, the email address included, and shows null as the word null.
    return "class WebserviceAccount {\n"
        + "    username: " + username + "\n"
        + "    reportingId: " + reportingId + "\n"
        + "    senderId: " + senderId + "\n"
        + "    ediMailboxNumber: " + ediMailboxNumber + "\n"
        + "    emailAddress: " + emailAddress + "\n"
        + "    demoMode: " + demoMode + "\n"
        + "}";
  }
}
