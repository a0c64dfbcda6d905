/*
 * Bundles what a container matrix calculation starts from: the current ContainerMatrix, the
 * current DerivedContainerMatrix and a list of ContainerInfo entries. ContainerMatrixCalculation
 * returns the same two matrix types, so a response's new matrices have the types that a following
 * request takes. All three fields are optional at this level; nothing here rejects a null matrix
 * or an empty container list.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The current matrices and the containers to derive a new matrix from.
 */
public class ContainerMatrixCalculationRequest implements Serializable {
  @JsonProperty("containerMatrix")
  private ContainerMatrix containerMatrix;
  @JsonProperty("derivedContainerMatrix")
  private DerivedContainerMatrix derivedContainerMatrix;
  /**
   * The caller's list is kept in the caller's order, and equals compares the containers position
   * by position. The same containers in another order therefore give unequal requests, and
   * duplicate entries stay as they are.
   */
  @JsonProperty("containers")
  private List<ContainerInfo> containers;

  public ContainerMatrixCalculationRequest containerMatrix(ContainerMatrix containerMatrix) {
    this.containerMatrix = containerMatrix;
    return this;
  }

  public ContainerMatrix getContainerMatrix() {
    return containerMatrix;
  }

  public void setContainerMatrix(ContainerMatrix containerMatrix) {
    this.containerMatrix = containerMatrix;
  }

  public ContainerMatrixCalculationRequest derivedContainerMatrix(DerivedContainerMatrix derivedContainerMatrix) {
    this.derivedContainerMatrix = derivedContainerMatrix;
    return this;
  }

  public DerivedContainerMatrix getDerivedContainerMatrix() {
    return derivedContainerMatrix;
  }

  public void setDerivedContainerMatrix(DerivedContainerMatrix derivedContainerMatrix) {
    this.derivedContainerMatrix = derivedContainerMatrix;
  }

  public ContainerMatrixCalculationRequest containers(List<ContainerInfo> containers) {
    this.containers = containers;
    return this;
  }

  public List<ContainerInfo> getContainers() {
    return containers;
  }

  public void setContainers(List<ContainerInfo> containers) {
    this.containers = containers;
  }

  /**
   * Matrices are compared through ContainerMatrix.equals, which treats a null cell and a cell of 0
   * as different.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContainerMatrixCalculationRequest other = (ContainerMatrixCalculationRequest) o;
    return Objects.equals(containerMatrix, other.containerMatrix) &&
        Objects.equals(derivedContainerMatrix, other.derivedContainerMatrix) &&
        Objects.equals(containers, other.containers);
  }

  @Override
  public int hashCode() {
    return Objects.hash(containerMatrix, derivedContainerMatrix, containers);
  }

  @Override
  public String toString() {
    return "class ContainerMatrixCalculationRequest {\n"
        + "    containerMatrix: " + containerMatrix + "\n"
        + "    derivedContainerMatrix: " + derivedContainerMatrix + "\n"
        + "    containers: " + containers + "\n"
        + "}";
  }
}
