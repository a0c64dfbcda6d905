/*
 * Carries three nullable Boolean flags under their own JSON keys. The class only stores them and
 * derives none from another, so updatesAvailable is not computed from the other two.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * What changed since the last poll.
 */
public class Status implements Serializable {
  /**
   * Each flag has three states. Null is not the same as false for equals, and unboxing null into a
   * boolean throws NullPointerException.
   */
  @JsonProperty("updatesAvailable")
  private Boolean updatesAvailable;
  @JsonProperty("dashboardUpdated")
  private Boolean dashboardUpdated;
  @JsonProperty("notificationsUpdated")
  private Boolean notificationsUpdated;

  public Status updatesAvailable(Boolean updatesAvailable) {
    this.updatesAvailable = updatesAvailable;
    return this;
  }

  public Boolean getUpdatesAvailable() {
    return updatesAvailable;
  }

  public void setUpdatesAvailable(Boolean updatesAvailable) {
    this.updatesAvailable = updatesAvailable;
  }

  public Status dashboardUpdated(Boolean dashboardUpdated) {
    this.dashboardUpdated = dashboardUpdated;
    return this;
  }

  public Boolean getDashboardUpdated() {
    return dashboardUpdated;
  }

  public void setDashboardUpdated(Boolean dashboardUpdated) {
    this.dashboardUpdated = dashboardUpdated;
  }

  /**
   * Chained setter that assigns and returns this, so a reply can be built as new
   * Status().updatesAvailable(false).dashboardUpdated(true).
   */
  public Status notificationsUpdated(Boolean notificationsUpdated) {
    this.notificationsUpdated = notificationsUpdated;
    return this;
  }

  public Boolean getNotificationsUpdated() {
    return notificationsUpdated;
  }

  public void setNotificationsUpdated(Boolean notificationsUpdated) {
    this.notificationsUpdated = notificationsUpdated;
  }

  /**
   * Equal only when all three flags match, with null matching only null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Status other = (Status) o;
    return Objects.equals(updatesAvailable, other.updatesAvailable) &&
        Objects.equals(dashboardUpdated, other.dashboardUpdated) &&
        Objects.equals(notificationsUpdated, other.notificationsUpdated);
  }

  /**
   * Folds the flags in order as r = 31*r + hash, starting from 1, where Boolean true hashes to
   * 1231. For example, all three true gives 1262, then 40353, then 1252174.
   */
  @Override
  public int hashCode() {
    return Objects.hash(updatesAvailable, dashboardUpdated, notificationsUpdated);
  }

  @Override
  public String toString() {
    return "class Status {\n"
        + "    updatesAvailable: " + updatesAvailable + "\n"
        + "    dashboardUpdated: " + dashboardUpdated + "\n"
        + "    notificationsUpdated: " + notificationsUpdated + "\n"
        + "}";
  }
}
