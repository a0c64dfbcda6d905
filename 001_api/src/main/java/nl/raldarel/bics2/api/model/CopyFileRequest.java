/*
 * Carries the two flags that steer how a voyage file is copied, as nullable Booleans bound to JSON
 * by Jackson, with chaining setters and value equality.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Options for copying a voyage file.
 */
public class CopyFileRequest implements Serializable {
  @JsonProperty("reverse")
  private Boolean reverse;
  @JsonProperty("copyCargo")
  private Boolean copyCargo;

  public CopyFileRequest reverse(Boolean reverse) {
    this.reverse = reverse;
    return this;
  }

  public Boolean getReverse() {
    return reverse;
  }

  public void setReverse(Boolean reverse) {
    this.reverse = reverse;
  }

  public CopyFileRequest copyCargo(Boolean copyCargo) {
    this.copyCargo = copyCargo;
    return this;
  }

  public Boolean getCopyCargo() {
    return copyCargo;
  }

  public void setCopyCargo(Boolean copyCargo) {
    this.copyCargo = copyCargo;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    CopyFileRequest other = (CopyFileRequest) o;
    // A null flag and a false flag are not equal here, so a request with reverse null differs from
    // one with reverse false.
    return Objects.equals(reverse, other.reverse) && Objects.equals(copyCargo, other.copyCargo);
  }

  @Override
  public int hashCode() {
    return Objects.hash(reverse, copyCargo);
  }

  @Override
  public String toString() {
    return "class CopyFileRequest {\n"
        + "    reverse: " + reverse + "\n"
        + "    copyCargo: " + copyCargo + "\n"
        + "}";
  }
}
