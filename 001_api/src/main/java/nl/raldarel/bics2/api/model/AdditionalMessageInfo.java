/*
 * A Jackson-bound value object holding a list of copy email addresses and an optional
 * CancellationInfo. Its fluent setters return this so calls can be chained. equals and hashCode
 * compare both fields by value.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Extra data sent with a report: copy addresses and, for a cancellation, its reason.
 */
public class AdditionalMessageInfo implements Serializable {
  /**
   * The list starts as an empty ArrayList, so a fresh object reports no addresses rather than
   * null. A setter call or an explicit JSON null can still replace it with null.
   */
  @JsonProperty("emailAddresses")
  private List<String> emailAddresses = new ArrayList<>();
  /**
   * This field has no default and stays null unless it is set.
   */
  @JsonProperty("cancellationInfo")
  private CancellationInfo cancellationInfo;

  /**
   * Stores the caller's list itself, not a copy, so later changes to that list show up in this
   * object.
   */
  public AdditionalMessageInfo emailAddresses(List<String> emailAddresses) {
    this.emailAddresses = emailAddresses;
    return this;
  }

  public List<String> getEmailAddresses() {
    return emailAddresses;
  }

  public void setEmailAddresses(List<String> emailAddresses) {
    this.emailAddresses = emailAddresses;
  }

  public AdditionalMessageInfo cancellationInfo(CancellationInfo cancellationInfo) {
    this.cancellationInfo = cancellationInfo;
    return this;
  }

  public CancellationInfo getCancellationInfo() {
    return cancellationInfo;
  }

  public void setCancellationInfo(CancellationInfo cancellationInfo) {
    this.cancellationInfo = cancellationInfo;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() means an instance of a subclass never equals an AdditionalMessageInfo,
    // which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AdditionalMessageInfo other = (AdditionalMessageInfo) o;
    return Objects.equals(emailAddresses, other.emailAddresses) &&
        Objects.equals(cancellationInfo, other.cancellationInfo);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects always get equal hash
    // codes.
    return Objects.hash(emailAddresses, cancellationInfo);
  }

  @Override
  public String toString() {
    return "class AdditionalMessageInfo {\n"
        + "    emailAddresses: " + emailAddresses + "\n"
        + "    cancellationInfo: " + cancellationInfo + "\n"
        + "}";
  }
}
