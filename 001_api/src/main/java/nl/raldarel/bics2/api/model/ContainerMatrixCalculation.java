/*
 * Carries the outcome of a container matrix calculation as a Jackson-mapped bean: two Boolean
 * flags plus a new ContainerMatrix and a new DerivedContainerMatrix. The flags and the matrices
 * are independent fields, and nothing here ties a flag's value to whether the matrices are set.
 * The nested matrices are held by reference, so changing one after it is attached also changes
 * this result, its equals and its hash.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Result of a container matrix calculation.
 */
public class ContainerMatrixCalculation implements Serializable {
  /**
   * The annotation fixes the JSON key as isUpdated, while the Java accessors are getIsUpdated and
   * setIsUpdated; the key does not change if the field is renamed, as long as the annotation
   * stays.
   */
  @JsonProperty("isUpdated")
  private Boolean isUpdated;
  /**
   * Boxed like isUpdated, so it has three states, true, false or null; reading it as a boolean
   * without a null check throws NullPointerException on unboxing.
   */
  @JsonProperty("isOverride")
  private Boolean isOverride;
  @JsonProperty("newContainerMatrix")
  private ContainerMatrix newContainerMatrix;
  @JsonProperty("newDerivedContainerMatrix")
  private DerivedContainerMatrix newDerivedContainerMatrix;

  public ContainerMatrixCalculation isUpdated(Boolean isUpdated) {
    this.isUpdated = isUpdated;
    return this;
  }

  public Boolean getIsUpdated() {
    return isUpdated;
  }

  public void setIsUpdated(Boolean isUpdated) {
    this.isUpdated = isUpdated;
  }

  public ContainerMatrixCalculation isOverride(Boolean isOverride) {
    this.isOverride = isOverride;
    return this;
  }

  public Boolean getIsOverride() {
    return isOverride;
  }

  public void setIsOverride(Boolean isOverride) {
    this.isOverride = isOverride;
  }

  public ContainerMatrixCalculation newContainerMatrix(ContainerMatrix newContainerMatrix) {
    this.newContainerMatrix = newContainerMatrix;
    return this;
  }

  public ContainerMatrix getNewContainerMatrix() {
    return newContainerMatrix;
  }

  public void setNewContainerMatrix(ContainerMatrix newContainerMatrix) {
    this.newContainerMatrix = newContainerMatrix;
  }

  public ContainerMatrixCalculation newDerivedContainerMatrix(DerivedContainerMatrix newDerivedContainerMatrix) {
    this.newDerivedContainerMatrix = newDerivedContainerMatrix;
    return this;
  }

  public DerivedContainerMatrix getNewDerivedContainerMatrix() {
    return newDerivedContainerMatrix;
  }

  public void setNewDerivedContainerMatrix(DerivedContainerMatrix newDerivedContainerMatrix) {
    this.newDerivedContainerMatrix = newDerivedContainerMatrix;
  }

  /**
   * Compares the matrices through ContainerMatrix.equals cell by cell and through
   * DerivedContainerMatrix's own equals.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContainerMatrixCalculation other = (ContainerMatrixCalculation) o;
    return Objects.equals(isUpdated, other.isUpdated) && Objects.equals(isOverride, other.isOverride) &&
        Objects.equals(newContainerMatrix, other.newContainerMatrix) &&
        Objects.equals(newDerivedContainerMatrix, other.newDerivedContainerMatrix);
  }

  @Override
  public int hashCode() {
    return Objects.hash(isUpdated, isOverride, newContainerMatrix, newDerivedContainerMatrix);
  }

  @Override
  public String toString() {
    return "class ContainerMatrixCalculation {\n"
        + "    isUpdated: " + isUpdated + "\n"
        + "    isOverride: " + isOverride + "\n"
        + "    newContainerMatrix: " + newContainerMatrix + "\n"
        + "    newDerivedContainerMatrix: " + newDerivedContainerMatrix + "\n"
        + "}";
  }
}
