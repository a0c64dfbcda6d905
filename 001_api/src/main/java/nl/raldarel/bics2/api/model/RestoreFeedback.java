/*
 * Pairs an EFeedbackLevel with a message key and a map of named arguments for that key, all bound
 * to JSON under the annotated keys.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/**
 * One remark on a restored backup; feedbackId is a translation key.
 */
public class RestoreFeedback implements Serializable {
  @JsonProperty("level")
  private EFeedbackLevel level;
  @JsonProperty("feedbackId")
  private String feedbackId;
  /**
   * Values are typed Object, so Jackson fills them with whatever the JSON holds: maps, lists,
   * strings, numbers or booleans. The map is kept by reference, not copied, so later changes by
   * the caller show through here. Java serialization of this object succeeds only when every value
   * in the map is itself Serializable.
   */
  @JsonProperty("feedbackArgs")
  private Map<String, Object> feedbackArgs;

  public RestoreFeedback level(EFeedbackLevel level) {
    this.level = level;
    return this;
  }

  public EFeedbackLevel getLevel() {
    return level;
  }

  public void setLevel(EFeedbackLevel level) {
    this.level = level;
  }

  public RestoreFeedback feedbackId(String feedbackId) {
    this.feedbackId = feedbackId;
    return this;
  }

  public String getFeedbackId() {
    return feedbackId;
  }

  public void setFeedbackId(String feedbackId) {
    this.feedbackId = feedbackId;
  }

  public RestoreFeedback feedbackArgs(Map<String, Object> feedbackArgs) {
    this.feedbackArgs = feedbackArgs;
    return this;
  }

  public Map<String, Object> getFeedbackArgs() {
    return feedbackArgs;
  }

  public void setFeedbackArgs(Map<String, Object> feedbackArgs) {
    this.feedbackArgs = feedbackArgs;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Map equality ignores entry order, so two feedbacks with the same arguments inserted in
    // different order are equal.
    RestoreFeedback other = (RestoreFeedback) o;
    return Objects.equals(level, other.level) && Objects.equals(feedbackId, other.feedbackId) &&
        Objects.equals(feedbackArgs, other.feedbackArgs);
  }

  @Override
  public int hashCode() {
    return Objects.hash(level, feedbackId, feedbackArgs);
  }

  @Override
  public String toString() {
    return "class RestoreFeedback {\n"
        + "    level: " + level + "\n"
        + "    feedbackId: " + feedbackId + "\n"
        + "    feedbackArgs: " + feedbackArgs + "\n"
        + "}";
  }
}
