/*
 * Holds the imported data of one address, person or organization as a mutable bean. Only the
 * identification is fixed when the object is created. Every other field starts null and is filled
 * through its setter. Country and nationality point to Country reference entities, while country
 * of birth stays free text. Functions and purposes are sets of EAddressFunction and
 * EAddressPurpose constants. No method checks or converts a value, so each getter returns exactly
 * what the last setter stored.
 */
package nl.raldarel.bics2.common.entity.personal;

import java.time.LocalDate;
import java.util.Set;

import nl.raldarel.bics2.common.entity.refdata.Country;

/**
 * The data of an address to import. Only the identification is required; a null field means the
 * value is not given.
 */
public final class AddressInfo {

    /**
     * Final and set only by the constructor, so it cannot change after creation; the constructor
     * does not reject null.
     */
    private final String identification;
    private String organization;
    private String familyName;
    private String givenName;
    private String street;
    private String zipCode;
    private String city;
    /**
     * A reference entity rather than a code string, so the caller must resolve the country before
     * setting it.
     */
    private Country country;
    private Country nationality;
    /**
     * Free text, unlike country and nationality, so it is not tied to the Country reference data.
     */
    private String countryOfBirth;
    /**
     * A date without time or zone, stored as given.
     */
    private LocalDate dateOfBirth;
    private String placeOfBirth;
    private String gender;
    private String rank;
    private String passport;
    private String identityCard;
    private String seamansBook;
    private String telephone;
    private String telefax;
    private String email;
    private String ediMailbox;
    private String vatNumber;
    /**
     * Null until set, which differs from an empty set; the set is kept by reference, so later
     * changes the caller makes to it show through getFunctions.
     */
    private Set<EAddressFunction> functions;
    /**
     * Same as functions: null until set and kept by reference, not copied.
     */
    private Set<EAddressPurpose> purposes;

    /**
     * Sets only the identification; all other fields remain null until their setters are called.
     */
    public AddressInfo(final String identification) {
        this.identification = identification;
    }

    public String getIdentification() {
        return identification;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(final String organization) {
        this.organization = organization;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(final String familyName) {
        this.familyName = familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(final String givenName) {
        this.givenName = givenName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(final String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(final Country country) {
        this.country = country;
    }

    public Country getNationality() {
        return nationality;
    }

    public void setNationality(final Country nationality) {
        this.nationality = nationality;
    }

    public String getCountryOfBirth() {
        return countryOfBirth;
    }

    public void setCountryOfBirth(final String countryOfBirth) {
        this.countryOfBirth = countryOfBirth;
    }

    public LocalDate getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(final LocalDate dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(final String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(final String rank) {
        this.rank = rank;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(final String passport) {
        this.passport = passport;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(final String identityCard) {
        this.identityCard = identityCard;
    }

    public String getSeamansBook() {
        return seamansBook;
    }

    public void setSeamansBook(final String seamansBook) {
        this.seamansBook = seamansBook;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(final String telephone) {
        this.telephone = telephone;
    }

    public String getTelefax() {
        return telefax;
    }

    public void setTelefax(final String telefax) {
        this.telefax = telefax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getEdiMailbox() {
        return ediMailbox;
    }

    public void setEdiMailbox(final String ediMailbox) {
        this.ediMailbox = ediMailbox;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(final String vatNumber) {
        this.vatNumber = vatNumber;
    }

    /**
     * Returns the stored set itself, so a caller that modifies it changes this object.
     */
    public Set<EAddressFunction> getFunctions() {
        return functions;
    }

    /**
     * Stores the reference itself; pass a copy when the caller's set may still change.
     */
    public void setFunctions(final Set<EAddressFunction> functions) {
        this.functions = functions;
    }

    public Set<EAddressPurpose> getPurposes() {
        return purposes;
    }

    public void setPurposes(final Set<EAddressPurpose> purposes) {
        this.purposes = purposes;
    }
}
