/*
 * Holds the data of one hull in a plain mutable object while ship information is converted and
 * aggregated, identified by a HullUid fixed at construction. The fields mirror most of Hull's
 * content, but registration country is kept as countryOfRegistration. There is no domain key, no
 * stored identification string and no derived vessel type id. Every field except the propulsion
 * systems is simply replaced by its setter. addPropulsionSystems instead adds to one set that
 * starts empty, so calls from several sources accumulate.
 */
package nl.raldarel.bics2.common.entity.personal;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.VesselType;

/**
 * Data transfer object for shipinfo conversion and aggregation.
 *
 */
public final class HullInfo
{
	/**
	 * Final, so the identity cannot change after construction. The constructor does not check it
	 * for null.
	 */
	private final HullUid hullUid;
	// Identification
	private String mmsi;
	private String name;
	private String previousName;
	private Country countryOfRegistration;
	private Country previousCountryOfRegistration;
	private Address ownerAddress;
	// Type
	private VesselType type;
	private ETransportMode mode;
	private Integer lengthCm;
	private Integer widthCm;
	private Integer maxDraughtCm;
	private Integer heightCm;
	private Long cargoCapacityKg;
	private Boolean doubleWalled;
	private Long deadWeightKg;
	private Integer lengthBowToBridgeCm;
	// Administrative
	private String callSign;
	private Location placeOfRegistration;
	private LocalDate dateOfRegistration;

	private Integer totalPower;
	/**
	 * Created once and never replaced. It starts empty and grows through addPropulsionSystems,
	 * with no setter to swap it out.
	 */
	private final Set<EPropulsionSystem> propulsionSystems = new HashSet<>();

	private EHullTransportSelection transportSelection;

	public HullInfo(final HullUid hullUid)
	{
		this.hullUid = hullUid;
	}

	public HullUid getUid()
	{
		return hullUid;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getMmsi()
	{
		return mmsi;
	}

	public void setMmsi(final String mmsi)
	{
		this.mmsi = mmsi;
	}

	public String getPreviousName()
	{
		return previousName;
	}

	public void setPreviousName(final String previousName)
	{
		this.previousName = previousName;
	}

	public String getCallSign()
	{
		return callSign;
	}

	public void setCallSign(final String callSign)
	{
		this.callSign = callSign;
	}

	public VesselType getType()
	{
		return type;
	}

	public void setType(final VesselType type)
	{
		// Unlike Hull.setType, nothing else is derived from the type here.
		this.type = type;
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

	public Long getCargoCapacityKg()
	{
		return cargoCapacityKg;
	}

	public void setCargoCapacityKg(final Long cargoCapacityKg)
	{
		this.cargoCapacityKg = cargoCapacityKg;
	}

	public Long getDeadWeightKg()
	{
		return deadWeightKg;
	}

	public void setDeadWeightKg(final Long deadWeightKg)
	{
		this.deadWeightKg = deadWeightKg;
	}

	public Integer getMaxDraughtCm()
	{
		return maxDraughtCm;
	}

	public void setMaxDraughtCm(final Integer maxDraughtCm)
	{
		this.maxDraughtCm = maxDraughtCm;
	}

	public Boolean isDoubleWalled()
	{
		return doubleWalled;
	}

	public void setDoubleWalled(final Boolean isDoubleWalled)
	{
		this.doubleWalled = isDoubleWalled;
	}

	public Location getPlaceOfRegistration()
	{
		return placeOfRegistration;
	}

	public void setPlaceOfRegistration(final Location placeOfRegistration)
	{
		this.placeOfRegistration = placeOfRegistration;
	}

	public LocalDate getDateOfRegistration()
	{
		return dateOfRegistration;
	}

	public void setDateOfRegistration(final LocalDate dateOfRegistration)
	{
		this.dateOfRegistration = dateOfRegistration;
	}

	public Country getCountryOfRegistration()
	{
		return countryOfRegistration;
	}

	public void setCountryOfRegistration(final Country countryOfRegistration)
	{
		this.countryOfRegistration = countryOfRegistration;
	}

	public Country getPreviousCountryOfRegistration()
	{
		return previousCountryOfRegistration;
	}

	public void setPreviousCountryOfRegistration(final Country previousCountryOfRegistration)
	{
		this.previousCountryOfRegistration = previousCountryOfRegistration;
	}

	public Address getOwnerAddress()
	{
		return ownerAddress;
	}

	public void setOwnerAddress(final Address ownerAddress)
	{
		this.ownerAddress = ownerAddress;
	}

	public Integer getLengthBowToBridgeCm()
	{
		return lengthBowToBridgeCm;
	}

	public void setLengthBowToBridgeCm(final Integer lengthBowToBridgeCm)
	{
		this.lengthBowToBridgeCm = lengthBowToBridgeCm;
	}

	public Integer getHeightCm()
	{
		return heightCm;
	}

	public void setHeightCm(final Integer heightCm)
	{
		this.heightCm = heightCm;
	}

	public ETransportMode getMode()
	{
		return mode;
	}

	public void setMode(final ETransportMode mode)
	{
		this.mode = mode;
	}

	public Integer getTotalPower()
	{
		return totalPower;
	}

	public void setTotalPower(final Integer totalPower)
	{
		this.totalPower = totalPower;
	}

	public Set<EPropulsionSystem> getPropulsionSystems()
	{
		// Returns the internal set itself, not a copy, so a caller that changes it also changes
		// this object.
		return propulsionSystems;
	}

	public void addPropulsionSystems(final Set<EPropulsionSystem> propulsionSystems)
	{
		// A null argument is ignored and leaves the collected systems as they are.
		if (propulsionSystems == null)
		{
			return;
		}

		// Merges with what is already collected, so duplicates collapse. For example, adding {LNG}
		// and then {LNG, BAT} leaves {LNG, BAT}. HashSet iteration order is undefined, unlike the
		// fixed order of Hull's stored string.
		this.propulsionSystems.addAll(propulsionSystems);
	}

	public EHullTransportSelection getTransportSelection()
	{
		return transportSelection;
	}

	public void setTransportSelection(final EHullTransportSelection transportSelection)
	{
		this.transportSelection = transportSelection;
	}

}
