/*
 * Models one hull for the front end as a flat Jackson bean: text identifiers, decimal
 * measurements, a double-walled flag, transport settings, a list of propulsion systems and five
 * IdObject references to related entities. Every field has a getter, a void setter and a
 * same-named fluent method that returns this, so an instance can be bound from JSON or built by
 * chaining. equals, hashCode and toString each walk all twenty-six fields in declaration order, so
 * adding a field means adding it to all three.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * A hull (vessel) as shown in the SPA.
 */
public class Hull implements Serializable {
  /**
   * The numeric id is kept separate from the string domainKey, and both take part in equals, so
   * two copies of the same hull differ if only one has its id filled.
   */
  @JsonProperty("id")
  private Integer id;
  /**
   * This string key sits alongside the numeric id, and nothing in this class keeps the two in
   * step.
   */
  @JsonProperty("domainKey")
  private String domainKey;
  @JsonProperty("name")
  private String name;
  /**
   * previousName and previousNationality are stored like the current values, with no link between
   * them enforced here.
   */
  @JsonProperty("previousName")
  private String previousName;
  /**
   * callSign, mmsi, identification and codeList are free strings, and nothing here checks their
   * length or format.
   */
  @JsonProperty("callSign")
  private String callSign;
  @JsonProperty("mmsi")
  private String mmsi;
  @JsonProperty("identification")
  private String identification;
  @JsonProperty("codeList")
  private String codeList;
  /**
   * The registration date is kept as plain text and passed through unparsed, so its format is
   * whatever the JSON supplies and equality compares the strings exactly.
   */
  @JsonProperty("dateOfRegistration")
  private String dateOfRegistration;
  /**
   * Measurements are BigDecimal, whose equals also compares scale, so 10.5 and 10.50 make two
   * hulls unequal even though the numbers match.
   */
  @JsonProperty("cargoCapacityTn")
  private BigDecimal cargoCapacityTn;
  /**
   * deadWeightTn and cargoCapacityTn are independent values, and no relation between them is
   * checked.
   */
  @JsonProperty("deadWeightTn")
  private BigDecimal deadWeightTn;
  /**
   * The dimension fields accept any BigDecimal, including negative or zero, since the setters
   * assign without checks.
   */
  @JsonProperty("lengthM")
  private BigDecimal lengthM;
  @JsonProperty("widthM")
  private BigDecimal widthM;
  @JsonProperty("heightM")
  private BigDecimal heightM;
  @JsonProperty("maxDraughtM")
  private BigDecimal maxDraughtM;
  /**
   * lengthBowToBridgeM is a separate value from lengthM, and nothing ensures it is smaller.
   */
  @JsonProperty("lengthBowToBridgeM")
  private BigDecimal lengthBowToBridgeM;
  /**
   * This is a boxed Boolean, so null stands for an unset value and is distinct from false in
   * equals.
   */
  @JsonProperty("doubleWalled")
  private Boolean doubleWalled;
  @JsonProperty("mode")
  private ETransportMode mode;
  @JsonProperty("transportSelection")
  private EHullTransportSelection transportSelection;
  /**
   * The list keeps the order given and is compared element by element, so the same systems in
   * another order make the hulls unequal.
   */
  @JsonProperty("propulsionSystems")
  private List<EPropulsionSystem> propulsionSystems;
  /**
   * This is a boxed Integer, null when the JSON leaves it out.
   */
  @JsonProperty("totalPower")
  private Integer totalPower;
  /**
   * The five IdObject references below compare by their own equals, which includes name, language
   * and erased, so the same id in another language counts as a different reference.
   */
  @JsonProperty("nationality")
  private IdObject nationality;
  @JsonProperty("previousNationality")
  private IdObject previousNationality;
  @JsonProperty("ownerAddress")
  private IdObject ownerAddress;
  @JsonProperty("placeOfRegistration")
  private IdObject placeOfRegistration;
  @JsonProperty("type")
  private IdObject type;

  /**
   * Fluent form of setId: it assigns the value and returns this, so several fields can be set in
   * one chained expression.
   */
  public Hull id(Integer id) {
    this.id = id;
    return this;
  }

  /**
   * Returns null until set or bound, since the field has no default.
   */
  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Hull domainKey(String domainKey) {
    this.domainKey = domainKey;
    return this;
  }

  public String getDomainKey() {
    return domainKey;
  }

  public void setDomainKey(String domainKey) {
    this.domainKey = domainKey;
  }

  public Hull name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Hull previousName(String previousName) {
    this.previousName = previousName;
    return this;
  }

  public String getPreviousName() {
    return previousName;
  }

  public void setPreviousName(String previousName) {
    this.previousName = previousName;
  }

  public Hull callSign(String callSign) {
    this.callSign = callSign;
    return this;
  }

  public String getCallSign() {
    return callSign;
  }

  public void setCallSign(String callSign) {
    this.callSign = callSign;
  }

  public Hull mmsi(String mmsi) {
    this.mmsi = mmsi;
    return this;
  }

  public String getMmsi() {
    return mmsi;
  }

  public void setMmsi(String mmsi) {
    this.mmsi = mmsi;
  }

  public Hull identification(String identification) {
    this.identification = identification;
    return this;
  }

  public String getIdentification() {
    return identification;
  }

  public void setIdentification(String identification) {
    this.identification = identification;
  }

  public Hull codeList(String codeList) {
    this.codeList = codeList;
    return this;
  }

  public String getCodeList() {
    return codeList;
  }

  public void setCodeList(String codeList) {
    this.codeList = codeList;
  }

  public Hull dateOfRegistration(String dateOfRegistration) {
    this.dateOfRegistration = dateOfRegistration;
    return this;
  }

  public String getDateOfRegistration() {
    return dateOfRegistration;
  }

  public void setDateOfRegistration(String dateOfRegistration) {
    this.dateOfRegistration = dateOfRegistration;
  }

  public Hull cargoCapacityTn(BigDecimal cargoCapacityTn) {
    this.cargoCapacityTn = cargoCapacityTn;
    return this;
  }

  public BigDecimal getCargoCapacityTn() {
    return cargoCapacityTn;
  }

  public void setCargoCapacityTn(BigDecimal cargoCapacityTn) {
    this.cargoCapacityTn = cargoCapacityTn;
  }

  public Hull deadWeightTn(BigDecimal deadWeightTn) {
    this.deadWeightTn = deadWeightTn;
    return this;
  }

  public BigDecimal getDeadWeightTn() {
    return deadWeightTn;
  }

  public void setDeadWeightTn(BigDecimal deadWeightTn) {
    this.deadWeightTn = deadWeightTn;
  }

  public Hull lengthM(BigDecimal lengthM) {
    this.lengthM = lengthM;
    return this;
  }

  public BigDecimal getLengthM() {
    return lengthM;
  }

  public void setLengthM(BigDecimal lengthM) {
    this.lengthM = lengthM;
  }

  public Hull widthM(BigDecimal widthM) {
    this.widthM = widthM;
    return this;
  }

  public BigDecimal getWidthM() {
    return widthM;
  }

  public void setWidthM(BigDecimal widthM) {
    this.widthM = widthM;
  }

  public Hull heightM(BigDecimal heightM) {
    this.heightM = heightM;
    return this;
  }

  public BigDecimal getHeightM() {
    return heightM;
  }

  public void setHeightM(BigDecimal heightM) {
    this.heightM = heightM;
  }

  public Hull maxDraughtM(BigDecimal maxDraughtM) {
    this.maxDraughtM = maxDraughtM;
    return this;
  }

  public BigDecimal getMaxDraughtM() {
    return maxDraughtM;
  }

  public void setMaxDraughtM(BigDecimal maxDraughtM) {
    this.maxDraughtM = maxDraughtM;
  }

  public Hull lengthBowToBridgeM(BigDecimal lengthBowToBridgeM) {
    this.lengthBowToBridgeM = lengthBowToBridgeM;
    return this;
  }

  public BigDecimal getLengthBowToBridgeM() {
    return lengthBowToBridgeM;
  }

  public void setLengthBowToBridgeM(BigDecimal lengthBowToBridgeM) {
    this.lengthBowToBridgeM = lengthBowToBridgeM;
  }

  /**
   * Passing null clears the flag back to unset rather than to false.
   */
  public Hull doubleWalled(Boolean doubleWalled) {
    this.doubleWalled = doubleWalled;
    return this;
  }

  public Boolean getDoubleWalled() {
    return doubleWalled;
  }

  public void setDoubleWalled(Boolean doubleWalled) {
    this.doubleWalled = doubleWalled;
  }

  public Hull mode(ETransportMode mode) {
    this.mode = mode;
    return this;
  }

  public ETransportMode getMode() {
    return mode;
  }

  public void setMode(ETransportMode mode) {
    this.mode = mode;
  }

  public Hull transportSelection(EHullTransportSelection transportSelection) {
    this.transportSelection = transportSelection;
    return this;
  }

  public EHullTransportSelection getTransportSelection() {
    return transportSelection;
  }

  public void setTransportSelection(EHullTransportSelection transportSelection) {
    this.transportSelection = transportSelection;
  }

  /**
   * Stores the caller's list itself rather than a copy, so adding to that list afterwards changes
   * this hull and its hash.
   */
  public Hull propulsionSystems(List<EPropulsionSystem> propulsionSystems) {
    this.propulsionSystems = propulsionSystems;
    return this;
  }

  /**
   * Returns the stored list directly, so callers editing it edit the hull.
   */
  public List<EPropulsionSystem> getPropulsionSystems() {
    return propulsionSystems;
  }

  public void setPropulsionSystems(List<EPropulsionSystem> propulsionSystems) {
    this.propulsionSystems = propulsionSystems;
  }

  public Hull totalPower(Integer totalPower) {
    this.totalPower = totalPower;
    return this;
  }

  public Integer getTotalPower() {
    return totalPower;
  }

  public void setTotalPower(Integer totalPower) {
    this.totalPower = totalPower;
  }

  /**
   * Reference objects are stored as given, so one IdObject shared by several hulls changes for all
   * of them when edited.
   */
  public Hull nationality(IdObject nationality) {
    this.nationality = nationality;
    return this;
  }

  public IdObject getNationality() {
    return nationality;
  }

  public void setNationality(IdObject nationality) {
    this.nationality = nationality;
  }

  public Hull previousNationality(IdObject previousNationality) {
    this.previousNationality = previousNationality;
    return this;
  }

  public IdObject getPreviousNationality() {
    return previousNationality;
  }

  public void setPreviousNationality(IdObject previousNationality) {
    this.previousNationality = previousNationality;
  }

  public Hull ownerAddress(IdObject ownerAddress) {
    this.ownerAddress = ownerAddress;
    return this;
  }

  public IdObject getOwnerAddress() {
    return ownerAddress;
  }

  public void setOwnerAddress(IdObject ownerAddress) {
    this.ownerAddress = ownerAddress;
  }

  public Hull placeOfRegistration(IdObject placeOfRegistration) {
    this.placeOfRegistration = placeOfRegistration;
    return this;
  }

  public IdObject getPlaceOfRegistration() {
    return placeOfRegistration;
  }

  public void setPlaceOfRegistration(IdObject placeOfRegistration) {
    this.placeOfRegistration = placeOfRegistration;
  }

  /**
   * type holds an IdObject reference, not an enum, unlike mode and transportSelection.
   */
  public Hull type(IdObject type) {
    this.type = type;
    return this;
  }

  public IdObject getType() {
    return type;
  }

  public void setType(IdObject type) {
    this.type = type;
  }

  @Override
  public boolean equals(Object o) {
    // The same-instance shortcut avoids comparing all twenty-six fields.
    if (this == o) {
      return true;
    }
    // getClass excludes subclasses, so equality holds only between two plain Hull objects.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Hull other = (Hull) o;
    // Each pair goes through Objects.equals, so matching nulls count as equal, and the chain stops
    // at the first differing field.
    return Objects.equals(id, other.id) && Objects.equals(domainKey, other.domainKey) &&
        Objects.equals(name, other.name) && Objects.equals(previousName, other.previousName) &&
        Objects.equals(callSign, other.callSign) && Objects.equals(mmsi, other.mmsi) &&
        Objects.equals(identification, other.identification) && Objects.equals(codeList, other.codeList) &&
        Objects.equals(dateOfRegistration, other.dateOfRegistration) &&
        Objects.equals(cargoCapacityTn, other.cargoCapacityTn) && Objects.equals(deadWeightTn, other.deadWeightTn) &&
        Objects.equals(lengthM, other.lengthM) && Objects.equals(widthM, other.widthM) &&
        Objects.equals(heightM, other.heightM) && Objects.equals(maxDraughtM, other.maxDraughtM) &&
        Objects.equals(lengthBowToBridgeM, other.lengthBowToBridgeM) &&
        Objects.equals(doubleWalled, other.doubleWalled) && Objects.equals(mode, other.mode) &&
        Objects.equals(transportSelection, other.transportSelection) &&
        Objects.equals(propulsionSystems, other.propulsionSystems) && Objects.equals(totalPower, other.totalPower) &&
        Objects.equals(nationality, other.nationality) &&
        Objects.equals(previousNationality, other.previousNationality) &&
        Objects.equals(ownerAddress, other.ownerAddress) &&
        Objects.equals(placeOfRegistration, other.placeOfRegistration) && Objects.equals(type, other.type);
  }

  @Override
  public int hashCode() {
    // Objects.hash over the same fields as equals keeps equal hulls hashing alike. A hull stored
    // in a hash set must not have any field changed afterwards, or it cannot be found again.
    return Objects.hash(id, domainKey, name, previousName, callSign, mmsi, identification, codeList,
        dateOfRegistration, cargoCapacityTn, deadWeightTn, lengthM, widthM, heightM, maxDraughtM, lengthBowToBridgeM,
        doubleWalled, mode, transportSelection, propulsionSystems, totalPower, nationality, previousNationality,
        ownerAddress, placeOfRegistration, type);
  }

  @Override
  public String toString() {
    // Prints one field per line; nested IdObject values insert their own multi-line blocks, and
    // null fields print as the word null.
    return "class Hull {\n"
        + "    id: " + id + "\n"
        + "    domainKey: " + domainKey + "\n"
        + "    name: " + name + "\n"
        + "    previousName: " + previousName + "\n"
        + "    callSign: " + callSign + "\n"
        + "    mmsi: " + mmsi + "\n"
        + "    identification: " + identification + "\n"
        + "    codeList: " + codeList + "\n"
        + "    dateOfRegistration: " + dateOfRegistration + "\n"
        + "    cargoCapacityTn: " + cargoCapacityTn + "\n"
        + "    deadWeightTn: " + deadWeightTn + "\n"
        + "    lengthM: " + lengthM + "\n"
        + "    widthM: " + widthM + "\n"
        + "    heightM: " + heightM + "\n"
        + "    maxDraughtM: " + maxDraughtM + "\n"
        + "    lengthBowToBridgeM: " + lengthBowToBridgeM + "\n"
        + "    doubleWalled: " + doubleWalled + "\n"
        + "    mode: " + mode + "\n"
        + "    transportSelection: " + transportSelection + "\n"
        + "    propulsionSystems: " + propulsionSystems + "\n"
        + "    totalPower: " + totalPower + "\n"
        + "    nationality: " + nationality + "\n"
        + "    previousNationality: " + previousNationality + "\n"
        + "    ownerAddress: " + ownerAddress + "\n"
        + "    placeOfRegistration: " + placeOfRegistration + "\n"
        + "    type: " + type + "\n"
        + "}";
  }
}
