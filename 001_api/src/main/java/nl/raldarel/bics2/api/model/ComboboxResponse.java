/*
 * Carries the result of a typeahead query in two lists, prioritySuggestions and suggestions, plus
 * an isIncomplete flag. It is a Jackson-mapped bean with fluent setters, getters, setters and
 * value-based equality.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Typeahead results, the prioritised ones first.
 */
public class ComboboxResponse implements Serializable {
  /**
   * Nothing in this class keeps an entry from appearing in both lists, and each list is stored as
   * passed.
   */
  @JsonProperty("prioritySuggestions")
  private List<ComboboxEntry> prioritySuggestions;
  @JsonProperty("suggestions")
  private List<ComboboxEntry> suggestions;
  /**
   * A Boolean wrapper, so it may be null as well as true or false. Callers that test it in an if
   * need a null check to avoid a NullPointerException on unboxing.
   */
  @JsonProperty("isIncomplete")
  private Boolean isIncomplete;

  public ComboboxResponse prioritySuggestions(List<ComboboxEntry> prioritySuggestions) {
    this.prioritySuggestions = prioritySuggestions;
    return this;
  }

  public List<ComboboxEntry> getPrioritySuggestions() {
    return prioritySuggestions;
  }

  public void setPrioritySuggestions(List<ComboboxEntry> prioritySuggestions) {
    this.prioritySuggestions = prioritySuggestions;
  }

  public ComboboxResponse suggestions(List<ComboboxEntry> suggestions) {
    this.suggestions = suggestions;
    return this;
  }

  public List<ComboboxEntry> getSuggestions() {
    return suggestions;
  }

  public void setSuggestions(List<ComboboxEntry> suggestions) {
    this.suggestions = suggestions;
  }

  public ComboboxResponse isIncomplete(Boolean isIncomplete) {
    this.isIncomplete = isIncomplete;
    return this;
  }

  public Boolean getIsIncomplete() {
    return isIncomplete;
  }

  public void setIsIncomplete(Boolean isIncomplete) {
    this.isIncomplete = isIncomplete;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ComboboxResponse other = (ComboboxResponse) o;
    // Each list is compared in order, so the same suggestions ranked differently make two
    // responses unequal.
    return Objects.equals(prioritySuggestions, other.prioritySuggestions) &&
        Objects.equals(suggestions, other.suggestions) && Objects.equals(isIncomplete, other.isIncomplete);
  }

  @Override
  public int hashCode() {
    return Objects.hash(prioritySuggestions, suggestions, isIncomplete);
  }

  @Override
  public String toString() {
    // Each entry prints through ComboboxEntry's toString, which nests its column values.
    return "class ComboboxResponse {\n"
        + "    prioritySuggestions: " + prioritySuggestions + "\n"
        + "    suggestions: " + suggestions + "\n"
        + "    isIncomplete: " + isIncomplete + "\n"
        + "}";
  }
}
