/*
 * References another entity by a string id and carries its display name in one ELanguage, plus an
 * erased flag, all bound by Jackson under their field names. Hull uses it for nationality, owner
 * address, registration place and type.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Reference to an entity by its domain key, with its name in a language.
 */
public class IdObject implements Serializable {
  @JsonProperty("id")
  private String id;
  @JsonProperty("name")
  private String name;
  @JsonProperty("language")
  private ELanguage language;
  /**
   * This is a boxed Boolean, so an unset erased value is null and differs from false when objects
   * are compared.
   */
  @JsonProperty("erased")
  private Boolean erased;

  public IdObject id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public IdObject name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public IdObject language(ELanguage language) {
    this.language = language;
    return this;
  }

  public ELanguage getLanguage() {
    return language;
  }

  public void setLanguage(ELanguage language) {
    this.language = language;
  }

  public IdObject erased(Boolean erased) {
    this.erased = erased;
    return this;
  }

  public Boolean getErased() {
    return erased;
  }

  public void setErased(Boolean erased) {
    this.erased = erased;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    IdObject other = (IdObject) o;
    // All four fields take part, so the same id with a different name, language or erased flag
    // counts as a different object; code that wants to match by id alone must compare getId
    // instead.
    return Objects.equals(id, other.id) && Objects.equals(name, other.name) &&
        Objects.equals(language, other.language) && Objects.equals(erased, other.erased);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name, language, erased);
  }

  @Override
  public String toString() {
    return "class IdObject {\n"
        + "    id: " + id + "\n"
        + "    name: " + name + "\n"
        + "    language: " + language + "\n"
        + "    erased: " + erased + "\n"
        + "}";
  }
}
