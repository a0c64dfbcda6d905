/*
 * Bundles a list of extra e-mail addresses with an IdObject suggestion for the reporting point,
 * bound to JSON under those keys. Values are set through chained or bean-style methods.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Defaults for sending a report.
 */
public class SendInfo implements Serializable {
  /**
   * The list is stored by reference, not copied, so the caller and this object share it. An empty
   * list and null are different values for equals.
   */
  @JsonProperty("additionalEmailAddresses")
  private List<String> additionalEmailAddresses;
  @JsonProperty("reportingPointSuggestion")
  private IdObject reportingPointSuggestion;

  public SendInfo additionalEmailAddresses(List<String> additionalEmailAddresses) {
    this.additionalEmailAddresses = additionalEmailAddresses;
    return this;
  }

  public List<String> getAdditionalEmailAddresses() {
    return additionalEmailAddresses;
  }

  public void setAdditionalEmailAddresses(List<String> additionalEmailAddresses) {
    this.additionalEmailAddresses = additionalEmailAddresses;
  }

  public SendInfo reportingPointSuggestion(IdObject reportingPointSuggestion) {
    this.reportingPointSuggestion = reportingPointSuggestion;
    return this;
  }

  /**
   * May be null when no suggestion was given; this class supplies no fallback.
   */
  public IdObject getReportingPointSuggestion() {
    return reportingPointSuggestion;
  }

  public void setReportingPointSuggestion(IdObject reportingPointSuggestion) {
    this.reportingPointSuggestion = reportingPointSuggestion;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // List equality depends on order, so the same addresses in a different order make two SendInfo
    // objects unequal, and duplicate entries count too.
    SendInfo other = (SendInfo) o;
    return Objects.equals(additionalEmailAddresses, other.additionalEmailAddresses) &&
        Objects.equals(reportingPointSuggestion, other.reportingPointSuggestion);
  }

  @Override
  public int hashCode() {
    return Objects.hash(additionalEmailAddresses, reportingPointSuggestion);
  }

  @Override
  public String toString() {
    return "class SendInfo {\n"
        + "    additionalEmailAddresses: " + additionalEmailAddresses + "\n"
        + "    reportingPointSuggestion: " + reportingPointSuggestion + "\n"
        + "}";
  }
}
