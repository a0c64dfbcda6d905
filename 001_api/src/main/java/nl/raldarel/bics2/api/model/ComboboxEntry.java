/*
 * Represents one suggestion with an id, a display name and a list of ColumnData values. It is a
 * Jackson-mapped bean with fluent setters, getters, setters and value-based equality over all
 * three fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * One typeahead result.
 */
public class ComboboxEntry implements Serializable {
  @JsonProperty("id")
  private String id;
  @JsonProperty("name")
  private String name;
  /**
   * Stored as the passed list, not copied. Equality compares it in order and compares each
   * ColumnData by its own equals.
   */
  @JsonProperty("columnValues")
  private List<ColumnData> columnValues;

  public ComboboxEntry id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public ComboboxEntry name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ComboboxEntry columnValues(List<ColumnData> columnValues) {
    this.columnValues = columnValues;
    return this;
  }

  public List<ColumnData> getColumnValues() {
    return columnValues;
  }

  public void setColumnValues(List<ColumnData> columnValues) {
    this.columnValues = columnValues;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass keeps subclass instances from being equal to a ComboboxEntry. Two entries with the
    // same id but a different name or column list are not equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ComboboxEntry other = (ComboboxEntry) o;
    return Objects.equals(id, other.id) && Objects.equals(name, other.name) &&
        Objects.equals(columnValues, other.columnValues);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name, columnValues);
  }

  @Override
  public String toString() {
    return "class ComboboxEntry {\n"
        + "    id: " + id + "\n"
        + "    name: " + name + "\n"
        + "    columnValues: " + columnValues + "\n"
        + "}";
  }
}
