/*
 * Describes one voyage file as JSON-bound data: an Integer id and version, two Boolean flags, an
 * emergency phone string, and seven nested objects (Voyage, IdObject, PersonCounts,
 * AdministrativeDetails, ESignalling, SailingUnit, Cargo). Jackson maps each field to the key held
 * in its constant. The Swagger annotations mark ten properties as required, and leave version and
 * emergencyPhoneNumber optional. Setters store the reference they are given, so changes to a
 * nested object passed in later show through this file. equals, hashCode and toString cover all
 * twelve fields and pass the work down to the nested types' own methods.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * A Voyage File consists of vessel and voyage information pertaining to a specific voyage and an associated reporting point.
 */
@JsonPropertyOrder({
  // Fixes the order of keys in the written JSON. A new property must also be listed here to get a
  // set position.
  VoyageFile.JSON_PROPERTY_ID,
  VoyageFile.JSON_PROPERTY_VERSION,
  VoyageFile.JSON_PROPERTY_IS_REPORTED,
  VoyageFile.JSON_PROPERTY_VOYAGE,
  VoyageFile.JSON_PROPERTY_REPORTING_POINT,
  VoyageFile.JSON_PROPERTY_REPORTING_POINT_OVERRIDDEN,
  VoyageFile.JSON_PROPERTY_PERSON_COUNTS,
  VoyageFile.JSON_PROPERTY_EMERGENCY_PHONE_NUMBER,
  VoyageFile.JSON_PROPERTY_ADMIN,
  VoyageFile.JSON_PROPERTY_CONES,
  VoyageFile.JSON_PROPERTY_SAILING_UNIT,
  VoyageFile.JSON_PROPERTY_CARGO
})
public class VoyageFile implements Serializable {
  // Each constant is shared by the field annotation, the getter annotation and @JsonPropertyOrder,
  // so a key rename is a single edit.
  public static final String JSON_PROPERTY_ID = "id";
  @JsonProperty(JSON_PROPERTY_ID)
  private Integer id;

  // Unlike id, version carries no required flag in the getter's ApiModelProperty, so API consumers
  // may omit it.
  public static final String JSON_PROPERTY_VERSION = "version";
  @JsonProperty(JSON_PROPERTY_VERSION)
  private Integer version;

  // The flags are Boolean objects and can be null when absent from the input, so unboxing the
  // getters needs a null check.
  public static final String JSON_PROPERTY_IS_REPORTED = "isReported";
  @JsonProperty(JSON_PROPERTY_IS_REPORTED)
  private Boolean isReported;

  // The nested voyage and the other object-typed fields hold references. Setting the same Voyage
  // on two files lets an edit through one file show in the other.
  public static final String JSON_PROPERTY_VOYAGE = "voyage";
  @JsonProperty(JSON_PROPERTY_VOYAGE)
  private Voyage voyage;

  // The reporting point is typed as IdObject, so this field holds only what that type carries and
  // not a full reporting-point object.
  public static final String JSON_PROPERTY_REPORTING_POINT = "reportingPoint";
  @JsonProperty(JSON_PROPERTY_REPORTING_POINT)
  private IdObject reportingPoint;

  public static final String JSON_PROPERTY_REPORTING_POINT_OVERRIDDEN = "reportingPointOverridden";
  @JsonProperty(JSON_PROPERTY_REPORTING_POINT_OVERRIDDEN)
  private Boolean reportingPointOverridden;

  public static final String JSON_PROPERTY_PERSON_COUNTS = "personCounts";
  @JsonProperty(JSON_PROPERTY_PERSON_COUNTS)
  private PersonCounts personCounts;

  // Stored as a free string; no format or country-code check happens in this class.
  public static final String JSON_PROPERTY_EMERGENCY_PHONE_NUMBER = "emergencyPhoneNumber";
  @JsonProperty(JSON_PROPERTY_EMERGENCY_PHONE_NUMBER)
  private String emergencyPhoneNumber;

  public static final String JSON_PROPERTY_ADMIN = "admin";
  @JsonProperty(JSON_PROPERTY_ADMIN)
  private AdministrativeDetails admin;

  public static final String JSON_PROPERTY_CONES = "cones";
  @JsonProperty(JSON_PROPERTY_CONES)
  private ESignalling cones;

  public static final String JSON_PROPERTY_SAILING_UNIT = "sailingUnit";
  @JsonProperty(JSON_PROPERTY_SAILING_UNIT)
  private SailingUnit sailingUnit;

  public static final String JSON_PROPERTY_CARGO = "cargo";
  @JsonProperty(JSON_PROPERTY_CARGO)
  private Cargo cargo;

  // Assigns and returns this for chaining, e.g. new
  // VoyageFile().id(0).version(0).isReported(false).
  public VoyageFile id(Integer id) {
    this.id = id;
    return this;
  }

   /**
   * The primary key, 0 for a new file
   * @return id
  **/
  @JsonProperty(JSON_PROPERTY_ID)
  @ApiModelProperty(required = true, value = "The primary key, 0 for a new file")

  public Integer getId() {
    return id;
  }


  // Same assignment as id(Integer) without a return value, in JavaBean setter form.
  public void setId(Integer id) {
    this.id = id;
  }


  public VoyageFile version(Integer version) {
    this.version = version;
    return this;
  }

   /**
   * The version number used for detecting concurrent updates, 0 for a new file.
   * @return version
  **/
  @JsonProperty(JSON_PROPERTY_VERSION)
  @ApiModelProperty(value = "The version number used for detecting concurrent updates, 0 for a new file.")

  public Integer getVersion() {
    return version;
  }


  public void setVersion(Integer version) {
    this.version = version;
  }


  public VoyageFile isReported(Boolean isReported) {
    this.isReported = isReported;
    return this;
  }

   /**
   * If true, the file has been reported, and the following fields can no longer be edited: - origin - first reporting point - naming vessel (currently not enforced by the SPA, but checked by the AM) NOTE: This flag is read-only for the SPA. 
   * @return isReported
  **/
  @JsonProperty(JSON_PROPERTY_IS_REPORTED)
  @ApiModelProperty(required = true, value = "If true, the file has been reported, and the following fields can no longer be edited: - origin - first reporting point - naming vessel (currently not enforced by the SPA, but checked by the AM) NOTE: This flag is read-only for the SPA. ")

  public Boolean getIsReported() {
    return isReported;
  }


  public void setIsReported(Boolean isReported) {
    this.isReported = isReported;
  }


  public VoyageFile voyage(Voyage voyage) {
    this.voyage = voyage;
    return this;
  }

   /**
   * Get voyage
   * @return voyage
  **/
  @JsonProperty(JSON_PROPERTY_VOYAGE)
  @ApiModelProperty(required = true, value = "")

  public Voyage getVoyage() {
    return voyage;
  }


  public void setVoyage(Voyage voyage) {
    this.voyage = voyage;
  }


  public VoyageFile reportingPoint(IdObject reportingPoint) {
    this.reportingPoint = reportingPoint;
    return this;
  }

   /**
   * Get reportingPoint
   * @return reportingPoint
  **/
  @JsonProperty(JSON_PROPERTY_REPORTING_POINT)
  @ApiModelProperty(required = true, value = "")

  public IdObject getReportingPoint() {
    return reportingPoint;
  }


  public void setReportingPoint(IdObject reportingPoint) {
    this.reportingPoint = reportingPoint;
  }


  // Nothing in this class ties this flag to the reportingPoint field; they are set and read
  // independently.
  public VoyageFile reportingPointOverridden(Boolean reportingPointOverridden) {
    this.reportingPointOverridden = reportingPointOverridden;
    return this;
  }

   /**
   * Get reportingPointOverridden
   * @return reportingPointOverridden
  **/
  @JsonProperty(JSON_PROPERTY_REPORTING_POINT_OVERRIDDEN)
  @ApiModelProperty(required = true, value = "")

  public Boolean getReportingPointOverridden() {
    return reportingPointOverridden;
  }


  public void setReportingPointOverridden(Boolean reportingPointOverridden) {
    this.reportingPointOverridden = reportingPointOverridden;
  }


  public VoyageFile personCounts(PersonCounts personCounts) {
    this.personCounts = personCounts;
    return this;
  }

   /**
   * Get personCounts
   * @return personCounts
  **/
  @JsonProperty(JSON_PROPERTY_PERSON_COUNTS)
  @ApiModelProperty(required = true, value = "")

  public PersonCounts getPersonCounts() {
    return personCounts;
  }


  public void setPersonCounts(PersonCounts personCounts) {
    this.personCounts = personCounts;
  }


  public VoyageFile emergencyPhoneNumber(String emergencyPhoneNumber) {
    this.emergencyPhoneNumber = emergencyPhoneNumber;
    return this;
  }

   /**
   * Emergency phone number including country code
   * @return emergencyPhoneNumber
  **/
  @JsonProperty(JSON_PROPERTY_EMERGENCY_PHONE_NUMBER)
  @ApiModelProperty(value = "Emergency phone number including country code")

  public String getEmergencyPhoneNumber() {
    return emergencyPhoneNumber;
  }


  public void setEmergencyPhoneNumber(String emergencyPhoneNumber) {
    this.emergencyPhoneNumber = emergencyPhoneNumber;
  }


  public VoyageFile admin(AdministrativeDetails admin) {
    this.admin = admin;
    return this;
  }

   /**
   * Get admin
   * @return admin
  **/
  @JsonProperty(JSON_PROPERTY_ADMIN)
  @ApiModelProperty(required = true, value = "")

  public AdministrativeDetails getAdmin() {
    return admin;
  }


  public void setAdmin(AdministrativeDetails admin) {
    this.admin = admin;
  }


  public VoyageFile cones(ESignalling cones) {
    this.cones = cones;
    return this;
  }

   /**
   * Get cones
   * @return cones
  **/
  @JsonProperty(JSON_PROPERTY_CONES)
  @ApiModelProperty(required = true, value = "")

  public ESignalling getCones() {
    return cones;
  }


  public void setCones(ESignalling cones) {
    this.cones = cones;
  }


  // Stores the given SailingUnit reference as is; passing null clears it, and the null is then
  // written out to JSON.
  public VoyageFile sailingUnit(SailingUnit sailingUnit) {
    this.sailingUnit = sailingUnit;
    return this;
  }

   /**
   * Get sailingUnit
   * @return sailingUnit
  **/
  @JsonProperty(JSON_PROPERTY_SAILING_UNIT)
  @ApiModelProperty(required = true, value = "")

  public SailingUnit getSailingUnit() {
    return sailingUnit;
  }


  public void setSailingUnit(SailingUnit sailingUnit) {
    this.sailingUnit = sailingUnit;
  }


  public VoyageFile cargo(Cargo cargo) {
    this.cargo = cargo;
    return this;
  }

   /**
   * Get cargo
   * @return cargo
  **/
  @JsonProperty(JSON_PROPERTY_CARGO)
  @ApiModelProperty(required = true, value = "")

  public Cargo getCargo() {
    return cargo;
  }


  public void setCargo(Cargo cargo) {
    this.cargo = cargo;
  }


  @Override
  public boolean equals(Object o) {
    // Identity short-cut that skips comparing the twelve fields, including the nested objects.
    if (this == o) {
      return true;
    }
    // Exact class comparison means a subclass instance never equals a VoyageFile, keeping the
    // relation symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    VoyageFile voyageFile = (VoyageFile) o;
    // Nested fields are compared with their own equals, so two files holding different but equal
    // Voyage objects are equal only as far as Voyage.equals allows. Two nulls count as equal.
    return Objects.equals(this.id, voyageFile.id) &&
        Objects.equals(this.version, voyageFile.version) &&
        Objects.equals(this.isReported, voyageFile.isReported) &&
        Objects.equals(this.voyage, voyageFile.voyage) &&
        Objects.equals(this.reportingPoint, voyageFile.reportingPoint) &&
        Objects.equals(this.reportingPointOverridden, voyageFile.reportingPointOverridden) &&
        Objects.equals(this.personCounts, voyageFile.personCounts) &&
        Objects.equals(this.emergencyPhoneNumber, voyageFile.emergencyPhoneNumber) &&
        Objects.equals(this.admin, voyageFile.admin) &&
        Objects.equals(this.cones, voyageFile.cones) &&
        Objects.equals(this.sailingUnit, voyageFile.sailingUnit) &&
        Objects.equals(this.cargo, voyageFile.cargo);
  }

  @Override
  public int hashCode() {
    // Uses the same twelve fields as equals, so equal files hash alike; the result also depends on
    // each nested type's hashCode.
    return Objects.hash(id, version, isReported, voyage, reportingPoint, reportingPointOverridden, personCounts, emergencyPhoneNumber, admin, cones, sailingUnit, cargo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Output opens with a header line, then one indented line per field.
    sb.append("class VoyageFile {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    isReported: ").append(toIndentedString(isReported)).append("\n");
    // A nested object's multi-line toString is re-indented by toIndentedString, so its inner lines
    // sit four spaces deeper than the "    voyage: " label line.
    sb.append("    voyage: ").append(toIndentedString(voyage)).append("\n");
    sb.append("    reportingPoint: ").append(toIndentedString(reportingPoint)).append("\n");
    sb.append("    reportingPointOverridden: ").append(toIndentedString(reportingPointOverridden)).append("\n");
    sb.append("    personCounts: ").append(toIndentedString(personCounts)).append("\n");
    sb.append("    emergencyPhoneNumber: ").append(toIndentedString(emergencyPhoneNumber)).append("\n");
    sb.append("    admin: ").append(toIndentedString(admin)).append("\n");
    sb.append("    cones: ").append(toIndentedString(cones)).append("\n");
    sb.append("    sailingUnit: ").append(toIndentedString(sailingUnit)).append("\n");
    sb.append("    cargo: ").append(toIndentedString(cargo)).append("\n");
    // Closes with a brace and no trailing newline, so an enclosing toString can add its own line
    // break.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Unset fields print as the text null instead of causing a NullPointerException.
    if (o == null) {
      return "null";
    }
    // Shifts each line after the first four spaces right, e.g. "class Cargo {\n    x: 1\n}"
    // becomes "class Cargo {\n        x: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }

}
