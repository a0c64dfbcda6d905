/*
 * Jackson-mapped user record with a numeric id, a username, a password and a list of selected
 * Group entries. Fluent setters return this for chained construction, alongside getters and
 * setters for the mapper. equals and hashCode include every field, and toString masks the
 * password.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A local user and his groups.
 */
public class User implements Serializable {
  @JsonProperty("id")
  private Integer id;
  @JsonProperty("username")
  private String username;
  @JsonProperty("password")
  private String password;
  @JsonProperty("selectedGroups")
  private List<Group> selectedGroups;

  public User id(Integer id) {
    this.id = id;
    return this;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public User username(String username) {
    this.username = username;
    return this;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public User password(String password) {
    this.password = password;
    return this;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * Stores the caller's list reference without copying it.
   */
  public User selectedGroups(List<Group> selectedGroups) {
    this.selectedGroups = selectedGroups;
    return this;
  }

  public List<Group> getSelectedGroups() {
    return selectedGroups;
  }

  public void setSelectedGroups(List<Group> selectedGroups) {
    this.selectedGroups = selectedGroups;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    User other = (User) o;
    // The password takes part in equality, so two users with the same id and username but
    // different passwords compare unequal.
    return Objects.equals(id, other.id) && Objects.equals(username, other.username) &&
        Objects.equals(password, other.password) && Objects.equals(selectedGroups, other.selectedGroups);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, username, password, selectedGroups);
  }

  @Override
  public String toString() {
    return "class User {\n"
        + "    id: " + id + "\n"
        + "    username: " + username + "\n"
        + "    password: " + (password == null ? null : "*****") + "\n"
        + "    selectedGroups: " + selectedGroups + "\n"
        + "}";
  }
}
