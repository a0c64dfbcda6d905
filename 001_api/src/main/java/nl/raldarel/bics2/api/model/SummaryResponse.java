/*
 * Jackson-mapped response that pairs a timestamp with a list of FileSummary entries. Fluent
 * setters return this, so a response can be built in one chained expression, while the plain
 * getters and setters serve the mapper. Equality and hash code cover both fields, so two responses
 * with the same timestamp and element-wise equal lists compare equal.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The voyage files on the dashboard.
 */
public class SummaryResponse implements Serializable {
  @JsonProperty("timestamp")
  private Long timestamp;
  @JsonProperty("summaries")
  private List<FileSummary> summaries;

  public SummaryResponse timestamp(Long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  public Long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * Stores the caller's list reference as it is, so later changes to that list show through this
   * response; null is accepted.
   */
  public SummaryResponse summaries(List<FileSummary> summaries) {
    this.summaries = summaries;
    return this;
  }

  public List<FileSummary> getSummaries() {
    return summaries;
  }

  public void setSummaries(List<FileSummary> summaries) {
    this.summaries = summaries;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SummaryResponse other = (SummaryResponse) o;
    // Objects.equals treats two null fields as equal, and List equality compares elements in
    // order, so the same summaries in a different order make the responses unequal.
    return Objects.equals(timestamp, other.timestamp) && Objects.equals(summaries, other.summaries);
  }

  @Override
  public int hashCode() {
    return Objects.hash(timestamp, summaries);
  }

  @Override
  public String toString() {
    return "class SummaryResponse {\n"
        + "    timestamp: " + timestamp + "\n"
        + "    summaries: " + summaries + "\n"
        + "}";
  }
}
