/*
 * Holds release information as JSON-bound data: two strings for the version and its date, two
 * Boolean mode flags, and eight URL strings for release notes and contact pages in four language
 * codes (nl, en, de, fr). Jackson reads and writes each field under the key held in its constant.
 * The Swagger annotations mark all twelve properties as required in the API description. Each
 * property has a chaining setter that returns this, a getter, and a plain setter, and none of them
 * checks its argument. equals, hashCode and toString each cover all twelve fields, so a new field
 * has to be added to all three.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Objects;

/**
 * Jackson writes the listed keys first, in this order. A property added to the class but not to
 * this list is written after them, so its position in the output JSON is not fixed by this list.
 */
@JsonPropertyOrder({
  InformationObject.JSON_PROPERTY_VERSION,
  InformationObject.JSON_PROPERTY_VERSION_DATE,
  InformationObject.JSON_PROPERTY_DEMO_MODE,
  InformationObject.JSON_PROPERTY_TEST_MODE,
  InformationObject.JSON_PROPERTY_RELEASE_NOTES_NL_URL,
  InformationObject.JSON_PROPERTY_RELEASE_NOTES_EN_URL,
  InformationObject.JSON_PROPERTY_RELEASE_NOTES_DE_URL,
  InformationObject.JSON_PROPERTY_RELEASE_NOTES_FR_URL,
  InformationObject.JSON_PROPERTY_CONTACT_NL_URL,
  InformationObject.JSON_PROPERTY_CONTACT_EN_URL,
  InformationObject.JSON_PROPERTY_CONTACT_DE_URL,
  InformationObject.JSON_PROPERTY_CONTACT_FR_URL
})
public class InformationObject implements Serializable {
  // Each JSON_PROPERTY constant is the only place its key is spelled. The field annotation, the
  // getter annotation and @JsonPropertyOrder all refer to it, so changing the constant renames the
  // key in every one of them.
  public static final String JSON_PROPERTY_VERSION = "version";
  @JsonProperty(JSON_PROPERTY_VERSION)
  private String version;

  public static final String JSON_PROPERTY_VERSION_DATE = "versionDate";
  @JsonProperty(JSON_PROPERTY_VERSION_DATE)
  private String versionDate;

  // The mode flags are Boolean objects, not primitives, so they stay null when the input JSON
  // leaves them out. Unboxing getDemoMode() or getTestMode() straight into a boolean then throws
  // NullPointerException.
  public static final String JSON_PROPERTY_DEMO_MODE = "demoMode";
  @JsonProperty(JSON_PROPERTY_DEMO_MODE)
  private Boolean demoMode;

  public static final String JSON_PROPERTY_TEST_MODE = "testMode";
  @JsonProperty(JSON_PROPERTY_TEST_MODE)
  private Boolean testMode;

  // The URL fields are plain strings; nothing in this class checks that they parse as URLs or are
  // non-empty.
  public static final String JSON_PROPERTY_RELEASE_NOTES_NL_URL = "releaseNotesNlUrl";
  @JsonProperty(JSON_PROPERTY_RELEASE_NOTES_NL_URL)
  private String releaseNotesNlUrl;

  public static final String JSON_PROPERTY_RELEASE_NOTES_EN_URL = "releaseNotesEnUrl";
  @JsonProperty(JSON_PROPERTY_RELEASE_NOTES_EN_URL)
  private String releaseNotesEnUrl;

  public static final String JSON_PROPERTY_RELEASE_NOTES_DE_URL = "releaseNotesDeUrl";
  @JsonProperty(JSON_PROPERTY_RELEASE_NOTES_DE_URL)
  private String releaseNotesDeUrl;

  public static final String JSON_PROPERTY_RELEASE_NOTES_FR_URL = "releaseNotesFrUrl";
  @JsonProperty(JSON_PROPERTY_RELEASE_NOTES_FR_URL)
  private String releaseNotesFrUrl;

  public static final String JSON_PROPERTY_CONTACT_NL_URL = "contactNlUrl";
  @JsonProperty(JSON_PROPERTY_CONTACT_NL_URL)
  private String contactNlUrl;

  public static final String JSON_PROPERTY_CONTACT_EN_URL = "contactEnUrl";
  @JsonProperty(JSON_PROPERTY_CONTACT_EN_URL)
  private String contactEnUrl;

  public static final String JSON_PROPERTY_CONTACT_DE_URL = "contactDeUrl";
  @JsonProperty(JSON_PROPERTY_CONTACT_DE_URL)
  private String contactDeUrl;

  public static final String JSON_PROPERTY_CONTACT_FR_URL = "contactFrUrl";
  @JsonProperty(JSON_PROPERTY_CONTACT_FR_URL)
  private String contactFrUrl;

  // Assigns the field and returns this so calls chain, e.g. new
  // InformationObject().version("2.1").demoMode(false).testMode(true) fills three fields in one
  // expression.
  public InformationObject version(String version) {
    this.version = version;
    return this;
  }

   /**
   * Get version
   * @return version
  **/
  @JsonProperty(JSON_PROPERTY_VERSION)
  @ApiModelProperty(required = true, value = "")

  public String getVersion() {
    return version;
  }


  // Same assignment as version(String) but returns void, matching the JavaBean setter shape that
  // bean-based tools look for.
  public void setVersion(String version) {
    this.version = version;
  }


  public InformationObject versionDate(String versionDate) {
    this.versionDate = versionDate;
    return this;
  }

   /**
   * Get versionDate
   * @return versionDate
  **/
  @JsonProperty(JSON_PROPERTY_VERSION_DATE)
  @ApiModelProperty(required = true, value = "")

  public String getVersionDate() {
    return versionDate;
  }


  public void setVersionDate(String versionDate) {
    this.versionDate = versionDate;
  }


  // The parameter is a Boolean object, so passing null here stores null, not false.
  public InformationObject demoMode(Boolean demoMode) {
    this.demoMode = demoMode;
    return this;
  }

   /**
   * Get demoMode
   * @return demoMode
  **/
  @JsonProperty(JSON_PROPERTY_DEMO_MODE)
  @ApiModelProperty(required = true, value = "")

  public Boolean getDemoMode() {
    return demoMode;
  }


  public void setDemoMode(Boolean demoMode) {
    this.demoMode = demoMode;
  }


  public InformationObject testMode(Boolean testMode) {
    this.testMode = testMode;
    return this;
  }

   /**
   * Get testMode
   * @return testMode
  **/
  @JsonProperty(JSON_PROPERTY_TEST_MODE)
  @ApiModelProperty(required = true, value = "")

  public Boolean getTestMode() {
    return testMode;
  }


  public void setTestMode(Boolean testMode) {
    this.testMode = testMode;
  }


  // The four release-notes URLs are independent fields with no fallback between languages; leaving
  // one unset leaves it null in the output.
  public InformationObject releaseNotesNlUrl(String releaseNotesNlUrl) {
    this.releaseNotesNlUrl = releaseNotesNlUrl;
    return this;
  }

   /**
   * Get releaseNotesNlUrl
   * @return releaseNotesNlUrl
  **/
  @JsonProperty(JSON_PROPERTY_RELEASE_NOTES_NL_URL)
  @ApiModelProperty(required = true, value = "")

  public String getReleaseNotesNlUrl() {
    return releaseNotesNlUrl;
  }


  public void setReleaseNotesNlUrl(String releaseNotesNlUrl) {
    this.releaseNotesNlUrl = releaseNotesNlUrl;
  }


  public InformationObject releaseNotesEnUrl(String releaseNotesEnUrl) {
    this.releaseNotesEnUrl = releaseNotesEnUrl;
    return this;
  }

   /**
   * Get releaseNotesEnUrl
   * @return releaseNotesEnUrl
  **/
  @JsonProperty(JSON_PROPERTY_RELEASE_NOTES_EN_URL)
  @ApiModelProperty(required = true, value = "")

  public String getReleaseNotesEnUrl() {
    return releaseNotesEnUrl;
  }


  public void setReleaseNotesEnUrl(String releaseNotesEnUrl) {
    this.releaseNotesEnUrl = releaseNotesEnUrl;
  }


  public InformationObject releaseNotesDeUrl(String releaseNotesDeUrl) {
    this.releaseNotesDeUrl = releaseNotesDeUrl;
    return this;
  }

   /**
   * Get releaseNotesDeUrl
   * @return releaseNotesDeUrl
  **/
  @JsonProperty(JSON_PROPERTY_RELEASE_NOTES_DE_URL)
  @ApiModelProperty(required = true, value = "")

  public String getReleaseNotesDeUrl() {
    return releaseNotesDeUrl;
  }


  public void setReleaseNotesDeUrl(String releaseNotesDeUrl) {
    this.releaseNotesDeUrl = releaseNotesDeUrl;
  }


  public InformationObject releaseNotesFrUrl(String releaseNotesFrUrl) {
    this.releaseNotesFrUrl = releaseNotesFrUrl;
    return this;
  }

   /**
   * Get releaseNotesFrUrl
   * @return releaseNotesFrUrl
  **/
  @JsonProperty(JSON_PROPERTY_RELEASE_NOTES_FR_URL)
  @ApiModelProperty(required = true, value = "")

  public String getReleaseNotesFrUrl() {
    return releaseNotesFrUrl;
  }


  public void setReleaseNotesFrUrl(String releaseNotesFrUrl) {
    this.releaseNotesFrUrl = releaseNotesFrUrl;
  }


  // The contact URLs follow the same per-language pattern as the release-notes URLs, with no link
  // between the two groups.
  public InformationObject contactNlUrl(String contactNlUrl) {
    this.contactNlUrl = contactNlUrl;
    return this;
  }

   /**
   * Get contactNlUrl
   * @return contactNlUrl
  **/
  @JsonProperty(JSON_PROPERTY_CONTACT_NL_URL)
  @ApiModelProperty(required = true, value = "")

  public String getContactNlUrl() {
    return contactNlUrl;
  }


  public void setContactNlUrl(String contactNlUrl) {
    this.contactNlUrl = contactNlUrl;
  }


  public InformationObject contactEnUrl(String contactEnUrl) {
    this.contactEnUrl = contactEnUrl;
    return this;
  }

   /**
   * Get contactEnUrl
   * @return contactEnUrl
  **/
  @JsonProperty(JSON_PROPERTY_CONTACT_EN_URL)
  @ApiModelProperty(required = true, value = "")

  public String getContactEnUrl() {
    return contactEnUrl;
  }


  public void setContactEnUrl(String contactEnUrl) {
    this.contactEnUrl = contactEnUrl;
  }


  public InformationObject contactDeUrl(String contactDeUrl) {
    this.contactDeUrl = contactDeUrl;
    return this;
  }

   /**
   * Get contactDeUrl
   * @return contactDeUrl
  **/
  @JsonProperty(JSON_PROPERTY_CONTACT_DE_URL)
  @ApiModelProperty(required = true, value = "")

  public String getContactDeUrl() {
    return contactDeUrl;
  }


  public void setContactDeUrl(String contactDeUrl) {
    this.contactDeUrl = contactDeUrl;
  }


  public InformationObject contactFrUrl(String contactFrUrl) {
    this.contactFrUrl = contactFrUrl;
    return this;
  }

   /**
   * Get contactFrUrl
   * @return contactFrUrl
  **/
  @JsonProperty(JSON_PROPERTY_CONTACT_FR_URL)
  @ApiModelProperty(required = true, value = "")

  public String getContactFrUrl() {
    return contactFrUrl;
  }


  public void setContactFrUrl(String contactFrUrl) {
    this.contactFrUrl = contactFrUrl;
  }


  @Override
  public boolean equals(Object o) {
    // Identity short-cut: an object always equals itself, without comparing the twelve fields.
    if (this == o) {
      return true;
    }
    // The check compares exact runtime classes instead of using instanceof, so an instance of a
    // subclass never equals an InformationObject. This keeps a.equals(b) and b.equals(a) in
    // agreement.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InformationObject informationObject = (InformationObject) o;
    // Objects.equals counts two nulls as equal, so two freshly constructed instances with no field
    // set are equal. A single differing field, e.g. testMode true versus false, makes the result
    // false.
    return Objects.equals(this.version, informationObject.version) &&
        Objects.equals(this.versionDate, informationObject.versionDate) &&
        Objects.equals(this.demoMode, informationObject.demoMode) &&
        Objects.equals(this.testMode, informationObject.testMode) &&
        Objects.equals(this.releaseNotesNlUrl, informationObject.releaseNotesNlUrl) &&
        Objects.equals(this.releaseNotesEnUrl, informationObject.releaseNotesEnUrl) &&
        Objects.equals(this.releaseNotesDeUrl, informationObject.releaseNotesDeUrl) &&
        Objects.equals(this.releaseNotesFrUrl, informationObject.releaseNotesFrUrl) &&
        Objects.equals(this.contactNlUrl, informationObject.contactNlUrl) &&
        Objects.equals(this.contactEnUrl, informationObject.contactEnUrl) &&
        Objects.equals(this.contactDeUrl, informationObject.contactDeUrl) &&
        Objects.equals(this.contactFrUrl, informationObject.contactFrUrl);
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields that equals compares, so equal instances give equal hash
    // codes. A null field adds a fixed contribution and does not throw.
    return Objects.hash(version, versionDate, demoMode, testMode, releaseNotesNlUrl, releaseNotesEnUrl, releaseNotesDeUrl, releaseNotesFrUrl, contactNlUrl, contactEnUrl, contactDeUrl, contactFrUrl);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Builds a multi-line dump with one field per line, each indented four spaces under a header
    // line.
    sb.append("class InformationObject {\n");
    
    // For version "2.1" this appends the line "    version: 2.1", and an unset field shows as "
    // version: null".
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    versionDate: ").append(toIndentedString(versionDate)).append("\n");
    sb.append("    demoMode: ").append(toIndentedString(demoMode)).append("\n");
    sb.append("    testMode: ").append(toIndentedString(testMode)).append("\n");
    sb.append("    releaseNotesNlUrl: ").append(toIndentedString(releaseNotesNlUrl)).append("\n");
    sb.append("    releaseNotesEnUrl: ").append(toIndentedString(releaseNotesEnUrl)).append("\n");
    sb.append("    releaseNotesDeUrl: ").append(toIndentedString(releaseNotesDeUrl)).append("\n");
    sb.append("    releaseNotesFrUrl: ").append(toIndentedString(releaseNotesFrUrl)).append("\n");
    sb.append("    contactNlUrl: ").append(toIndentedString(contactNlUrl)).append("\n");
    sb.append("    contactEnUrl: ").append(toIndentedString(contactEnUrl)).append("\n");
    sb.append("    contactDeUrl: ").append(toIndentedString(contactDeUrl)).append("\n");
    sb.append("    contactFrUrl: ").append(toIndentedString(contactFrUrl)).append("\n");
    // The closing brace stands on its own line with no trailing newline, so an enclosing object's
    // toString can append its own newline after it.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null instead of throwing when toString is called on it.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four more spaces, so nested output lines up under its
    // label; e.g. "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
