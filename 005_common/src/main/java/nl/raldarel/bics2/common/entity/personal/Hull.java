/*
 * Persists one vessel hull as a JPA entity in the hull table, identified from outside by the pair
 * of code list and identification number rather than by its domain key. Most fields are nullable
 * attributes with plain getters and setters, but some are linked or derived. setHullUid fills
 * identification and codeList together. setType also records the vessel type's rpss id. The
 * propulsion systems live in one comma-separated column that is parsed and rebuilt through
 * EnumStringUtil on every get and set. equalsOnContent compares the content fields, and three
 * named queries look hulls up by id pair, by name, or by modification time.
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
import java.util.Set;

import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.persistence.EHullCodeRawEnumType;
import nl.raldarel.bics2.common.persistence.EHullTransportSelectionRawEnumType;
import nl.raldarel.bics2.common.persistence.ETransportModeRawEnumType;
import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;
import nl.raldarel.bics2.common.util.entity.EntityHelper;
import nl.raldarel.bics2.common.util.type.WeightUnit;
import nl.raldarel.bics2.conecalc.reference.EUNRec28;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.hibernate.annotations.Type;

/**
 * A composite index on domain_key and erased, so a query that filters on both columns can be
 * answered from one index.
 */
@Entity
@Table(name = "hull",
		indexes =
		{
				@Index(name = "idx_hull", columnList = "domain_key, erased") }
)
@NamedQueries(
		{
				// The first two queries skip erased hulls, and the id lookup binds both
				// identification and codeList because only that pair identifies a hull (see
				// getExternalKey). The third query has no erased filter and returns every
				// lastModified value newest first, so the first row is the latest change.
				@NamedQuery(name = "HullDao.findHullByIdCode", query = "from Hull h where h.erased = false and h.identification = :id and h.codeList = :codeList"),
				@NamedQuery(name = "HullDao.findHullByName", query = "from Hull h where h.erased = false and h.name = :hullName"),
				@NamedQuery(name = "HullDao.getMaxLastModifiedHulls", query = "select h.lastModified from Hull h order by h.lastModified desc") }
)
public final class Hull extends PersonalEntity
{
	// These maximum lengths are fed into the @Column definitions below, so each column width is
	// declared in one place; this one bounds callSign.
	public static final int MAX_CALL_SIGN_LENGTH = 7;

	// Width of the not-null identification column that setHullUid fills.
	public static final int MAX_ID_LENGTH = 8;

	// Shared by name and previousName, so both columns hold at most 35 characters.
	public static final int MAX_NAME_LENGTH = 35;

	// Width of the optional mmsi column.
	public static final int MAX_MMSI_LENGTH = 9;
		
	// Width of the propulsion string column; all six EPropulsionSystem names joined with commas
	// take 6 × 3 + 5 = 23 characters, far below this limit.
	public static final int MAX_PROPULSION_SYSTEMS_LENGTH = 255;

	/**
	 * The full identification number corresponding to {@link HullUid idNr} and {@link HullUid#getCode() codeList}.
	 *
	 */
	@Column(length = MAX_ID_LENGTH, nullable = false)
	private String identification;

	// Excluded from CSV output and not null, and written only through setDomainKey; getExternalKey
	// documents that it cannot be used to tell hulls apart.
	@CsvIgnore
	@DBDomainKey
	@Column(nullable = false)
	private String domainKey;

	// Not null, three characters wide and stored through a raw enum type; its raw value becomes
	// the prefix of getExternalKey.
	@Column(length = 3, nullable = false)
	@Type(EHullCodeRawEnumType.class)
	private EHullCode codeList;

	// Required column: a hull cannot be saved without a name.
	@Column(length = Hull.MAX_NAME_LENGTH, nullable = false)
	private String name;

	/**
	 * See {@link Country}.
	 */
	@ManyToOne(optional = true)
	@JoinColumn(name = "nationality_key", nullable = true, foreignKey = @ForeignKey(name = "fk_hull_nationality"))
	private Country nationality;

	@ManyToOne(optional = true)
	@JoinColumn(name = "owner_address_key", nullable = true, foreignKey = @ForeignKey(name = "fk_hull_owneraddress"))
	@DBOriginalSssName("owner")
	private Address ownerAddress;

	/**
	 * See {@link VesselType}.
	 */
	@ManyToOne(optional = true)
	@JoinColumn(name = "vessel_type_key", nullable = true, foreignKey = @ForeignKey(name = "fk_hull_vesseltype"))
	private VesselType type;

	/**
	 * (VESSELTYP)
	 */
	@CsvIgnore
	@Column(length = 4, nullable = true)
	private String vesselTypeId;

	// Required column, stored as one character through its raw enum type, so setMode must be
	// called before a new hull is persisted.
	@Column(length = 1, nullable = false)
	@Type(ETransportModeRawEnumType.class)
	private ETransportMode mode;

	/**
	 * (LENGTH_M)
	 */
	@DBOriginalSssName("length")
	private Integer lengthCm;

	/**
	 * (WIDTH)
	 */
	@DBOriginalSssName("width")
	private Integer widthCm;

	/**
	 * (DRAUGHT)
	 */
	@DBOriginalSssName("draught")
	private Integer maxDraughtCm;

	/**
	 * (HEIGHT)
	 */
	@DBOriginalSssName("height")
	private Integer heightCm;

	/**
	 * (GROSS_TONNAGE) Tonnage in kg
	 */
	@DBOriginalSssName("tonnage")
	private Long cargoCapacityKg;

	/**
	 * (DOUBLEWALLED)
	 */
	@Column
	private Boolean doubleWalled;

	/**
	 * (TONNAGE)
	 */
	@DBOriginalSssName("gross tonnage")
	private Long deadWeightKg;

	/**
	 * LENGTH_BOW_BRIDGE
	 */
	@DBOriginalSssName("length bow to bridge")
	private Integer lengthBowToBridgeCm;

	// Optional and capped at seven characters by MAX_CALL_SIGN_LENGTH.
	@Column(length = Hull.MAX_CALL_SIGN_LENGTH)
	private String callSign;

	/**
	 * See {@link Location}.
	 */
	@ManyToOne(optional = true)
	@JoinColumn(name = "place_of_registration_key", nullable = true, foreignKey = @ForeignKey(name = "fk_hull_placeofregistration"))
	private Location placeOfRegistration;

	/**
	 * DATE_OF_REG
	 */
	@Column
	private LocalDate dateOfRegistration;

	// Optional, stored in up to nine characters through its raw enum type.
	@Column(nullable = true, length = 9)
	@Type(EHullTransportSelectionRawEnumType.class)
	private EHullTransportSelection transportSelection;

	/**
	 * Maritime Mobile Service Identity (optional)
	 */
	@Column(length = Hull.MAX_MMSI_LENGTH)
	private String mmsi;
	
	// Same 35-character cap as name, but this column may be null.
	@Column(length = Hull.MAX_NAME_LENGTH)
	private String previousName;
	
	/**
	 * See {@link Country}.
	 */
	@ManyToOne(optional = true)
	@JoinColumn(name = "previous_nationality_key", foreignKey = @ForeignKey(name = "fk_hull_previous_nationality"))
	private Country previousNationality;

	/**
	 * A comma-separated list without spaces, of modes of propulsion (Liquefied Natural Gas, etc) from {EPropulsionSystem}
	 */
	@Column(length = Hull.MAX_PROPULSION_SYSTEMS_LENGTH)
	private String propulsionSystems;
	
	/**
	 * Total engine power
	 */
	@Column
	private Integer totalPower;

	// Required by Hibernate.
	private Hull()
	{
	}

	/**
	 * Creates a {@link Hull}.
	 *
	 * @param isErased is equivalent to {@link IErasable#isErased()} and used for {@link IDomain#getDomainKey()}.
	 * @param lastModified is equivalent to {@link ILastModified#getLastModified()}.
	 */
	public Hull(final boolean isErased, final OffsetDateTime lastModified)
	{
		// Only passes the erased flag and last-modified time up to PersonalEntity. Identification,
		// code list, name and mode must still be set, because their columns are not null.
		super(isErased, lastModified);
	}

	/**
	 * Copies the state of the given hull shallowly into this hull.
	 */
	public void copyFrom(final Hull source)
	{
		// The whole copy is delegated to EntityHelper, so fields added here later are handled
		// there rather than in this method.
		EntityHelper.copyShallow(source, this);
	}

	public String getIdentification()
	{
		return identification;
	}

	public EHullCode getCodeList()
	{
		return codeList;
	}

	/**
	 * Sets the identification of the hull.
	 *
	 * @param hullUid the identifier.
	 */
	public void setHullUid(HullUid hullUid)
	{
		// Both parts come from one HullUid, so identification and codeList are always replaced
		// together. A null hullUid throws NullPointerException on this line, before either field
		// changes.
		this.identification = hullUid.getIdNr();
		this.codeList = hullUid.getCode();
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public Country getNationality()
	{
		return nationality;
	}

	public void setNationality(final Country nationality)
	{
		this.nationality = nationality;
	}

	public String getJsonNationality()
	{
		// The JSON form exposes only the UN country code, or null when no nationality is set.
		return this.nationality != null ? this.nationality.getUNCountryCode() : null;
	}

	public Address getOwnerAddress()
	{
		return ownerAddress;
	}

	public void setOwnerAddress(final Address address)
	{
		this.ownerAddress = address;
	}

	public VesselType getType()
	{
		return type;
	}

	/**
	 * Sets the ship type.
	 *
	 * @param type the type of ship.
	 */
	public void setType(final VesselType type)
	{
		this.type = type;
		// Keeps vesselTypeId in step with type by copying the rpss id here. Passing null clears
		// both fields, so the stored id never outlives its type.
		this.vesselTypeId = type == null ? null : type.getRpssId();
	}

	public String getVesselTypeId()
	{
		return vesselTypeId;
	}

	public EUNRec28 getUNRec28()
	{
		// Derived from the current type's rpss id on every call rather than from the stored
		// vesselTypeId. The result is null when no type is set.
		return type != null ? EUNRec28.fromCode(type.getRpssId()) : null;
	}

	public ETransportMode getMode()
	{
		return mode;
	}

	/**
	 * @param mode - transport mode
	 */
	public void setMode(final ETransportMode mode)
	{
		this.mode = mode;
	}

	public Integer getLengthCm()
	{
		return lengthCm;
	}

	public void setLengthCm(final Integer lengthCm)
	{
		this.lengthCm = lengthCm;
	}

	public Integer getWidthCm()
	{
		return widthCm;
	}

	public void setWidthCm(final Integer widthCm)
	{
		this.widthCm = widthCm;
	}

	public Integer getMaxDraughtCm()
	{
		return maxDraughtCm;
	}

	public void setMaxDraughtCm(final Integer maxDraughtCm)
	{
		this.maxDraughtCm = maxDraughtCm;
	}

	public Integer getHeightCm()
	{
		return heightCm;
	}

	public void setHeightCm(final Integer heightCm)
	{
		this.heightCm = heightCm;
	}

	/**
	 * Gets the cargo capacity in kg
	 * 
	 * @return the cargo capacity in kg, may be <code>null</code> if missing
	 */
	public Long getCargoCapacityKg()
	{
		return cargoCapacityKg;
	}

	/**
	 * Sets the cargo capacity in kg
	 * 
	 * @param cargoCapacityKg - the cargo capacity in kg
	 */
	public void setCargoCapacityKg(final Long cargoCapacityKg)
	{
		this.cargoCapacityKg = cargoCapacityKg;
	}

	public Boolean isDoubleWalled()
	{
		return this.doubleWalled;
	}

	public void setDoubleWalled(final Boolean doubleWalled)
	{
		this.doubleWalled = doubleWalled;
	}

	public Long getDeadWeightKg()
	{
		return this.deadWeightKg;
	}

	public void setDeadWeightKg(final Long deadWeightKg)
	{
		this.deadWeightKg = deadWeightKg;
	}

	public Integer getLengthBowToBridgeCm()
	{
		return lengthBowToBridgeCm;
	}

	public void setLengthBowToBridgeCm(final Integer lengthBowToBridgeCm)
	{
		this.lengthBowToBridgeCm = lengthBowToBridgeCm;
	}

	public String getCallSign()
	{
		return callSign;
	}

	public void setCallSign(final String callSign)
	{
		this.callSign = callSign;
	}

	public Location getPlaceOfRegistration()
	{
		return placeOfRegistration;
	}

	public void setPlaceOfRegistration(final Location placeOfRegistration)
	{
		this.placeOfRegistration = placeOfRegistration;
	}

	public String getJsonPlaceOfRegistration()
	{
		// The JSON form exposes only the local name of the place, or null when none is set.
		return this.placeOfRegistration != null ? this.placeOfRegistration.getNameLocal() : null;
	}

	public LocalDate getDateOfRegistration()
	{
		return this.dateOfRegistration;
	}

	public void setDateOfRegistration(final LocalDate dateOfRegistration)
	{
		this.dateOfRegistration = dateOfRegistration;
	}

	public EHullTransportSelection getTransportSelection()
	{
		return transportSelection;
	}

	public void setTransportSelection(final EHullTransportSelection transportSelection)
	{
		this.transportSelection = transportSelection;
	}

	/**
	 * Get gross tonnage value (rounded down).
	 *
	 * @return the gross tonnage (rounded down), may be <code>null</code> if missing
	 */
	public Integer getGrossTonnage()
	{
		// A missing cargo capacity gives a missing gross tonnage rather than zero.
		if (cargoCapacityKg == null)
		{
			return null;
		}
		// Derived from cargoCapacityKg, not from deadWeightKg. The int cast truncates the tonnes
		// value toward zero, which is the documented round-down for non-negative weights.
		return (int) WeightUnit.KILOGRAMS.toTonnes(cargoCapacityKg);
	}

	/**
	 * @return the Maritime Mobile Service Identity
	 */
	public String getMmsi()
	{
		return this.mmsi;
	}

	/**
	 * @param mmsi the mmsi to set
	 */
	public void setMmsi(final String mmsi)
	{
		this.mmsi = mmsi;
	}

	/**
	 * @return the previousName
	 */
	public String getPreviousName()
	{
		return previousName;
	}

	/**
	 * @param previousName the previousName to set
	 */
	public void setPreviousName(final String previousName)
	{
		this.previousName = previousName;
	}

	/**
	 * @return the previousNationality
	 */
	public Country getPreviousNationality()
	{
		return previousNationality;
	}

	/**
	 * @param previousCountry the previousNationality to set
	 */
	public void setPreviousNationality(final Country previousCountry)
	{
		this.previousNationality = previousCountry;
	}

	public ImmutableSet<EPropulsionSystem> getPropulsionSystems()
	{
		// Parsed afresh from the column on each call, so a null or empty column yields an empty
		// immutable set. A stored token that is not an exact EPropulsionSystem name, for example
		// one with a space, makes Enum.valueOf throw IllegalArgumentException.
		return EnumStringUtil.getEnumListFromCommaSeparatedString(EPropulsionSystem.class, this.propulsionSystems);
	}

	public void setPropulsionSystems(final Set<EPropulsionSystem> propulsionSystems)
	{
		// A null or empty set stores null, not an empty string. Otherwise the names are joined in
		// enum declaration order, so {BAT, LNG} becomes "LNG,BAT", and equal sets always produce
		// the same string, which equalsOnContent relies on.
		this.propulsionSystems = EnumStringUtil.createCommaSeparatedStringFromEnumList(propulsionSystems);
	}

	public Integer getTotalPower()
	{
		return totalPower;
	}

	public void setTotalPower(final Integer totalPower)
	{
		this.totalPower = totalPower;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDomainKey()
	{
		return domainKey;
	}

	/**
	 * See {@link #getDomainKey()} for more info.
	 */
	@Override
	public void setDomainKey(final String domainKey)
	{
		this.domainKey = domainKey;
	}

	/**
	 * {@inheritDoc} To uniquely identify a hull, {@link #getDomainKey()} cannot be used. Instead the combination of
	 * {@link #getIdentification()} and {@link #getCodeList()} is used.
	 *
	 * @see nl.raldarel.bics2.common.entity.personal.PersonalEntity#getExternalKey()
	 */
	@Override
	public String getExternalKey()
	{
		// Concatenates the code list raw value and the identification with no separator. For
		// example, a raw code "ABC" with identification "12345678" gives "ABC12345678". codeList
		// must already be set through setHullUid, or this line throws NullPointerException.
		return codeList.getRawValue() + identification;
	}

	@Override
	public boolean equalsOnContent(PersonalEntity obj)
	{
		// Requires the exact same runtime class. Since Hull is final, only another Hull can match,
		// and null gives false.
		if ((obj != null) && (getClass() == obj.getClass()))
		{
			Hull other = (Hull) obj;
			// Compares the content fields one by one, but leaves out domainKey, the derived
			// vesselTypeId and all superclass state such as erased and lastModified. Propulsion
			// systems are compared as stored strings, which match for equal sets because the
			// setter writes them in a fixed order. Related entities are compared through their own
			// equals.
			return new EqualsBuilder()
					.append(callSign, other.callSign)
					.append(codeList, other.codeList)
					.append(dateOfRegistration, other.dateOfRegistration)
					.append(doubleWalled, other.doubleWalled)
					.append(maxDraughtCm, other.maxDraughtCm)
					.append(deadWeightKg, other.deadWeightKg)
					.append(heightCm, other.heightCm)
					.append(identification, other.identification)
					.append(lengthBowToBridgeCm, other.lengthBowToBridgeCm)
					.append(lengthCm, other.lengthCm)
					.append(mode, other.mode)
					.append(name, other.name)
					.append(nationality, other.nationality)
					.append(ownerAddress, other.ownerAddress)
					.append(placeOfRegistration, other.placeOfRegistration)
					.append(cargoCapacityKg, other.cargoCapacityKg)
					.append(type, other.type)
					.append(widthCm, other.widthCm)
					.append(transportSelection, other.transportSelection)
					.append(mmsi, other.mmsi)
					.append(previousName, other.previousName)
					.append(previousNationality, other.previousNationality)
					.append(propulsionSystems, other.propulsionSystems)
					.append(totalPower, other.totalPower)
					.isEquals();
		}
		else
		{
			return false;
		}
	}
}
