/*
 * Pairs an ECancelReason with free text as a Jackson-mapped bean with fluent setters, getters,
 * setters and value-based equality.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Reason and text of a cancellation.
 */
public class CancellationInfo implements Serializable {
  @JsonProperty("cancelReason")
  private ECancelReason cancelReason;
  /**
   * No code here ties this text to cancelReason; either one may be null independently of the
   * other.
   */
  @JsonProperty("cancelText")
  private String cancelText;

  public CancellationInfo cancelReason(ECancelReason cancelReason) {
    this.cancelReason = cancelReason;
    return this;
  }

  public ECancelReason getCancelReason() {
    return cancelReason;
  }

  public void setCancelReason(ECancelReason cancelReason) {
    this.cancelReason = cancelReason;
  }

  public CancellationInfo cancelText(String cancelText) {
    this.cancelText = cancelText;
    return this;
  }

  public String getCancelText() {
    return cancelText;
  }

  public void setCancelText(String cancelText) {
    this.cancelText = cancelText;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass means a subclass instance never equals a CancellationInfo, even when it has
    // the same reason and text.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CancellationInfo other = (CancellationInfo) o;
    return Objects.equals(cancelReason, other.cancelReason) && Objects.equals(cancelText, other.cancelText);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects always share a hash code.
    // Two instances with both fields null are equal and hash alike.
    return Objects.hash(cancelReason, cancelText);
  }

  @Override
  public String toString() {
    return "class CancellationInfo {\n"
        + "    cancelReason: " + cancelReason + "\n"
        + "    cancelText: " + cancelText + "\n"
        + "}";
  }
}
