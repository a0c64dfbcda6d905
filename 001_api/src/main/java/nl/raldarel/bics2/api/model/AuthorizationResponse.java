/*
 * Returns a user name and that user's list of EAuthorization values as a Jackson-mapped bean,
 * built either through the fluent methods or through the setters.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The logged in user and his authorizations.
 */
public class AuthorizationResponse implements Serializable {
  @JsonProperty("username")
  private String username;
  /**
   * The list is stored and returned as the same reference, not a copy, so a caller that changes
   * the returned list changes this object. Equality depends on list order: the same values in
   * another order make two responses unequal.
   */
  @JsonProperty("authorizations")
  private List<EAuthorization> authorizations;

  public AuthorizationResponse username(String username) {
    this.username = username;
    return this;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public AuthorizationResponse authorizations(List<EAuthorization> authorizations) {
    this.authorizations = authorizations;
    return this;
  }

  public List<EAuthorization> getAuthorizations() {
    return authorizations;
  }

  public void setAuthorizations(List<EAuthorization> authorizations) {
    this.authorizations = authorizations;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AuthorizationResponse other = (AuthorizationResponse) o;
    return Objects.equals(username, other.username) && Objects.equals(authorizations, other.authorizations);
  }

  @Override
  public int hashCode() {
    return Objects.hash(username, authorizations);
  }

  @Override
  public String toString() {
    // Uses the list's own toString, so a null list prints as null and an empty one as [].
    return "class AuthorizationResponse {\n"
        + "    username: " + username + "\n"
        + "    authorizations: " + authorizations + "\n"
        + "}";
  }
}
