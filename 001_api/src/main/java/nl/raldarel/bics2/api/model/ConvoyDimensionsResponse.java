/*
 * Returns two ConvoyDimensions sets for one convoy, named wide and long, as a Jackson-mapped bean;
 * either may be null, and neither is derived from the other here.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Convoy dimensions with the vessels side by side and behind each other.
 */
public class ConvoyDimensionsResponse implements Serializable {
  /**
   * Stored by reference: the ConvoyDimensions passed in is the one read back later, so changing it
   * afterwards changes this response.
   */
  @JsonProperty("wideDimensions")
  private ConvoyDimensions wideDimensions;
  @JsonProperty("longDimensions")
  private ConvoyDimensions longDimensions;

  public ConvoyDimensionsResponse wideDimensions(ConvoyDimensions wideDimensions) {
    this.wideDimensions = wideDimensions;
    return this;
  }

  public ConvoyDimensions getWideDimensions() {
    return wideDimensions;
  }

  public void setWideDimensions(ConvoyDimensions wideDimensions) {
    this.wideDimensions = wideDimensions;
  }

  public ConvoyDimensionsResponse longDimensions(ConvoyDimensions longDimensions) {
    this.longDimensions = longDimensions;
    return this;
  }

  public ConvoyDimensions getLongDimensions() {
    return longDimensions;
  }

  public void setLongDimensions(ConvoyDimensions longDimensions) {
    this.longDimensions = longDimensions;
  }

  /**
   * Two responses are equal only when both dimension sets are equal, including the BigDecimal
   * scales inside them.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConvoyDimensionsResponse other = (ConvoyDimensionsResponse) o;
    return Objects.equals(wideDimensions, other.wideDimensions) &&
        Objects.equals(longDimensions, other.longDimensions);
  }

  /**
   * With both sets null this yields 31*31 = 961, and the value shifts whenever a nested dimension
   * changes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(wideDimensions, longDimensions);
  }

  @Override
  public String toString() {
    return "class ConvoyDimensionsResponse {\n"
        + "    wideDimensions: " + wideDimensions + "\n"
        + "    longDimensions: " + longDimensions + "\n"
        + "}";
  }
}
