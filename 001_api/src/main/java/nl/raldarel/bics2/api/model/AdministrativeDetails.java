/*
 * Holds three fields of a voyage file as a mutable bean that Jackson reads and writes under the
 * names set by the @JsonProperty annotations. Each field has a fluent method that sets it and
 * returns this, so a caller can build an instance in one chain. Each field also has a plain getter
 * and setter for bean-style access. Equality, hashing and the text form all cover the same three
 * fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Voyage number, transport document and invoice address of a voyage file.
 */
public class AdministrativeDetails implements Serializable {
  @JsonProperty("voyageNumber")
  private String voyageNumber;
  @JsonProperty("transportDocument")
  private String transportDocument;
  /**
   * The IdObject is stored as passed, not copied, so its own equals, hashCode and toString decide
   * how this field takes part in those methods here.
   */
  @JsonProperty("address")
  private IdObject address;

  public AdministrativeDetails voyageNumber(String voyageNumber) {
    this.voyageNumber = voyageNumber;
    return this;
  }

  public String getVoyageNumber() {
    return voyageNumber;
  }

  public void setVoyageNumber(String voyageNumber) {
    this.voyageNumber = voyageNumber;
  }

  public AdministrativeDetails transportDocument(String transportDocument) {
    this.transportDocument = transportDocument;
    return this;
  }

  public String getTransportDocument() {
    return transportDocument;
  }

  public void setTransportDocument(String transportDocument) {
    this.transportDocument = transportDocument;
  }

  public AdministrativeDetails address(IdObject address) {
    this.address = address;
    return this;
  }

  public IdObject getAddress() {
    return address;
  }

  public void setAddress(IdObject address) {
    this.address = address;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof means a subclass instance is never equal to an
    // AdministrativeDetails. Objects.equals below treats two null fields as equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AdministrativeDetails other = (AdministrativeDetails) o;
    return Objects.equals(voyageNumber, other.voyageNumber) &&
        Objects.equals(transportDocument, other.transportDocument) && Objects.equals(address, other.address);
  }

  @Override
  public int hashCode() {
    return Objects.hash(voyageNumber, transportDocument, address);
  }

  @Override
  public String toString() {
    return "class AdministrativeDetails {\n"
        + "    voyageNumber: " + voyageNumber + "\n"
        + "    transportDocument: " + transportDocument + "\n"
        + "    address: " + address + "\n"
        + "}";
  }
}
