/*
 * A persistent record of the personal, contact and identity data of a person or organization. Each
 * row carries a domain key and is looked up by identification or by purpose through the named
 * queries. Its function and purpose sets are flattened into comma-separated text columns. Country
 * and nationality are links to Country rows, while country of birth is a plain two-letter code.
 * equalsOnContent compares the data fields only, so rows with the same content in different
 * domains, erased states or modification times compare equal.
 */
package nl.raldarel.bics2.common.entity.personal;

import com.google.common.collect.ImmutableSet;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.Index;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.Collection;

import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.util.entity.EntityHelper;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * An address of a person or organization. An address is identified by its identification; the
 * address with purpose HOME_ACCOUNT is the single sender address.
 */
@Entity
@Table(name = "address",
        indexes = { @Index(name = "idx_address", columnList = "domain_key, erased") })
@NamedQueries({
        // Both queries skip erased addresses.
        @NamedQuery(name = "AddressDao.findByIdentification",
                query = "from Address a where a.erased = false and a.identification = :identification"),
        @NamedQuery(name = "AddressDao.getSenderAddress",
                query = "from Address a where a.erased = false and a.purposes like '%HOME_ACCOUNT%'") })
public final class Address extends PersonalEntity {

    // This is the length of code-like columns such as identification, zip code, document numbers
    // and phone numbers.
    private static final int MAX_ID_LENGTH = 35;

    // This is the length of the name and free-text columns.
    private static final int MAX_TEXT_LENGTH = 70;

    // This is the length of the e-mail column and of the two comma-separated enum columns.
    private static final int MAX_LIST_LENGTH = 255;

    // The domain key is required but left out of CSV output, and together with erased it is named
    // in the idx_address index.
    @CsvIgnore
    @DBDomainKey
    @Column(nullable = false)
    private String domainKey;

    // The identification is not nullable and holds at most 35 characters. It is also the external
    // key, and findByIdentification matches it exactly.
    @Column(length = MAX_ID_LENGTH, nullable = false)
    private String identification;

    // All name fields are optional, so an address may carry little more than an identification.
    @Column(length = MAX_TEXT_LENGTH)
    private String organization;

    @Column(length = MAX_TEXT_LENGTH)
    private String familyName;

    @Column(length = MAX_TEXT_LENGTH)
    private String givenName;

    @Column(length = MAX_TEXT_LENGTH)
    private String street;

    @Column(length = MAX_ID_LENGTH)
    private String zipCode;

    @Column(length = MAX_TEXT_LENGTH)
    private String city;

    // An optional link stored in country_key, whose UN code getCountryCode reads.
    @ManyToOne(optional = true)
    @JoinColumn(name = "country_key", nullable = true, foreignKey = @ForeignKey(name = "fk_address_country"))
    private Country country;

    // A second, independent link to Country stored in nationality_key, so country and nationality
    // may differ or either may be absent.
    @ManyToOne(optional = true)
    @JoinColumn(name = "nationality_key", nullable = true, foreignKey = @ForeignKey(name = "fk_address_nationality"))
    private Country nationality;

    /**
     * UN country code of the country of birth.
     */
    @Column(length = 2)
    private String countryOfBirth;

    // A date without a time or zone, so it does not shift with the server's offset.
    @Column
    private LocalDate dateOfBirth;

    @Column(length = MAX_TEXT_LENGTH)
    private String placeOfBirth;

    // Free text of up to 35 characters, with no enum limiting the values.
    @Column(length = MAX_ID_LENGTH)
    private String gender;

    @Column(length = MAX_TEXT_LENGTH)
    private String rank;

    // Passport, identity card and seaman's book are three separate optional columns of 35
    // characters each.
    @Column(length = MAX_ID_LENGTH)
    private String passport;

    @Column(length = MAX_ID_LENGTH)
    private String identityCard;

    @Column(length = MAX_ID_LENGTH)
    private String seamansBook;

    // Phone and fax share the 35-character identifier length.
    @Column(length = MAX_ID_LENGTH)
    private String telephone;

    @Column(length = MAX_ID_LENGTH)
    private String telefax;

    // The e-mail column gets the list length of 255 rather than the identifier length.
    @Column(length = MAX_LIST_LENGTH)
    private String emailAddress;

    @Column(length = MAX_TEXT_LENGTH)
    private String ediMailbox;

    @Column(length = MAX_ID_LENGTH)
    private String vatNumber;

    /**
     * Comma-separated names of {@link EAddressFunction}.
     */
    @Column(length = MAX_LIST_LENGTH)
    private String functions;

    /**
     * Comma-separated names of {@link EAddressPurpose}.
     */
    @Column(length = MAX_LIST_LENGTH)
    private String purposes;

    // Required by Hibernate.
    private Address() {
    }

    // Only the erased flag and modification time are passed to the superclass, so every field
    // declared here starts as null until it is set.
    public Address(final boolean isErased, final OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    /**
     * Copies the state of the given address shallowly into this address.
     */
    public void copyFrom(final Address source) {
        // The argument order matters: the source's state goes into this address, never the other
        // way.
        EntityHelper.copyShallow(source, this);
    }

    @Override
    public String getDomainKey() {
        return domainKey;
    }

    @Override
    public void setDomainKey(final String domainKey) {
        this.domainKey = domainKey;
    }

    /**
     * An address is identified by its identification.
     */
    @Override
    public String getExternalKey() {
        return identification;
    }

    public String getIdentification() {
        return identification;
    }

    // Changing the identification also changes the external key, since both read this field.
    public void setIdentification(final String identification) {
        this.identification = identification;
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

    /**
     * @return the UN code of the country, or null without a country.
     */
    public String getCountryCode() {
        return country != null ? country.getUNCountryCode() : null;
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

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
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
     * @return the functions, empty when none are stored.
     */
    public ImmutableSet<EAddressFunction> getFunctions() {
        // The comma-separated column is parsed back into a set on every call. The returned set
        // cannot be changed, so setFunctions is the way to change the stored value.
        return EnumStringUtil.getEnumListFromCommaSeparatedString(EAddressFunction.class, functions);
    }

    public void setFunctions(final Collection<EAddressFunction> functions) {
        // ImmutableSet.copyOf drops duplicates, keeps first-seen order and throws a
        // NullPointerException on a null collection or a null element, before the field changes.
        this.functions = EnumStringUtil.createCommaSeparatedStringFromEnumList(ImmutableSet.copyOf(functions));
    }

    /**
     * @return the purposes, empty when none are stored.
     */
    public ImmutableSet<EAddressPurpose> getPurposes() {
        // Parsed from the text column on each call, like getFunctions.
        return EnumStringUtil.getEnumListFromCommaSeparatedString(EAddressPurpose.class, purposes);
    }

    public void setPurposes(final Collection<EAddressPurpose> purposes) {
        // getSenderAddress looks for the text HOME_ACCOUNT inside this column, so an address is
        // found as the sender only when its stored purposes contain it.
        this.purposes = EnumStringUtil.createCommaSeparatedStringFromEnumList(ImmutableSet.copyOf(purposes));
    }

    // The 24 data fields are compared in a fixed EqualsBuilder chain, and the result is true only
    // when every pair is equal, with two nulls counting as equal. The enum columns are compared as
    // their stored text, not as parsed sets.
    @Override
    public boolean equalsOnContent(final PersonalEntity obj) {
        // This uses getClass equality rather than instanceof. Because the class is final, only an
        // Address passes, and null or any other PersonalEntity gives false.
        if ((obj != null) && (getClass() == obj.getClass())) {
            Address other = (Address) obj;
            // domainKey, erased and lastModified are left out.
            return new EqualsBuilder()
                    .append(identification, other.identification)
                    .append(organization, other.organization)
                    .append(familyName, other.familyName)
                    .append(givenName, other.givenName)
                    .append(street, other.street)
                    .append(zipCode, other.zipCode)
                    .append(city, other.city)
                    .append(country, other.country)
                    .append(nationality, other.nationality)
                    .append(countryOfBirth, other.countryOfBirth)
                    .append(dateOfBirth, other.dateOfBirth)
                    .append(placeOfBirth, other.placeOfBirth)
                    .append(gender, other.gender)
                    .append(rank, other.rank)
                    .append(passport, other.passport)
                    .append(identityCard, other.identityCard)
                    .append(seamansBook, other.seamansBook)
                    .append(telephone, other.telephone)
                    .append(telefax, other.telefax)
                    .append(emailAddress, other.emailAddress)
                    .append(ediMailbox, other.ediMailbox)
                    .append(vatNumber, other.vatNumber)
                    .append(functions, other.functions)
                    .append(purposes, other.purposes)
                    .isEquals();
        }
        return false;
    }
}
