/*
 * Carries a group's numeric id, name and chosen authorizations as a Jackson-mapped bean, with each
 * JSON key matching its field name. Values enter either through the plain setters or through the
 * same-named fluent methods, which return this so calls can be chained. Equality, hashing and the
 * text form all cover the same three fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A user group and its authorizations.
 */
public class Group implements Serializable {
  @JsonProperty("id")
  private Integer id;
  @JsonProperty("name")
  private String name;
  @JsonProperty("selectedAuthorizations")
  private List<EAuthorization> selectedAuthorizations;

  public Group id(Integer id) {
    this.id = id;
    return this;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Group name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * The list is stored by reference, not copied, so later changes to the caller's list show
   * through here and alter equals and hashCode.
   */
  public Group selectedAuthorizations(List<EAuthorization> selectedAuthorizations) {
    this.selectedAuthorizations = selectedAuthorizations;
    return this;
  }

  public List<EAuthorization> getSelectedAuthorizations() {
    return selectedAuthorizations;
  }

  public void setSelectedAuthorizations(List<EAuthorization> selectedAuthorizations) {
    this.selectedAuthorizations = selectedAuthorizations;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof means a subclass instance never equals a plain Group.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Group other = (Group) o;
    return Objects.equals(id, other.id) && Objects.equals(name, other.name) &&
        Objects.equals(selectedAuthorizations, other.selectedAuthorizations);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name, selectedAuthorizations);
  }

  @Override
  public String toString() {
    return "class Group {\n"
        + "    id: " + id + "\n"
        + "    name: " + name + "\n"
        + "    selectedAuthorizations: " + selectedAuthorizations + "\n"
        + "}";
  }
}
