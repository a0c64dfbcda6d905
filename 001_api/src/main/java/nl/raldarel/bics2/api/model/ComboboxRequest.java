/*
 * Describes a typeahead query with four parts: the domain keys to search, a list of Criterion
 * filters, the ELanguage for results and the EColumnId columns to return. Callers build it with
 * the fluent methods, each of which sets one field and returns this. Jackson fills it through the
 * setters when it maps JSON into it. equals, hashCode and toString cover all four fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Typeahead request; the server appends a paging criterion to the criteria.
 */
public class ComboboxRequest implements Serializable {
  @JsonProperty("domainKeys")
  private List<String> domainKeys;
  /**
   * The list is kept by reference, not copied. Any Criterion added to it later, through this
   * object or by whoever passed the list in, is seen here and changes the equality and hash code.
   */
  @JsonProperty("criteria")
  private List<Criterion> criteria;
  @JsonProperty("language")
  private ELanguage language;
  @JsonProperty("columns")
  private List<EColumnId> columns;

  public ComboboxRequest domainKeys(List<String> domainKeys) {
    this.domainKeys = domainKeys;
    return this;
  }

  public List<String> getDomainKeys() {
    return domainKeys;
  }

  public void setDomainKeys(List<String> domainKeys) {
    this.domainKeys = domainKeys;
  }

  public ComboboxRequest criteria(List<Criterion> criteria) {
    this.criteria = criteria;
    return this;
  }

  public List<Criterion> getCriteria() {
    return criteria;
  }

  public void setCriteria(List<Criterion> criteria) {
    this.criteria = criteria;
  }

  public ComboboxRequest language(ELanguage language) {
    this.language = language;
    return this;
  }

  public ELanguage getLanguage() {
    return language;
  }

  public void setLanguage(ELanguage language) {
    this.language = language;
  }

  public ComboboxRequest columns(List<EColumnId> columns) {
    this.columns = columns;
    return this;
  }

  public List<EColumnId> getColumns() {
    return columns;
  }

  public void setColumns(List<EColumnId> columns) {
    this.columns = columns;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ComboboxRequest other = (ComboboxRequest) o;
    // All list comparisons depend on order, so the same criteria in another order make two
    // requests unequal.
    return Objects.equals(domainKeys, other.domainKeys) && Objects.equals(criteria, other.criteria) &&
        Objects.equals(language, other.language) && Objects.equals(columns, other.columns);
  }

  @Override
  public int hashCode() {
    return Objects.hash(domainKeys, criteria, language, columns);
  }

  @Override
  public String toString() {
    return "class ComboboxRequest {\n"
        + "    domainKeys: " + domainKeys + "\n"
        + "    criteria: " + criteria + "\n"
        + "    language: " + language + "\n"
        + "    columns: " + columns + "\n"
        + "}";
  }
}
