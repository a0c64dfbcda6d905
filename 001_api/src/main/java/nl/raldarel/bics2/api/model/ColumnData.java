/*
 * Holds one typed column value of a combobox entry. columnId names the column, type names the kind
 * of data, the three data fields hold the value, and order holds an integer position. It is a
 * Jackson-mapped bean with fluent setters, getters and setters. Its equals, hashCode and toString
 * cover all six fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * One column value of a combobox entry.
 */
public class ColumnData implements Serializable {
  @JsonProperty("columnId")
  private EColumnId columnId;
  /**
   * Nothing in this class checks that type matches the data field that is filled. All three data
   * fields may be set or null together, and readers must pick which one to use.
   */
  @JsonProperty("type")
  private EColumnDataType type;
  @JsonProperty("stringData")
  private String stringData;
  @JsonProperty("stringArrayData")
  private List<String> stringArrayData;
  /**
   * BigDecimal equality counts scale. A value of 1.0 and one of 1.00 make two otherwise identical
   * ColumnData unequal, and they usually give different hash codes.
   */
  @JsonProperty("numberData")
  private BigDecimal numberData;
  /**
   * An Integer, so it can be null; nothing in this class sorts by it.
   */
  @JsonProperty("order")
  private Integer order;

  public ColumnData columnId(EColumnId columnId) {
    this.columnId = columnId;
    return this;
  }

  public EColumnId getColumnId() {
    return columnId;
  }

  public void setColumnId(EColumnId columnId) {
    this.columnId = columnId;
  }

  public ColumnData type(EColumnDataType type) {
    this.type = type;
    return this;
  }

  public EColumnDataType getType() {
    return type;
  }

  public void setType(EColumnDataType type) {
    this.type = type;
  }

  public ColumnData stringData(String stringData) {
    this.stringData = stringData;
    return this;
  }

  public String getStringData() {
    return stringData;
  }

  public void setStringData(String stringData) {
    this.stringData = stringData;
  }

  public ColumnData stringArrayData(List<String> stringArrayData) {
    this.stringArrayData = stringArrayData;
    return this;
  }

  public List<String> getStringArrayData() {
    return stringArrayData;
  }

  public void setStringArrayData(List<String> stringArrayData) {
    this.stringArrayData = stringArrayData;
  }

  public ColumnData numberData(BigDecimal numberData) {
    this.numberData = numberData;
    return this;
  }

  public BigDecimal getNumberData() {
    return numberData;
  }

  public void setNumberData(BigDecimal numberData) {
    this.numberData = numberData;
  }

  public ColumnData order(Integer order) {
    this.order = order;
    return this;
  }

  public Integer getOrder() {
    return order;
  }

  public void setOrder(Integer order) {
    this.order = order;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ColumnData other = (ColumnData) o;
    // stringArrayData is compared as a list, element by element in order, so [a, b] and [b, a]
    // differ.
    return Objects.equals(columnId, other.columnId) && Objects.equals(type, other.type) &&
        Objects.equals(stringData, other.stringData) && Objects.equals(stringArrayData, other.stringArrayData) &&
        Objects.equals(numberData, other.numberData) && Objects.equals(order, other.order);
  }

  @Override
  public int hashCode() {
    return Objects.hash(columnId, type, stringData, stringArrayData, numberData, order);
  }

  @Override
  public String toString() {
    return "class ColumnData {\n"
        + "    columnId: " + columnId + "\n"
        + "    type: " + type + "\n"
        + "    stringData: " + stringData + "\n"
        + "    stringArrayData: " + stringArrayData + "\n"
        + "    numberData: " + numberData + "\n"
        + "    order: " + order + "\n"
        + "}";
  }
}
