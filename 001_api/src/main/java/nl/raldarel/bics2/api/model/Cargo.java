/*
 * Groups a voyage file's consignment list with a ContainerMatrix and a DerivedContainerMatrix into
 * a Jackson-mapped bean. Fluent methods set one field and return this for chaining, and getters
 * and setters give bean access. equals, hashCode and toString each walk all three fields. Their
 * results therefore depend on the matching methods of Consignment, ContainerMatrix and
 * DerivedContainerMatrix.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The consignments and container counts of a voyage file.
 */
public class Cargo implements Serializable {
  @JsonProperty("consignments")
  private List<Consignment> consignments;
  @JsonProperty("containerMatrix")
  private ContainerMatrix containerMatrix;
  /**
   * No code here computes this value from the other fields; it holds whatever is set or
   * deserialized.
   */
  @JsonProperty("derivedContainerMatrix")
  private DerivedContainerMatrix derivedContainerMatrix;

  public Cargo consignments(List<Consignment> consignments) {
    this.consignments = consignments;
    return this;
  }

  public List<Consignment> getConsignments() {
    return consignments;
  }

  public void setConsignments(List<Consignment> consignments) {
    this.consignments = consignments;
  }

  public Cargo containerMatrix(ContainerMatrix containerMatrix) {
    this.containerMatrix = containerMatrix;
    return this;
  }

  public ContainerMatrix getContainerMatrix() {
    return containerMatrix;
  }

  public void setContainerMatrix(ContainerMatrix containerMatrix) {
    this.containerMatrix = containerMatrix;
  }

  public Cargo derivedContainerMatrix(DerivedContainerMatrix derivedContainerMatrix) {
    this.derivedContainerMatrix = derivedContainerMatrix;
    return this;
  }

  public DerivedContainerMatrix getDerivedContainerMatrix() {
    return derivedContainerMatrix;
  }

  public void setDerivedContainerMatrix(DerivedContainerMatrix derivedContainerMatrix) {
    this.derivedContainerMatrix = derivedContainerMatrix;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Cargo other = (Cargo) o;
    // The consignment list is compared in order, so two cargos with the same consignments in a
    // different order are not equal.
    return Objects.equals(consignments, other.consignments) &&
        Objects.equals(containerMatrix, other.containerMatrix) &&
        Objects.equals(derivedContainerMatrix, other.derivedContainerMatrix);
  }

  @Override
  public int hashCode() {
    return Objects.hash(consignments, containerMatrix, derivedContainerMatrix);
  }

  @Override
  public String toString() {
    // Nested objects print through their own toString, so the output grows with the number of
    // consignments.
    return "class Cargo {\n"
        + "    consignments: " + consignments + "\n"
        + "    containerMatrix: " + containerMatrix + "\n"
        + "    derivedContainerMatrix: " + derivedContainerMatrix + "\n"
        + "}";
  }
}
