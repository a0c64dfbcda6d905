/*
 * Stores a person as a JPA entity: name parts, nationality, birth data, identity document details,
 * an optional crew rank and optional embarkation and disembarkation locations, tied to a required
 * PersonExtension. Most setters change a single field, while setName and setIdDocumentDetails
 * replace a whole group at once. Surname and personExtension are declared not null, so both must
 * be set before the entity is flushed, whichever constructor was used.
 */
package nl.raldarel.bics2.common.entity.file;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.Location;

@Entity
public final class Person extends BaseEntity {

	/**
	 * The first name, surname and document number limits are public and the rest private; all of
	 * them only size columns, and no setter checks them.
	 */
	public static final int MAX_FIRSTNAME_LEN = 35;
	public static final int MAX_SURNAME_LEN = 35;
	public static final int MAX_IDDOC_NR_LEN = 35;

	private static final int MAX_PREFIX_LEN = 35;
	private static final int MAX_PLACEOFBIRTH_LEN = 35;
	private static final int MAX_IDDOC_TYPE_LEN = 25;
	private static final int MAX_RANK_LEN = 256;

	@Column(length = MAX_FIRSTNAME_LEN)
	private String firstName;

	@Column(nullable = false, length = MAX_SURNAME_LEN)
	private String surname;

	@Column(length = MAX_PREFIX_LEN)
	private String prefix;

	/**
	 * Nullable join to Country; neither an optional nor a nullable flag is given, so the JPA
	 * defaults allow a missing nationality.
	 */
	@ManyToOne
	@JoinColumn(name = "country_key", foreignKey = @ForeignKey(name = "fk_passenger_country"))
	private Country nationality;

	@Column(columnDefinition = "timestamp")
	private OffsetDateTime dateOfBirth;

	@Column(length = MAX_PLACEOFBIRTH_LEN)
	private String placeOfBirth;

	/**
	 * Required join that neither constructor sets, so setPersonExtension must be called before
	 * persisting.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "person_extension_key", nullable = false, foreignKey = @ForeignKey(name = "fk_prns_prsn_ext"))
	private PersonExtension personExtension;

	/**
	 * Exposed through getEmbarkPort and setEmbarkPort, and disembarkation through the
	 * DisembarkPort pair, so the accessor names differ from the field names.
	 */
	@ManyToOne(optional = true)
	@JoinColumn(name = "embarkation_key", nullable = true, foreignKey = @ForeignKey(name = "fk_prsn_embarkation"))
	private Location embarkation;

	@ManyToOne(optional = true)
	@JoinColumn(name = "disembarkation_key", nullable = true, foreignKey = @ForeignKey(name = "fk_prsn_disembarkation"))
	private Location disembarkation;

	@Column(length = MAX_IDDOC_NR_LEN)
	private String idDocNumber;
	/**
	 * Stored as the enum constant's name, in a column sized for names of up to 25 characters.
	 */
	@Column(length = MAX_IDDOC_TYPE_LEN)
	@Enumerated(EnumType.STRING)
	private EIdDocumentType idDocType;

	@Column(columnDefinition = "timestamp")
	private OffsetDateTime idDocExpDate;

	@Column(length = MAX_RANK_LEN)
	private String rank; // for crew


	/**
	 * Sets only the surname; every other field starts null, including the required
	 * personExtension.
	 */
	public Person(String surname) {
		this.surname = surname;
	}

	/**
	 * Public, unlike the no-argument constructors of Consignment and GoodItem, so application code
	 * can also build an empty Person, but its surname must then be set before persisting.
	 */
	public Person() {
		// For JPA
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public Country getNationality() {
		return nationality;
	}

	public void setNationality(Country nationality) {
		this.nationality = nationality;
	}

	public OffsetDateTime getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(OffsetDateTime dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getPlaceOfBirth() {
		return placeOfBirth;
	}

	public void setPlaceOfBirth(String placeOfBirth) {
		this.placeOfBirth = placeOfBirth;
	}

	public PersonExtension getPersonExtension() {
		return personExtension;
	}

	public void setPersonExtension(PersonExtension personExtension) {
		this.personExtension = personExtension;
	}

	public Location getEmbarkPort() {
		return embarkation;
	}

	public void setEmbarkPort(Location embarkPort) {
		this.embarkation = embarkPort;
	}

	public Location getDisembarkPort() {
		return disembarkation;
	}

	public void setDisembarkPort(Location disembarkPort) {
		this.disembarkation = disembarkPort;
	}

	public String getIdDocNumber() {
		return idDocNumber;
	}

	public void setIdDocNumber(String idDocNumber) {
		this.idDocNumber = idDocNumber;
	}

	public EIdDocumentType getIdDocType() {
		return idDocType;
	}

	public void setIdDocType(EIdDocumentType idDocType) {
		this.idDocType = idDocType;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public OffsetDateTime getIdDocExpDate() {
		return idDocExpDate;
	}

	public void setIdDocExpDate(OffsetDateTime idDocExpDate) {
		this.idDocExpDate = idDocExpDate;
	}

	/**
	 * Overwrites all three name parts together; passing null for firstName or prefix clears them
	 * rather than keeping the old value.
	 */
	public void setName(String surname, String firstName, String prefix) {
		this.surname = surname;
		this.firstName = firstName;
		this.prefix = prefix;
	}

	/**
	 * Replaces the type, number and expiry in one call, with nulls clearing the matching fields,
	 * so the three always change together.
	 */
	public void setIdDocumentDetails(EIdDocumentType idDocType, String idDocNumber, OffsetDateTime idDocExpDate) {
		this.idDocType = idDocType;
		this.idDocNumber = idDocNumber;
		this.idDocExpDate = idDocExpDate;
	}

}
