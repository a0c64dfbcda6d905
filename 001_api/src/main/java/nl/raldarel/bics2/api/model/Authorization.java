/*
 * Carries login credentials and a persist flag between client and server as a Jackson-mapped bean
 * with fluent setters, getters and setters. The password is held as given and takes part in equals
 * and hashCode, but toString masks it.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Login request.
 */
public class Authorization implements Serializable {
  @JsonProperty("username")
  private String username;
  @JsonProperty("password")
  private String password;
  /**
   * A Boolean wrapper, so it stays null when the JSON leaves it out, and callers must tell null
   * apart from false.
   */
  @JsonProperty("persist")
  private Boolean persist;

  public Authorization username(String username) {
    this.username = username;
    return this;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public Authorization password(String password) {
    this.password = password;
    return this;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public Authorization persist(Boolean persist) {
    this.persist = persist;
    return this;
  }

  public Boolean getPersist() {
    return persist;
  }

  public void setPersist(Boolean persist) {
    this.persist = persist;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Authorization other = (Authorization) o;
    // Two requests are equal only when username, password and persist all match, with null
    // matching only null.
    return Objects.equals(username, other.username) && Objects.equals(password, other.password) &&
        Objects.equals(persist, other.persist);
  }

  @Override
  public int hashCode() {
    return Objects.hash(username, password, persist);
  }

  @Override
  public String toString() {
    // Prints ***** whenever a password is set, even an empty one, and the word null only when it
    // is null, so the text form never contains the password itself.
    return "class Authorization {\n"
        + "    username: " + username + "\n"
        + "    password: " + (password == null ? null : "*****") + "\n"
        + "    persist: " + persist + "\n"
        + "}";
  }
}
