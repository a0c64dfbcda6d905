/*
 * Holds one hull record as a mutable bean that Jackson converts to and from JSON and that Swagger
 * annotations describe in the API documentation. Each of the 25 fields has a public name constant,
 * a fluent method that sets it and returns the same object for chaining, a getter and a void
 * setter. The fluent and void forms write the same field, so callers may mix them freely. No
 * method validates or copies its argument: whatever is passed, including null, is stored as given.
 * equals, hashCode and toString each read every field, so a new field must be added to all three
 * and to the property order list.
 */
package nl.raldarel.bics2.referencedata.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fixes the order in which Jackson writes the properties, matching the declaration order below. A
 * property left out of this list is still written, but after all the listed ones, so a new field
 * should be placed here where it is meant to appear in the output.
 */
@JsonPropertyOrder({
        Hull.JSON_PROPERTY_ID,
        Hull.JSON_PROPERTY_CODE_LIST,
        Hull.JSON_PROPERTY_MMSI,
        Hull.JSON_PROPERTY_NAME,
        Hull.JSON_PROPERTY_PREVIOUS_NAME,
        Hull.JSON_PROPERTY_NATIONALITY,
        Hull.JSON_PROPERTY_PREVIOUS_NATIONALITY,
        Hull.JSON_PROPERTY_ADDRESS_ID,
        Hull.JSON_PROPERTY_TYPE,
        Hull.JSON_PROPERTY_MODE,
        Hull.JSON_PROPERTY_LENGTH_CM,
        Hull.JSON_PROPERTY_WIDTH_CM,
        Hull.JSON_PROPERTY_MAX_DRAUGHT_CM,
        Hull.JSON_PROPERTY_HEIGHT_CM,
        Hull.JSON_PROPERTY_CARGO_CAPACITY_KG,
        Hull.JSON_PROPERTY_DOUBLE_WALLED,
        Hull.JSON_PROPERTY_DEAD_WEIGHT_KG,
        Hull.JSON_PROPERTY_LENGTH_BOW_TO_BRIDGE_CM,
        Hull.JSON_PROPERTY_CALL_SIGN,
        Hull.JSON_PROPERTY_PLACE_OF_REGISTRATION,
        Hull.JSON_PROPERTY_DATE_OF_REGISTRATION,
        Hull.JSON_PROPERTY_TRANSPORT_SELECTION,
        Hull.JSON_PROPERTY_LAST_MODIFIED,
        Hull.JSON_PROPERTY_TOTAL_POWER,
        Hull.JSON_PROPERTY_PROPULSION_SYSTEMS
})
public class Hull implements Serializable {
    // Each JSON_PROPERTY_ constant is the JSON key for its field and is shared by the field
    // annotation, the getter annotation and the order list. Changing a string therefore renames
    // that key everywhere at once, and clients that still send or expect the old key stop matching
    // it.
    public static final String JSON_PROPERTY_ID = "id";
    @JsonProperty(JSON_PROPERTY_ID)
    private String id;

    public static final String JSON_PROPERTY_CODE_LIST = "codeList";
    @JsonProperty(JSON_PROPERTY_CODE_LIST)
    private EHullCode codeList;

    // Held as a String, so leading zeros and any other characters survive unchanged; no length,
    // digit or format check is made here.
    public static final String JSON_PROPERTY_MMSI = "mmsi";
    @JsonProperty(JSON_PROPERTY_MMSI)
    private String mmsi;

    public static final String JSON_PROPERTY_NAME = "name";
    @JsonProperty(JSON_PROPERTY_NAME)
    private String name;

    public static final String JSON_PROPERTY_PREVIOUS_NAME = "previousName";
    @JsonProperty(JSON_PROPERTY_PREVIOUS_NAME)
    private String previousName;

    // The explicit null initialisers on this field and the next two match Java's default for
    // object fields, so these fields start unset exactly like the others.
    public static final String JSON_PROPERTY_NATIONALITY = "nationality";
    @JsonProperty(JSON_PROPERTY_NATIONALITY)
    private String nationality = null;

    public static final String JSON_PROPERTY_PREVIOUS_NATIONALITY = "previousNationality";
    @JsonProperty(JSON_PROPERTY_PREVIOUS_NATIONALITY)
    private String previousNationality = null;

    public static final String JSON_PROPERTY_ADDRESS_ID = "addressId";
    @JsonProperty(JSON_PROPERTY_ADDRESS_ID)
    private String addressId = null;

    public static final String JSON_PROPERTY_TYPE = "type";
    @JsonProperty(JSON_PROPERTY_TYPE)
    private String type;

    public static final String JSON_PROPERTY_MODE = "mode";
    @JsonProperty(JSON_PROPERTY_MODE)
    private ETransportMode mode;

    // Dimensions are boxed Integers in centimetres, so null means the value is absent and is
    // distinct from 0; for example, a length of 110 m is stored as 11000.
    public static final String JSON_PROPERTY_LENGTH_CM = "lengthCm";
    @JsonProperty(JSON_PROPERTY_LENGTH_CM)
    private Integer lengthCm;

    public static final String JSON_PROPERTY_WIDTH_CM = "widthCm";
    @JsonProperty(JSON_PROPERTY_WIDTH_CM)
    private Integer widthCm;

    public static final String JSON_PROPERTY_MAX_DRAUGHT_CM = "maxDraughtCm";
    @JsonProperty(JSON_PROPERTY_MAX_DRAUGHT_CM)
    private Integer maxDraughtCm;

    public static final String JSON_PROPERTY_HEIGHT_CM = "heightCm";
    @JsonProperty(JSON_PROPERTY_HEIGHT_CM)
    private Integer heightCm;

    // Weights are Longs in kilograms; the boxed type lets null stand for an absent value, and the
    // range goes beyond Integer's limit of 2,147,483,647.
    public static final String JSON_PROPERTY_CARGO_CAPACITY_KG = "cargoCapacityKg";
    @JsonProperty(JSON_PROPERTY_CARGO_CAPACITY_KG)
    private Long cargoCapacityKg;

    // Boolean rather than boolean, so JSON can omit the key or send null and the getter then
    // returns null instead of false. Code that writes if (hull.getDoubleWalled()) throws
    // NullPointerException on unboxing in that case.
    public static final String JSON_PROPERTY_DOUBLE_WALLED = "doubleWalled";
    @JsonProperty(JSON_PROPERTY_DOUBLE_WALLED)
    private Boolean doubleWalled;

    public static final String JSON_PROPERTY_DEAD_WEIGHT_KG = "deadWeightKg";
    @JsonProperty(JSON_PROPERTY_DEAD_WEIGHT_KG)
    private Long deadWeightKg;

    public static final String JSON_PROPERTY_LENGTH_BOW_TO_BRIDGE_CM = "lengthBowToBridgeCm";
    @JsonProperty(JSON_PROPERTY_LENGTH_BOW_TO_BRIDGE_CM)
    private Integer lengthBowToBridgeCm;

    public static final String JSON_PROPERTY_CALL_SIGN = "callSign";
    @JsonProperty(JSON_PROPERTY_CALL_SIGN)
    private String callSign;

    public static final String JSON_PROPERTY_PLACE_OF_REGISTRATION = "placeOfRegistration";
    @JsonProperty(JSON_PROPERTY_PLACE_OF_REGISTRATION)
    private String placeOfRegistration;

    public static final String JSON_PROPERTY_DATE_OF_REGISTRATION = "dateOfRegistration";
    @JsonProperty(JSON_PROPERTY_DATE_OF_REGISTRATION)
    private String dateOfRegistration;

    public static final String JSON_PROPERTY_TRANSPORT_SELECTION = "transportSelection";
    @JsonProperty(JSON_PROPERTY_TRANSPORT_SELECTION)
    private EHullTransportSelection transportSelection;

    // Kept as a plain Long that this class never sets or refreshes on its own when other fields
    // change; it holds only what a caller or the incoming JSON supplied.
    public static final String JSON_PROPERTY_LAST_MODIFIED = "lastModified";
    @JsonProperty(JSON_PROPERTY_LAST_MODIFIED)
    private Long lastModified;

    public static final String JSON_PROPERTY_TOTAL_POWER = "totalPower";
    @JsonProperty(JSON_PROPERTY_TOTAL_POWER)
    private Integer totalPower;

    // Starts null rather than empty. A hull read from JSON without this key returns null from the
    // getter, while one built with addPropulsionSystemsItem holds a list, and equals treats null
    // and an empty list as different.
    public static final String JSON_PROPERTY_PROPULSION_SYSTEMS = "propulsionSystems";
    @JsonProperty(JSON_PROPERTY_PROPULSION_SYSTEMS)
    private List<EPropulsionSystem> propulsionSystems = null;

    // Leaves every field null. Jackson needs this no-argument constructor to create the object
    // before it fills in the properties it reads.
    public Hull() {
    }

    // Stores the value and returns this so calls can chain, as in new
    // Hull().id(i).name(n).mode(m); every other fluent method in the class works the same way.
    public Hull id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Get id
     *
     * @return id
     **/
    @JsonProperty(JSON_PROPERTY_ID)
    @ApiModelProperty(required = true, value = "")
    public String getId() {
        // Swagger marks id as required only in the generated documentation. Nothing here rejects
        // null, so a hull made with the no-argument constructor returns null until id or setId is
        // called.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Hull codeList(EHullCode codeList) {
        this.codeList = codeList;
        return this;
    }

    /**
     * Get codeList
     *
     * @return codeList
     **/
    @JsonProperty(JSON_PROPERTY_CODE_LIST)
    @ApiModelProperty(required = true, value = "")
    public EHullCode getCodeList() {
        // codeList, name and mode are also documented as required, and the same rule applies to
        // them: the flag is documentation only and is not enforced by this class.
        return codeList;
    }

    public void setCodeList(EHullCode codeList) {
        this.codeList = codeList;
    }

    public Hull mmsi(String mmsi) {
        this.mmsi = mmsi;
        return this;
    }

    /**
     * Get mmsi
     *
     * @return mmsi
     **/
    @JsonProperty(JSON_PROPERTY_MMSI)
    @ApiModelProperty(value = "")
    public String getMmsi() {
        return mmsi;
    }

    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }

    public Hull name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Get name
     *
     * @return name
     **/
    @JsonProperty(JSON_PROPERTY_NAME)
    @ApiModelProperty(required = true, value = "")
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

    /**
     * Get previousName
     *
     * @return previousName
     **/
    @JsonProperty(JSON_PROPERTY_PREVIOUS_NAME)
    @ApiModelProperty(value = "")
    public String getPreviousName() {
        return previousName;
    }

    public void setPreviousName(String previousName) {
        this.previousName = previousName;
    }

    public Hull nationality(String nationality) {
        this.nationality = nationality;
        return this;
    }

    /**
     * Get nationality
     *
     * @return nationality
     **/
    @JsonProperty(JSON_PROPERTY_NATIONALITY)
    @ApiModelProperty(value = "")
    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public Hull previousNationality(String previousNationality) {
        this.previousNationality = previousNationality;
        return this;
    }

    /**
     * Get previousNationality
     *
     * @return previousNationality
     **/
    @JsonProperty(JSON_PROPERTY_PREVIOUS_NATIONALITY)
    @ApiModelProperty(value = "")
    public String getPreviousNationality() {
        return previousNationality;
    }

    public void setPreviousNationality(String previousNationality) {
        this.previousNationality = previousNationality;
    }

    public Hull addressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    /**
     * Get addressId
     *
     * @return addressId
     **/
    @JsonProperty(JSON_PROPERTY_ADDRESS_ID)
    @ApiModelProperty(value = "")
    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public Hull type(String type) {
        this.type = type;
        return this;
    }

    /**
     * Get type
     *
     * @return type
     **/
    @JsonProperty(JSON_PROPERTY_TYPE)
    @ApiModelProperty(value = "")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Hull mode(ETransportMode mode) {
        this.mode = mode;
        return this;
    }

    /**
     * Get mode
     *
     * @return mode
     **/
    @JsonProperty(JSON_PROPERTY_MODE)
    @ApiModelProperty(required = true, value = "")
    public ETransportMode getMode() {
        return mode;
    }

    public void setMode(ETransportMode mode) {
        this.mode = mode;
    }

    public Hull lengthCm(Integer lengthCm) {
        this.lengthCm = lengthCm;
        return this;
    }

    /**
     * Length in centimeter
     *
     * @return lengthCm
     **/
    @JsonProperty(JSON_PROPERTY_LENGTH_CM)
    @ApiModelProperty(value = "")
    public Integer getLengthCm() {
        return lengthCm;
    }

    public void setLengthCm(Integer lengthCm) {
        this.lengthCm = lengthCm;
    }

    public Hull widthCm(Integer widthCm) {
        this.widthCm = widthCm;
        return this;
    }

    /**
     * Width in centimeter
     *
     * @return widthCm
     **/
    @JsonProperty(JSON_PROPERTY_WIDTH_CM)
    @ApiModelProperty(value = "")
    public Integer getWidthCm() {
        return widthCm;
    }

    public void setWidthCm(Integer widthCm) {
        this.widthCm = widthCm;
    }

    public Hull maxDraughtCm(Integer maxDraughtCm) {
        this.maxDraughtCm = maxDraughtCm;
        return this;
    }

    /**
     * Get maxDraughtCm
     *
     * @return maxDraughtCm
     **/
    @JsonProperty(JSON_PROPERTY_MAX_DRAUGHT_CM)
    @ApiModelProperty(value = "")
    public Integer getMaxDraughtCm() {
        return maxDraughtCm;
    }

    public void setMaxDraughtCm(Integer maxDraughtCm) {
        this.maxDraughtCm = maxDraughtCm;
    }

    public Hull heightCm(Integer heightCm) {
        this.heightCm = heightCm;
        return this;
    }

    /**
     * Get heightCm
     *
     * @return heightCm
     **/
    @JsonProperty(JSON_PROPERTY_HEIGHT_CM)
    @ApiModelProperty(value = "")
    public Integer getHeightCm() {
        return heightCm;
    }

    public void setHeightCm(Integer heightCm) {
        this.heightCm = heightCm;
    }

    public Hull cargoCapacityKg(Long cargoCapacityKg) {
        this.cargoCapacityKg = cargoCapacityKg;
        return this;
    }

    /**
     * Cargo capacity in kilogram
     *
     * @return cargoCapacityKg
     **/
    @JsonProperty(JSON_PROPERTY_CARGO_CAPACITY_KG)
    @ApiModelProperty(value = "")
    public Long getCargoCapacityKg() {
        return cargoCapacityKg;
    }

    public void setCargoCapacityKg(Long cargoCapacityKg) {
        this.cargoCapacityKg = cargoCapacityKg;
    }

    public Hull doubleWalled(Boolean doubleWalled) {
        this.doubleWalled = doubleWalled;
        return this;
    }

    /**
     * Get doubleWalled
     *
     * @return doubleWalled
     **/
    @JsonProperty(JSON_PROPERTY_DOUBLE_WALLED)
    @ApiModelProperty(value = "")
    public Boolean getDoubleWalled() {
        return doubleWalled;
    }

    public void setDoubleWalled(Boolean doubleWalled) {
        this.doubleWalled = doubleWalled;
    }

    public Hull deadWeightKg(Long deadWeightKg) {
        this.deadWeightKg = deadWeightKg;
        return this;
    }

    /**
     * Dead weight in kilogram
     *
     * @return deadWeightKg
     **/
    @JsonProperty(JSON_PROPERTY_DEAD_WEIGHT_KG)
    @ApiModelProperty(value = "")
    public Long getDeadWeightKg() {
        return deadWeightKg;
    }

    public void setDeadWeightKg(Long deadWeightKg) {
        this.deadWeightKg = deadWeightKg;
    }

    public Hull lengthBowToBridgeCm(Integer lengthBowToBridgeCm) {
        this.lengthBowToBridgeCm = lengthBowToBridgeCm;
        return this;
    }

    /**
     * Get lengthBowToBridgeCm
     *
     * @return lengthBowToBridgeCm
     **/
    @JsonProperty(JSON_PROPERTY_LENGTH_BOW_TO_BRIDGE_CM)
    @ApiModelProperty(value = "")
    public Integer getLengthBowToBridgeCm() {
        return lengthBowToBridgeCm;
    }

    public void setLengthBowToBridgeCm(Integer lengthBowToBridgeCm) {
        this.lengthBowToBridgeCm = lengthBowToBridgeCm;
    }

    public Hull callSign(String callSign) {
        this.callSign = callSign;
        return this;
    }

    /**
     * Get callSign
     *
     * @return callSign
     **/
    @JsonProperty(JSON_PROPERTY_CALL_SIGN)
    @ApiModelProperty(value = "")
    public String getCallSign() {
        return callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public Hull placeOfRegistration(String placeOfRegistration) {
        this.placeOfRegistration = placeOfRegistration;
        return this;
    }

    /**
     * Get placeOfRegistration
     *
     * @return placeOfRegistration
     **/
    @JsonProperty(JSON_PROPERTY_PLACE_OF_REGISTRATION)
    @ApiModelProperty(value = "")
    public String getPlaceOfRegistration() {
        return placeOfRegistration;
    }

    public void setPlaceOfRegistration(String placeOfRegistration) {
        this.placeOfRegistration = placeOfRegistration;
    }

    // The text is stored unparsed, so no date format is checked. equals compares it as a plain
    // string, which means two different spellings of the same date make otherwise identical hulls
    // unequal.
    public Hull dateOfRegistration(String dateOfRegistration) {
        this.dateOfRegistration = dateOfRegistration;
        return this;
    }

    /**
     * Get dateOfRegistration
     *
     * @return dateOfRegistration
     **/
    @JsonProperty(JSON_PROPERTY_DATE_OF_REGISTRATION)
    @ApiModelProperty(value = "")
    public String getDateOfRegistration() {
        return dateOfRegistration;
    }

    public void setDateOfRegistration(String dateOfRegistration) {
        this.dateOfRegistration = dateOfRegistration;
    }

    public Hull transportSelection(EHullTransportSelection transportSelection) {
        this.transportSelection = transportSelection;
        return this;
    }

    /**
     * Get transportSelection
     *
     * @return transportSelection
     **/
    @JsonProperty(JSON_PROPERTY_TRANSPORT_SELECTION)
    @ApiModelProperty(value = "")
    public EHullTransportSelection getTransportSelection() {
        return transportSelection;
    }

    public void setTransportSelection(EHullTransportSelection transportSelection) {
        this.transportSelection = transportSelection;
    }

    public Hull lastModified(Long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    /**
     * Get lastModified
     *
     * @return lastModified
     **/
    @JsonProperty(JSON_PROPERTY_LAST_MODIFIED)
    @ApiModelProperty(value = "")
    public Long getLastModified() {
        return lastModified;
    }

    public void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    public Hull totalPower(Integer totalPower) {
        this.totalPower = totalPower;
        return this;
    }

    /**
     * Get totalPower
     *
     * @return totalPower
     **/
    @JsonProperty(JSON_PROPERTY_TOTAL_POWER)
    @ApiModelProperty(value = "")
    public Integer getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(Integer totalPower) {
        this.totalPower = totalPower;
    }

    // Stores the caller's list itself, not a copy. Later changes the caller makes to that list
    // show up in this hull and in its equals and hashCode results.
    public Hull propulsionSystems(List<EPropulsionSystem> propulsionSystems) {
        this.propulsionSystems = propulsionSystems;
        return this;
    }

    // Appends one entry, creating an ArrayList first when the field is still null, so the first
    // call on a fresh hull needs no setup. Duplicate and null entries are appended as given.
    public Hull addPropulsionSystemsItem(EPropulsionSystem propulsionSystemsItem) {
        if (this.propulsionSystems == null) {
            this.propulsionSystems = new ArrayList<EPropulsionSystem>();
        }
        // When the list came from propulsionSystems or setPropulsionSystems, this grows the
        // caller's own list. If that list is unmodifiable, such as one from List.of, this add
        // throws UnsupportedOperationException.
        this.propulsionSystems.add(propulsionSystemsItem);
        return this;
    }

    /**
     * Get propulsionSystems
     *
     * @return propulsionSystems
     **/
    @JsonProperty(JSON_PROPERTY_PROPULSION_SYSTEMS)
    @ApiModelProperty(value = "")
    public List<EPropulsionSystem> getPropulsionSystems() {
        // Returns the stored list itself, so a caller that changes it also changes this hull. The
        // result is null until a list is set or an item is added.
        return propulsionSystems;
    }

    public void setPropulsionSystems(List<EPropulsionSystem> propulsionSystems) {
        this.propulsionSystems = propulsionSystems;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is always equal, which skips the field-by-field comparison.
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain Hull, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Hull hull = (Hull) o;
        // Compares all 25 fields with Objects.equals, which treats two nulls as equal. The list
        // comparison is order-sensitive, so hulls holding propulsion systems [A, B] and [B, A]
        // differ, and a null list differs from an empty one.
        return Objects.equals(this.id, hull.id) &&
                Objects.equals(this.codeList, hull.codeList) &&
                Objects.equals(this.mmsi, hull.mmsi) &&
                Objects.equals(this.name, hull.name) &&
                Objects.equals(this.previousName, hull.previousName) &&
                Objects.equals(this.nationality, hull.nationality) &&
                Objects.equals(this.previousNationality, hull.previousNationality) &&
                Objects.equals(this.addressId, hull.addressId) &&
                Objects.equals(this.type, hull.type) &&
                Objects.equals(this.mode, hull.mode) &&
                Objects.equals(this.lengthCm, hull.lengthCm) &&
                Objects.equals(this.widthCm, hull.widthCm) &&
                Objects.equals(this.maxDraughtCm, hull.maxDraughtCm) &&
                Objects.equals(this.heightCm, hull.heightCm) &&
                Objects.equals(this.cargoCapacityKg, hull.cargoCapacityKg) &&
                Objects.equals(this.doubleWalled, hull.doubleWalled) &&
                Objects.equals(this.deadWeightKg, hull.deadWeightKg) &&
                Objects.equals(this.lengthBowToBridgeCm, hull.lengthBowToBridgeCm) &&
                Objects.equals(this.callSign, hull.callSign) &&
                Objects.equals(this.placeOfRegistration, hull.placeOfRegistration) &&
                Objects.equals(this.dateOfRegistration, hull.dateOfRegistration) &&
                Objects.equals(this.transportSelection, hull.transportSelection) &&
                Objects.equals(this.lastModified, hull.lastModified) &&
                Objects.equals(this.totalPower, hull.totalPower) &&
                Objects.equals(this.propulsionSystems, hull.propulsionSystems);
    }

    @Override
    public int hashCode() {
        // Hashes the same 25 fields that equals compares, so equal hulls always get equal hash
        // codes. Every field is mutable, so changing a hull after adding it to a HashSet or using
        // it as a HashMap key leaves it in the wrong bucket, and later lookups miss it.
        return Objects.hash(id, codeList, mmsi, name, previousName, nationality, previousNationality, addressId, type, mode, lengthCm, widthCm, maxDraughtCm, heightCm, cargoCapacityKg, doubleWalled, deadWeightKg, lengthBowToBridgeCm, callSign, placeOfRegistration, dateOfRegistration, transportSelection, lastModified, totalPower, propulsionSystems);
    }

    @Override
    public String toString() {
        // Builds a multi-line text with one "name: value" line per field, in declaration order.
        // This format differs from the JSON that Jackson produces, so it cannot be parsed back
        // into a hull.
        StringBuilder sb = new StringBuilder();
        sb.append("class Hull {\n");

        // Every value passes through toIndentedString, so a nested value whose own toString spans
        // several lines stays indented under its field name.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    codeList: ").append(toIndentedString(codeList)).append("\n");
        sb.append("    mmsi: ").append(toIndentedString(mmsi)).append("\n");
        sb.append("    name: ").append(toIndentedString(name)).append("\n");
        sb.append("    previousName: ").append(toIndentedString(previousName)).append("\n");
        sb.append("    nationality: ").append(toIndentedString(nationality)).append("\n");
        sb.append("    previousNationality: ").append(toIndentedString(previousNationality)).append("\n");
        sb.append("    addressId: ").append(toIndentedString(addressId)).append("\n");
        sb.append("    type: ").append(toIndentedString(type)).append("\n");
        sb.append("    mode: ").append(toIndentedString(mode)).append("\n");
        sb.append("    lengthCm: ").append(toIndentedString(lengthCm)).append("\n");
        sb.append("    widthCm: ").append(toIndentedString(widthCm)).append("\n");
        sb.append("    maxDraughtCm: ").append(toIndentedString(maxDraughtCm)).append("\n");
        sb.append("    heightCm: ").append(toIndentedString(heightCm)).append("\n");
        sb.append("    cargoCapacityKg: ").append(toIndentedString(cargoCapacityKg)).append("\n");
        sb.append("    doubleWalled: ").append(toIndentedString(doubleWalled)).append("\n");
        sb.append("    deadWeightKg: ").append(toIndentedString(deadWeightKg)).append("\n");
        sb.append("    lengthBowToBridgeCm: ").append(toIndentedString(lengthBowToBridgeCm)).append("\n");
        sb.append("    callSign: ").append(toIndentedString(callSign)).append("\n");
        sb.append("    placeOfRegistration: ").append(toIndentedString(placeOfRegistration)).append("\n");
        sb.append("    dateOfRegistration: ").append(toIndentedString(dateOfRegistration)).append("\n");
        sb.append("    transportSelection: ").append(toIndentedString(transportSelection)).append("\n");
        sb.append("    lastModified: ").append(toIndentedString(lastModified)).append("\n");
        sb.append("    totalPower: ").append(toIndentedString(totalPower)).append("\n");
        // The list is printed through its own toString; for an ArrayList holding two items this
        // gives one line of the form [A, B].
        sb.append("    propulsionSystems: ").append(toIndentedString(propulsionSystems)).append("\n");
        // The closing brace sits at column zero, so this text can itself be nested by another
        // toIndentedString call.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null field prints as the word null rather than failing on o.toString().
        if (o == null) {
            return "null";
        }
        // Adds four spaces after each line break, leaving the first line alone because it already
        // follows the field label. For example, the value "a\nb" under codeList becomes "a\n
        // b", so its second line sits one level below "codeList:". Only \n is matched; a \r\n
        // break is still indented because it ends in \n, while a lone \r is left unchanged.
        return o.toString().replace("\n", "\n    ");
    }

}
