/*
 * Wraps a list of convoy types, each an IdObject, so the list travels as a JSON object under the
 * key convoyTypes rather than as a bare array.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The convoy types possible for a set of hulls.
 */
public class ConvoyTypeList implements Serializable {
  @JsonProperty("convoyTypes")
  private List<IdObject> convoyTypes;

  public ConvoyTypeList convoyTypes(List<IdObject> convoyTypes) {
    this.convoyTypes = convoyTypes;
    return this;
  }

  public List<IdObject> getConvoyTypes() {
    return convoyTypes;
  }

  public void setConvoyTypes(List<IdObject> convoyTypes) {
    this.convoyTypes = convoyTypes;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ConvoyTypeList other = (ConvoyTypeList) o;
    return Objects.equals(convoyTypes, other.convoyTypes);
  }

  /**
   * Objects.hash wraps the single field in an array, so the result is 31 plus the list's hash: 31
   * for a null list and 32 for an empty one, never the list's own hashCode.
   */
  @Override
  public int hashCode() {
    return Objects.hash(convoyTypes);
  }

  @Override
  public String toString() {
    return "class ConvoyTypeList {\n"
        + "    convoyTypes: " + convoyTypes + "\n"
        + "}";
  }
}
