/*
 * Holds one user notice with an id, text, optional link and dismissal state, bound to JSON by
 * Jackson through the annotated keys. It is filled by chained or bean-style setters that write the
 * same fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A notification to the user.
 */
public class Notification implements Serializable {
  @JsonProperty("id")
  private Integer id;
  @JsonProperty("message")
  private String message;
  @JsonProperty("link")
  private String link;
  /**
   * Both flags are Boolean objects, so each has three states. Unboxing a null one into a boolean
   * throws NullPointerException, while testing with Boolean.TRUE.equals treats null as false.
   */
  @JsonProperty("dismissable")
  private Boolean dismissable;
  /**
   * Kept as a raw Long; this class gives it no unit, does no conversion and compares it by value
   * in equals.
   */
  @JsonProperty("updateTime")
  private Long updateTime;
  @JsonProperty("isDismissed")
  private Boolean isDismissed;

  public Notification id(Integer id) {
    this.id = id;
    return this;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Notification message(String message) {
    this.message = message;
    return this;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public Notification link(String link) {
    this.link = link;
    return this;
  }

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public Notification dismissable(Boolean dismissable) {
    this.dismissable = dismissable;
    return this;
  }

  public Boolean getDismissable() {
    return dismissable;
  }

  public void setDismissable(Boolean dismissable) {
    this.dismissable = dismissable;
  }

  public Notification updateTime(Long updateTime) {
    this.updateTime = updateTime;
    return this;
  }

  public Long getUpdateTime() {
    return updateTime;
  }

  public void setUpdateTime(Long updateTime) {
    this.updateTime = updateTime;
  }

  public Notification isDismissed(Boolean isDismissed) {
    this.isDismissed = isDismissed;
    return this;
  }

  public Boolean getIsDismissed() {
    return isDismissed;
  }

  public void setIsDismissed(Boolean isDismissed) {
    this.isDismissed = isDismissed;
  }

  /**
   * Equal only to another Notification of exactly this class with all six fields equal, nulls
   * matching nulls. The id alone does not decide equality.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Notification other = (Notification) o;
    return Objects.equals(id, other.id) && Objects.equals(message, other.message) &&
        Objects.equals(link, other.link) && Objects.equals(dismissable, other.dismissable) &&
        Objects.equals(updateTime, other.updateTime) && Objects.equals(isDismissed, other.isDismissed);
  }

  /**
   * Combines the same six fields that equals uses, so two equal notices hash alike and behave as
   * one entry in hash-based sets and maps.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, message, link, dismissable, updateTime, isDismissed);
  }

  @Override
  public String toString() {
    return "class Notification {\n"
        + "    id: " + id + "\n"
        + "    message: " + message + "\n"
        + "    link: " + link + "\n"
        + "    dismissable: " + dismissable + "\n"
        + "    updateTime: " + updateTime + "\n"
        + "    isDismissed: " + isDismissed + "\n"
        + "}";
  }
}
