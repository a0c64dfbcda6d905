/*
 * Jackson-mapped wrapper that pairs a timestamp with a list of Update entries under the JSON name
 * spaUpdates. Fluent setters return this for chaining, and the plain accessors serve the mapper.
 * equals and hashCode use both fields, so list order and element equality decide whether two lists
 * match.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The updates and when they were listed.
 */
public class UpdateList implements Serializable {
  @JsonProperty("timestamp")
  private Long timestamp;
  @JsonProperty("spaUpdates")
  private List<Update> spaUpdates;

  public UpdateList timestamp(Long timestamp) {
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
   * Keeps the list reference as passed without copying it, so the caller and this object share one
   * list.
   */
  public UpdateList spaUpdates(List<Update> spaUpdates) {
    this.spaUpdates = spaUpdates;
    return this;
  }

  public List<Update> getSpaUpdates() {
    return spaUpdates;
  }

  public void setSpaUpdates(List<Update> spaUpdates) {
    this.spaUpdates = spaUpdates;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UpdateList other = (UpdateList) o;
    // The lists compare element by element in order through List.equals, and each Update is
    // compared through its own equals.
    return Objects.equals(timestamp, other.timestamp) && Objects.equals(spaUpdates, other.spaUpdates);
  }

  @Override
  public int hashCode() {
    return Objects.hash(timestamp, spaUpdates);
  }

  @Override
  public String toString() {
    return "class UpdateList {\n"
        + "    timestamp: " + timestamp + "\n"
        + "    spaUpdates: " + spaUpdates + "\n"
        + "}";
  }
}
