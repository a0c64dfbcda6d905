/*
 * A Jackson-bound value object for one address, carrying 26 fields. These include identity fields,
 * contact data, personal data such as date of birth and passport, and three lists or references
 * (purposes, selectedFunctions and the IdObject country fields). Every field has a getter, a
 * setter and a fluent setter that returns this, so an address can be built in one expression.
 * equals and hashCode use all 26 fields, and toString prints all of them. Nothing here validates
 * or normalises any value.
 */
package nl.raldarel.bics2.api.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A personal address (person or organisation) as shown in the SPA.
 */
public class Address implements Serializable {
  /**
   * id is a boxed Integer and stays null until assigned. An address that has no id yet is
   * therefore still allowed.
   */
  @JsonProperty("id")
  private Integer id;
  /**
   * domainKey is kept separately from id, and both take part in equals.
   */
  @JsonProperty("domainKey")
  private String domainKey;
  /**
   * purposes holds EAddressPurpose values. It has no default, so it stays null until set.
   */
  @JsonProperty("purposes")
  private List<EAddressPurpose> purposes;
  @JsonProperty("city")
  private String city;
  /**
   * country, countryOfBirth and nationality are IdObject references rather than strings. Their
   * comparison in equals depends on IdObject's own equals.
   */
  @JsonProperty("country")
  private IdObject country;
  @JsonProperty("countryOfBirth")
  private IdObject countryOfBirth;
  /**
   * dateOfBirth is kept as a String with no parsing or format check here, so any text is carried
   * through unchanged.
   */
  @JsonProperty("dateOfBirth")
  private String dateOfBirth;
  @JsonProperty("ediMailbox")
  private String ediMailbox;
  @JsonProperty("emailAddress")
  private String emailAddress;
  @JsonProperty("familyName")
  private String familyName;
  /**
   * gender is a free String, not an enum, so this class accepts any value.
   */
  @JsonProperty("gender")
  private String gender;
  @JsonProperty("givenName")
  private String givenName;
  @JsonProperty("identification")
  private String identification;
  @JsonProperty("identityCard")
  private String identityCard;
  /**
   * vatNumber, like the other identifiers below, is plain text that is not checked.
   */
  @JsonProperty("vatNumber")
  private String vatNumber;
  @JsonProperty("nationality")
  private IdObject nationality;
  @JsonProperty("organization")
  private String organization;
  @JsonProperty("passport")
  private String passport;
  @JsonProperty("placeOfBirth")
  private String placeOfBirth;
  @JsonProperty("rank")
  private String rank;
  @JsonProperty("seamansBook")
  private String seamansBook;
  @JsonProperty("street")
  private String street;
  /**
   * telefax and phone are separate fields, and each is compared on its own in equals.
   */
  @JsonProperty("telefax")
  private String telefax;
  @JsonProperty("phone")
  private String phone;
  @JsonProperty("zipCode")
  private String zipCode;
  /**
   * selectedFunctions is an EAddressFunction list. It has no default and stays null until set.
   */
  @JsonProperty("selectedFunctions")
  private List<EAddressFunction> selectedFunctions;

  /**
   * Each fluent setter assigns and then returns this. For example, new
   * Address().id(7).city("X").phone("Y") yields one object with those three fields set and all the
   * others null.
   */
  public Address id(Integer id) {
    this.id = id;
    return this;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Address domainKey(String domainKey) {
    this.domainKey = domainKey;
    return this;
  }

  public String getDomainKey() {
    return domainKey;
  }

  public void setDomainKey(String domainKey) {
    this.domainKey = domainKey;
  }

  /**
   * Stores the caller's list directly, so changes the caller makes to it afterwards are seen in
   * this Address.
   */
  public Address purposes(List<EAddressPurpose> purposes) {
    this.purposes = purposes;
    return this;
  }

  /**
   * Returns the live list and not a copy. Changing it changes this Address and its hash code.
   */
  public List<EAddressPurpose> getPurposes() {
    return purposes;
  }

  public void setPurposes(List<EAddressPurpose> purposes) {
    this.purposes = purposes;
  }

  public Address city(String city) {
    this.city = city;
    return this;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  /**
   * Keeps the IdObject reference as given; the object is not copied.
   */
  public Address country(IdObject country) {
    this.country = country;
    return this;
  }

  public IdObject getCountry() {
    return country;
  }

  public void setCountry(IdObject country) {
    this.country = country;
  }

  public Address countryOfBirth(IdObject countryOfBirth) {
    this.countryOfBirth = countryOfBirth;
    return this;
  }

  public IdObject getCountryOfBirth() {
    return countryOfBirth;
  }

  public void setCountryOfBirth(IdObject countryOfBirth) {
    this.countryOfBirth = countryOfBirth;
  }

  public Address dateOfBirth(String dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
    return this;
  }

  public String getDateOfBirth() {
    return dateOfBirth;
  }

  public void setDateOfBirth(String dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
  }

  public Address ediMailbox(String ediMailbox) {
    this.ediMailbox = ediMailbox;
    return this;
  }

  public String getEdiMailbox() {
    return ediMailbox;
  }

  public void setEdiMailbox(String ediMailbox) {
    this.ediMailbox = ediMailbox;
  }

  public Address emailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
    return this;
  }

  public String getEmailAddress() {
    return emailAddress;
  }

  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }

  public Address familyName(String familyName) {
    this.familyName = familyName;
    return this;
  }

  public String getFamilyName() {
    return familyName;
  }

  public void setFamilyName(String familyName) {
    this.familyName = familyName;
  }

  public Address gender(String gender) {
    this.gender = gender;
    return this;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public Address givenName(String givenName) {
    this.givenName = givenName;
    return this;
  }

  public String getGivenName() {
    return givenName;
  }

  public void setGivenName(String givenName) {
    this.givenName = givenName;
  }

  public Address identification(String identification) {
    this.identification = identification;
    return this;
  }

  public String getIdentification() {
    return identification;
  }

  public void setIdentification(String identification) {
    this.identification = identification;
  }

  public Address identityCard(String identityCard) {
    this.identityCard = identityCard;
    return this;
  }

  public String getIdentityCard() {
    return identityCard;
  }

  public void setIdentityCard(String identityCard) {
    this.identityCard = identityCard;
  }

  public Address vatNumber(String vatNumber) {
    this.vatNumber = vatNumber;
    return this;
  }

  public String getVatNumber() {
    return vatNumber;
  }

  public void setVatNumber(String vatNumber) {
    this.vatNumber = vatNumber;
  }

  public Address nationality(IdObject nationality) {
    this.nationality = nationality;
    return this;
  }

  public IdObject getNationality() {
    return nationality;
  }

  public void setNationality(IdObject nationality) {
    this.nationality = nationality;
  }

  public Address organization(String organization) {
    this.organization = organization;
    return this;
  }

  public String getOrganization() {
    return organization;
  }

  public void setOrganization(String organization) {
    this.organization = organization;
  }

  public Address passport(String passport) {
    this.passport = passport;
    return this;
  }

  public String getPassport() {
    return passport;
  }

  public void setPassport(String passport) {
    this.passport = passport;
  }

  public Address placeOfBirth(String placeOfBirth) {
    this.placeOfBirth = placeOfBirth;
    return this;
  }

  public String getPlaceOfBirth() {
    return placeOfBirth;
  }

  public void setPlaceOfBirth(String placeOfBirth) {
    this.placeOfBirth = placeOfBirth;
  }

  public Address rank(String rank) {
    this.rank = rank;
    return this;
  }

  public String getRank() {
    return rank;
  }

  public void setRank(String rank) {
    this.rank = rank;
  }

  public Address seamansBook(String seamansBook) {
    this.seamansBook = seamansBook;
    return this;
  }

  public String getSeamansBook() {
    return seamansBook;
  }

  public void setSeamansBook(String seamansBook) {
    this.seamansBook = seamansBook;
  }

  public Address street(String street) {
    this.street = street;
    return this;
  }

  public String getStreet() {
    return street;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  public Address telefax(String telefax) {
    this.telefax = telefax;
    return this;
  }

  public String getTelefax() {
    return telefax;
  }

  public void setTelefax(String telefax) {
    this.telefax = telefax;
  }

  public Address phone(String phone) {
    this.phone = phone;
    return this;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public Address zipCode(String zipCode) {
    this.zipCode = zipCode;
    return this;
  }

  public String getZipCode() {
    return zipCode;
  }

  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }

  /**
   * Like purposes, this stores the caller's list reference unchanged.
   */
  public Address selectedFunctions(List<EAddressFunction> selectedFunctions) {
    this.selectedFunctions = selectedFunctions;
    return this;
  }

  public List<EAddressFunction> getSelectedFunctions() {
    return selectedFunctions;
  }

  public void setSelectedFunctions(List<EAddressFunction> selectedFunctions) {
    this.selectedFunctions = selectedFunctions;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, so a subclass instance is never equal to an Address.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Address other = (Address) o;
    // Compares all 26 fields with Objects.equals, which treats two nulls as equal. Two addresses
    // that differ only in phone are unequal. The two lists are compared in order, so purposes [A,
    // B] and [B, A] count as different.
    return Objects.equals(id, other.id) && Objects.equals(domainKey, other.domainKey) &&
        Objects.equals(purposes, other.purposes) && Objects.equals(city, other.city) &&
        Objects.equals(country, other.country) && Objects.equals(countryOfBirth, other.countryOfBirth) &&
        Objects.equals(dateOfBirth, other.dateOfBirth) && Objects.equals(ediMailbox, other.ediMailbox) &&
        Objects.equals(emailAddress, other.emailAddress) && Objects.equals(familyName, other.familyName) &&
        Objects.equals(gender, other.gender) && Objects.equals(givenName, other.givenName) &&
        Objects.equals(identification, other.identification) && Objects.equals(identityCard, other.identityCard) &&
        Objects.equals(vatNumber, other.vatNumber) && Objects.equals(nationality, other.nationality) &&
        Objects.equals(organization, other.organization) && Objects.equals(passport, other.passport) &&
        Objects.equals(placeOfBirth, other.placeOfBirth) && Objects.equals(rank, other.rank) &&
        Objects.equals(seamansBook, other.seamansBook) && Objects.equals(street, other.street) &&
        Objects.equals(telefax, other.telefax) && Objects.equals(phone, other.phone) &&
        Objects.equals(zipCode, other.zipCode) && Objects.equals(selectedFunctions, other.selectedFunctions);
  }

  @Override
  public int hashCode() {
    // Hashes the same 26 fields as equals. If a field changes after the Address has been put into
    // a HashSet or used as a HashMap key, the hash changes and the entry can no longer be found.
    return Objects.hash(id, domainKey, purposes, city, country, countryOfBirth, dateOfBirth, ediMailbox, emailAddress,
        familyName, gender, givenName, identification, identityCard, vatNumber, nationality, organization, passport,
        placeOfBirth, rank, seamansBook, street, telefax, phone, zipCode, selectedFunctions);
  }

  @Override
  public String toString() {
    // Prints every field, including passport, identity card and date of birth, so logging an
    // Address writes all of that personal data to the log.
    return "class Address {\n"
        + "    id: " + id + "\n"
        + "    domainKey: " + domainKey + "\n"
        + "    purposes: " + purposes + "\n"
        + "    city: " + city + "\n"
        + "    country: " + country + "\n"
        + "    countryOfBirth: " + countryOfBirth + "\n"
        + "    dateOfBirth: " + dateOfBirth + "\n"
        + "    ediMailbox: " + ediMailbox + "\n"
        + "    emailAddress: " + emailAddress + "\n"
        + "    familyName: " + familyName + "\n"
        + "    gender: " + gender + "\n"
        + "    givenName: " + givenName + "\n"
        + "    identification: " + identification + "\n"
        + "    identityCard: " + identityCard + "\n"
        + "    vatNumber: " + vatNumber + "\n"
        + "    nationality: " + nationality + "\n"
        + "    organization: " + organization + "\n"
        + "    passport: " + passport + "\n"
        + "    placeOfBirth: " + placeOfBirth + "\n"
        + "    rank: " + rank + "\n"
        + "    seamansBook: " + seamansBook + "\n"
        + "    street: " + street + "\n"
        + "    telefax: " + telefax + "\n"
        + "    phone: " + phone + "\n"
        + "    zipCode: " + zipCode + "\n"
        + "    selectedFunctions: " + selectedFunctions + "\n"
        + "}";
  }
}
