package nl.raldarel.bics2.common.access.conecalc;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;

import nl.raldarel.bics2.conecalc.api.ICCHull;
import nl.raldarel.bics2.conecalc.reference.EUNRec28;

/**
 * A hulls used as input of the calculation.
 * <p>
 * For {@link #hullType} note that the JSON property is read as its code value, see
 * {@link #setHullTypeString(String)}. The JSON property is written as the code value,
 * see {@link #getHullTypeString()}.
 * </p>
 */
public final class CCHull implements ICCHull {

	private String hullId;

	private EUNRec28 hullType;

	/**
	 * Not part of JSON input or output, and the copy constructor leaves it null.
	 */
	@JsonIgnore
	private EUNRec28 equivalentHullType;

	private Boolean doubleWalled;

	private Boolean maritimeInlandWater;

	public CCHull() {
	}

	/**
	 * Clone from the given object.
	 * 
	 * @param orig
	 */
	public CCHull(final ICCHull orig) {
		hullId = orig.getHullId();
		hullType = orig.getHullType();
		doubleWalled = orig.getDoubleWalled();
		maritimeInlandWater = orig.getMaritimeInlandWater();
	}

	@Override
	public String getHullId() {
		return hullId;
	}

	public void setHullId(final String hullId) {
		this.hullId = hullId;
	}

	/** Enforce that the hull type is read from the code string. (See {@link EUNRec28}.) */
	@JsonSetter("hullType")
	private void setHullTypeString(final String hullType) {
		// Jackson maps the "hullType" JSON property to this setter. Input must therefore be the
		// code string, converted with EUNRec28.fromCode.
		this.hullType = EUNRec28.fromCode(hullType);
	}

	/** Hull type code is part of both JSON input and output. */
	@JsonProperty("hullType")
	private String getHullTypeString() {
		// hullType must be set before serialising, because getCode is called on it without a null
		// check.
		return hullType.getCode();
	}

	/** Hull type should never be read/written as an Enum instance. */
	@Override
	@JsonIgnore
	public EUNRec28 getHullType() {
		return hullType;
	}

	/** Hull type should never be read/written as an Enum instance. */
	@JsonIgnore
	public void setHullType(final EUNRec28 hullType) {
		this.hullType = hullType;
	}

	@Override
	public Boolean getDoubleWalled() {
		return doubleWalled;
	}

	public void setDoubleWalled(final Boolean doubleWalled) {
		this.doubleWalled = doubleWalled;
	}

	@Override
	public Boolean getMaritimeInlandWater() {
		return maritimeInlandWater;
	}

	public void setMaritimeInlandWater(final Boolean maritimeInlandWater) {
		this.maritimeInlandWater = maritimeInlandWater;
	}

}
