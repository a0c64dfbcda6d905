/*
 * Mutable JSON bean for one good in a load: an id, danger flags, good, packing, hull and container
 * references as IdObject values, an embedded GoodInfo, a transport type, quantities and container
 * details. Jackson binds each annotated field under its exact key, and Java code fills them
 * through setters or chaining fluent methods. Nothing is derived or validated here, so fields that
 * belong together, such as the danger flag and which good reference is set, stay consistent only
 * if callers keep them so. equals, hashCode and toString cover all twenty-one fields.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * One good of a consignment.
 */
public class GoodItem implements Serializable {
  @JsonProperty("id")
  private Integer id;
  /**
   * dangerous is independent of dangerousGood and nonDangerousGood: setting it to true does not
   * clear nonDangerousGood, and both references may be set, or both null, at once.
   */
  @JsonProperty("dangerous")
  private Boolean dangerous;
  @JsonProperty("dangerousGood")
  private IdObject dangerousGood;
  @JsonProperty("nonDangerousGood")
  private IdObject nonDangerousGood;
  /**
   * Embedded GoodInfo, compared field by field through GoodInfo.equals, so two items with the same
   * id but different reference data are unequal.
   */
  @JsonProperty("info")
  private GoodInfo info;
  /**
   * residual, inertGas and exemptFromSignalling are boxed Booleans. Null is a third state, and
   * unboxing it in a condition throws NullPointerException.
   */
  @JsonProperty("residual")
  private Boolean residual;
  @JsonProperty("inertGas")
  private Boolean inertGas;
  @JsonProperty("exemptFromSignalling")
  private Boolean exemptFromSignalling;
  /**
   * Read from JSON only as BULK, CONTAINER or TANKER; other text fails in
   * ETransportType.fromValue, so the whole item fails to parse.
   */
  @JsonProperty("transportType")
  private ETransportType transportType;
  /**
   * BigDecimal keeps scale in equals: weightTn values of 12.5 and 12.50 make two items unequal
   * even though compareTo says they match. Normalise with stripTrailingZeros, or compare with
   * compareTo, when only the amount matters.
   */
  @JsonProperty("weightTn")
  private BigDecimal weightTn;
  /**
   * An Integer, so only whole volumes fit, while the weights are BigDecimal.
   */
  @JsonProperty("volumeM3")
  private Integer volumeM3;
  @JsonProperty("packingType")
  private IdObject packingType;
  /**
   * A boxed Integer with no range check; null, zero and negative values are stored as given.
   */
  @JsonProperty("number")
  private Integer number;
  /**
   * additionalGoodDescription and tankLocation are free text with no length or format check here.
   */
  @JsonProperty("additionalGoodDescription")
  private String additionalGoodDescription;
  @JsonProperty("tankLocation")
  private String tankLocation;
  /**
   * hull, like packingType and containerType, is an IdObject reference whose equality here comes
   * from IdObject.equals.
   */
  @JsonProperty("hull")
  private IdObject hull;
  /**
   * The container fields are kept even when transportType is not CONTAINER; no method clears them
   * or checks them against the transport type.
   */
  @JsonProperty("containerId")
  private String containerId;
  @JsonProperty("containerType")
  private IdObject containerType;
  @JsonProperty("containerStowage")
  private String containerStowage;
  /**
   * The same BigDecimal scale rule as for weightTn applies: 20 and 20.0 are unequal under equals
   * and hashCode.
   */
  @JsonProperty("containerGrossWeightTn")
  private BigDecimal containerGrossWeightTn;
  @JsonProperty("containerGrossWeightType")
  private EGrossWeightType containerGrossWeightType;

  /**
   * Fluent setter used for every field: it stores the argument as given, null included, and
   * returns this, e.g. new GoodItem().id(3).transportType(ETransportType.TANKER).weightTn(new
   * BigDecimal("12.5")).
   */
  public GoodItem id(Integer id) {
    this.id = id;
    return this;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public GoodItem dangerous(Boolean dangerous) {
    this.dangerous = dangerous;
    return this;
  }

  public Boolean getDangerous() {
    return dangerous;
  }

  public void setDangerous(Boolean dangerous) {
    this.dangerous = dangerous;
  }

  public GoodItem dangerousGood(IdObject dangerousGood) {
    this.dangerousGood = dangerousGood;
    return this;
  }

  public IdObject getDangerousGood() {
    return dangerousGood;
  }

  public void setDangerousGood(IdObject dangerousGood) {
    this.dangerousGood = dangerousGood;
  }

  public GoodItem nonDangerousGood(IdObject nonDangerousGood) {
    this.nonDangerousGood = nonDangerousGood;
    return this;
  }

  public IdObject getNonDangerousGood() {
    return nonDangerousGood;
  }

  public void setNonDangerousGood(IdObject nonDangerousGood) {
    this.nonDangerousGood = nonDangerousGood;
  }

  public GoodItem info(GoodInfo info) {
    this.info = info;
    return this;
  }

  public GoodInfo getInfo() {
    return info;
  }

  public void setInfo(GoodInfo info) {
    this.info = info;
  }

  public GoodItem residual(Boolean residual) {
    this.residual = residual;
    return this;
  }

  public Boolean getResidual() {
    return residual;
  }

  public void setResidual(Boolean residual) {
    this.residual = residual;
  }

  public GoodItem inertGas(Boolean inertGas) {
    this.inertGas = inertGas;
    return this;
  }

  public Boolean getInertGas() {
    return inertGas;
  }

  public void setInertGas(Boolean inertGas) {
    this.inertGas = inertGas;
  }

  public GoodItem exemptFromSignalling(Boolean exemptFromSignalling) {
    this.exemptFromSignalling = exemptFromSignalling;
    return this;
  }

  public Boolean getExemptFromSignalling() {
    return exemptFromSignalling;
  }

  public void setExemptFromSignalling(Boolean exemptFromSignalling) {
    this.exemptFromSignalling = exemptFromSignalling;
  }

  public GoodItem transportType(ETransportType transportType) {
    this.transportType = transportType;
    return this;
  }

  public ETransportType getTransportType() {
    return transportType;
  }

  public void setTransportType(ETransportType transportType) {
    this.transportType = transportType;
  }

  /**
   * Stores the BigDecimal as passed. Its scale is kept, which later affects equals and hashCode.
   */
  public GoodItem weightTn(BigDecimal weightTn) {
    this.weightTn = weightTn;
    return this;
  }

  public BigDecimal getWeightTn() {
    return weightTn;
  }

  public void setWeightTn(BigDecimal weightTn) {
    this.weightTn = weightTn;
  }

  public GoodItem volumeM3(Integer volumeM3) {
    this.volumeM3 = volumeM3;
    return this;
  }

  public Integer getVolumeM3() {
    return volumeM3;
  }

  public void setVolumeM3(Integer volumeM3) {
    this.volumeM3 = volumeM3;
  }

  public GoodItem packingType(IdObject packingType) {
    this.packingType = packingType;
    return this;
  }

  public IdObject getPackingType() {
    return packingType;
  }

  public void setPackingType(IdObject packingType) {
    this.packingType = packingType;
  }

  public GoodItem number(Integer number) {
    this.number = number;
    return this;
  }

  public Integer getNumber() {
    return number;
  }

  public void setNumber(Integer number) {
    this.number = number;
  }

  public GoodItem additionalGoodDescription(String additionalGoodDescription) {
    this.additionalGoodDescription = additionalGoodDescription;
    return this;
  }

  public String getAdditionalGoodDescription() {
    return additionalGoodDescription;
  }

  public void setAdditionalGoodDescription(String additionalGoodDescription) {
    this.additionalGoodDescription = additionalGoodDescription;
  }

  public GoodItem tankLocation(String tankLocation) {
    this.tankLocation = tankLocation;
    return this;
  }

  public String getTankLocation() {
    return tankLocation;
  }

  public void setTankLocation(String tankLocation) {
    this.tankLocation = tankLocation;
  }

  public GoodItem hull(IdObject hull) {
    this.hull = hull;
    return this;
  }

  public IdObject getHull() {
    return hull;
  }

  public void setHull(IdObject hull) {
    this.hull = hull;
  }

  public GoodItem containerId(String containerId) {
    this.containerId = containerId;
    return this;
  }

  public String getContainerId() {
    return containerId;
  }

  public void setContainerId(String containerId) {
    this.containerId = containerId;
  }

  public GoodItem containerType(IdObject containerType) {
    this.containerType = containerType;
    return this;
  }

  public IdObject getContainerType() {
    return containerType;
  }

  public void setContainerType(IdObject containerType) {
    this.containerType = containerType;
  }

  public GoodItem containerStowage(String containerStowage) {
    this.containerStowage = containerStowage;
    return this;
  }

  public String getContainerStowage() {
    return containerStowage;
  }

  public void setContainerStowage(String containerStowage) {
    this.containerStowage = containerStowage;
  }

  public GoodItem containerGrossWeightTn(BigDecimal containerGrossWeightTn) {
    this.containerGrossWeightTn = containerGrossWeightTn;
    return this;
  }

  public BigDecimal getContainerGrossWeightTn() {
    return containerGrossWeightTn;
  }

  public void setContainerGrossWeightTn(BigDecimal containerGrossWeightTn) {
    this.containerGrossWeightTn = containerGrossWeightTn;
  }

  public GoodItem containerGrossWeightType(EGrossWeightType containerGrossWeightType) {
    this.containerGrossWeightType = containerGrossWeightType;
    return this;
  }

  public EGrossWeightType getContainerGrossWeightType() {
    return containerGrossWeightType;
  }

  public void setContainerGrossWeightType(EGrossWeightType containerGrossWeightType) {
    this.containerGrossWeightType = containerGrossWeightType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // A null argument or a subclass instance returns false before the cast.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    GoodItem other = (GoodItem) o;
    // Null-safe comparison of all twenty-one fields. For info it recurses into GoodInfo's thirty
    // fields, and for the weights it uses BigDecimal.equals, so differences in scale count.
    return Objects.equals(id, other.id) && Objects.equals(dangerous, other.dangerous) &&
        Objects.equals(dangerousGood, other.dangerousGood) &&
        Objects.equals(nonDangerousGood, other.nonDangerousGood) && Objects.equals(info, other.info) &&
        Objects.equals(residual, other.residual) && Objects.equals(inertGas, other.inertGas) &&
        Objects.equals(exemptFromSignalling, other.exemptFromSignalling) &&
        Objects.equals(transportType, other.transportType) && Objects.equals(weightTn, other.weightTn) &&
        Objects.equals(volumeM3, other.volumeM3) && Objects.equals(packingType, other.packingType) &&
        Objects.equals(number, other.number) &&
        Objects.equals(additionalGoodDescription, other.additionalGoodDescription) &&
        Objects.equals(tankLocation, other.tankLocation) && Objects.equals(hull, other.hull) &&
        Objects.equals(containerId, other.containerId) && Objects.equals(containerType, other.containerType) &&
        Objects.equals(containerStowage, other.containerStowage) &&
        Objects.equals(containerGrossWeightTn, other.containerGrossWeightTn) &&
        Objects.equals(containerGrossWeightType, other.containerGrossWeightType);
  }

  @Override
  public int hashCode() {
    // Covers the same fields as equals, so equal items hash alike; BigDecimal.hashCode also
    // depends on scale, which matches equals. Changing a field of an item, or of its nested
    // GoodInfo, while the item is a HashMap key or HashSet element leaves it under its old hash.
    return Objects.hash(id, dangerous, dangerousGood, nonDangerousGood, info, residual, inertGas,
        exemptFromSignalling, transportType, weightTn, volumeM3, packingType, number, additionalGoodDescription,
        tankLocation, hull, containerId, containerType, containerStowage, containerGrossWeightTn,
        containerGrossWeightType);
  }

  @Override
  public String toString() {
    // Nested info prints as GoodInfo's own multi-line text, so one item's output spans dozens of
    // lines; null fields print as null.
    return "class GoodItem {\n"
        + "    id: " + id + "\n"
        + "    dangerous: " + dangerous + "\n"
        + "    dangerousGood: " + dangerousGood + "\n"
        + "    nonDangerousGood: " + nonDangerousGood + "\n"
        + "    info: " + info + "\n"
        + "    residual: " + residual + "\n"
        + "    inertGas: " + inertGas + "\n"
        + "    exemptFromSignalling: " + exemptFromSignalling + "\n"
        + "    transportType: " + transportType + "\n"
        + "    weightTn: " + weightTn + "\n"
        + "    volumeM3: " + volumeM3 + "\n"
        + "    packingType: " + packingType + "\n"
        + "    number: " + number + "\n"
        + "    additionalGoodDescription: " + additionalGoodDescription + "\n"
        + "    tankLocation: " + tankLocation + "\n"
        + "    hull: " + hull + "\n"
        + "    containerId: " + containerId + "\n"
        + "    containerType: " + containerType + "\n"
        + "    containerStowage: " + containerStowage + "\n"
        + "    containerGrossWeightTn: " + containerGrossWeightTn + "\n"
        + "    containerGrossWeightType: " + containerGrossWeightType + "\n"
        + "}";
  }
}
