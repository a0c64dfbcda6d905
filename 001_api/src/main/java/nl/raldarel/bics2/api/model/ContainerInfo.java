/*
 * Describes one container as a Jackson-mapped bean: its id, the id of its container type, the id
 * of its good, and its weight as a BigDecimal. All three ids are plain strings that nothing here
 * resolves or validates.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * One container, as input for the container matrix.
 */
public class ContainerInfo implements Serializable {
  /**
   * No uniqueness is enforced across instances, so a containers list may hold several entries with
   * the same containerId.
   */
  @JsonProperty("containerId")
  private String containerId;
  @JsonProperty("containerTypeId")
  private String containerTypeId;
  @JsonProperty("goodId")
  private String goodId;
  /**
   * BigDecimal equality counts scale, so a weight of 12.0 and one of 12.00 make two otherwise
   * identical ContainerInfo objects unequal, and they usually hash differently too.
   */
  @JsonProperty("weightTn")
  private BigDecimal weightTn;

  public ContainerInfo containerId(String containerId) {
    this.containerId = containerId;
    return this;
  }

  public String getContainerId() {
    return containerId;
  }

  public void setContainerId(String containerId) {
    this.containerId = containerId;
  }

  public ContainerInfo containerTypeId(String containerTypeId) {
    this.containerTypeId = containerTypeId;
    return this;
  }

  public String getContainerTypeId() {
    return containerTypeId;
  }

  public void setContainerTypeId(String containerTypeId) {
    this.containerTypeId = containerTypeId;
  }

  public ContainerInfo goodId(String goodId) {
    this.goodId = goodId;
    return this;
  }

  public String getGoodId() {
    return goodId;
  }

  public void setGoodId(String goodId) {
    this.goodId = goodId;
  }

  public ContainerInfo weightTn(BigDecimal weightTn) {
    this.weightTn = weightTn;
    return this;
  }

  public BigDecimal getWeightTn() {
    return weightTn;
  }

  public void setWeightTn(BigDecimal weightTn) {
    this.weightTn = weightTn;
  }

  /**
   * Compares all four fields, so two entries with the same containerId but different weights are
   * not equal; equality is not keyed on the id alone.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ContainerInfo other = (ContainerInfo) o;
    return Objects.equals(containerId, other.containerId) && Objects.equals(containerTypeId, other.containerTypeId) &&
        Objects.equals(goodId, other.goodId) && Objects.equals(weightTn, other.weightTn);
  }

  @Override
  public int hashCode() {
    return Objects.hash(containerId, containerTypeId, goodId, weightTn);
  }

  @Override
  public String toString() {
    return "class ContainerInfo {\n"
        + "    containerId: " + containerId + "\n"
        + "    containerTypeId: " + containerTypeId + "\n"
        + "    goodId: " + goodId + "\n"
        + "    weightTn: " + weightTn + "\n"
        + "}";
  }
}
