package nl.raldarel.bics2.common.access.conecalc;

import com.fasterxml.jackson.annotation.JsonInclude;

import nl.raldarel.bics2.conecalc.api.ICCCargo;

/**
 * Mutable bean for one cargo item. Nothing here checks or normalises the values; they are stored
 * exactly as given by the setters, the copy constructor or JSON.
 */
public final class CCCargo implements ICCCargo {

	/** container aanduiding g.f. ADN */
	public static final String CONTAINER_CLASSIFICATION_DRY		= "D";

	/** container aanduiding c.f. ADN */
	public static final String CONTAINER_CLASSIFICATION_TANK	= "T";

	/** container aanduiding g.f. ADN */
	public static final String CONTAINER_CLASSIFICATION_NA		= "N";

	private String cargoId;

	private String hullId;

	private String adnCode;

	private String unNumber;

	private String adnClass;

	private String adnClassificationCode;

	private String packingGroup;

	/**
	 * Weight, ADN code, container classification and the quantity flag have no NON_NULL rule,
	 * unlike the UN number and ADN fields. A null in one of them is written as an explicit JSON
	 * null.
	 */
	private Integer weightKg;

	private String containerClassification;

	/**
	 * Boxed Boolean, so there are three states: true, false, and null when the value is not known.
	 */
	private Boolean limitedOrExceptedQuantity;

	public CCCargo() {
	}

	/**
	 * Clone from the given object.
	 * 
	 * @param orig
	 */
	public CCCargo(final ICCCargo orig) {
		// Field-by-field copy. Every field is a String, Integer or Boolean, which are immutable,
		// so later changes to orig do not reach this copy. A null orig throws
		// NullPointerException.
		adnClass = orig.getAdnClass();
		adnClassificationCode = orig.getAdnClassificationCode();
		adnCode = orig.getAdnCode();
		cargoId = orig.getCargoId();
		containerClassification = orig.getContainerClassification();
		hullId = orig.getHullId();
		limitedOrExceptedQuantity = orig.getLimitedOrExceptedQuantity();
		packingGroup = orig.getPackingGroup();
		unNumber = orig.getUnNumber();
		weightKg = orig.getWeightKg();
	}

	@Override
	public String getCargoId() {
		return cargoId;
	}

	public void setCargoId(final String cargoId) {
		this.cargoId = cargoId;
	}

	@Override
	public String getHullId() {
		return hullId;
	}

	public void setHullId(final String hullId) {
		this.hullId = hullId;
	}

	/**
	 * Gets UN number. Optional: There are situations where data might not be available at the moment.
	 * (Exactly four digits.) Code indicating dangerous goods c.f. ADN.
	 * <p>
	 * The json property is left out of the returned json when its value is null.
	 * </p>
	 * 
	 * @return UN number otherwise null.
	 */
	@Override
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getUnNumber() {
		return unNumber;
	}

	public void setUnNumber(final String unNumber) {
		this.unNumber = unNumber;
	}

	/** Optional: There are situations where data might not be available at the moment. */
	@Override
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getAdnClass() {
		return adnClass;
	}

	public void setAdnClass(final String adnClass) {
		this.adnClass = adnClass;
	}

	/** Optional: There are situations where data might not be available at the moment. */
	@Override
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getAdnClassificationCode() {
		return adnClassificationCode;
	}

	public void setAdnClassificationCode(final String adnClassificationCode) {
		this.adnClassificationCode = adnClassificationCode;
	}

	/** Optional: There are situations where data might not be available at the moment. */
	@Override
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public String getPackingGroup() {
		return packingGroup;
	}

	public void setPackingGroup(final String packingGroup) {
		this.packingGroup = packingGroup;
	}

	@Override
	public Integer getWeightKg() {
		return weightKg;
	}

	public void setWeightKg(final Integer weightKg) {
		this.weightKg = weightKg;
	}

	@Override
	public String getAdnCode() {
		return adnCode;
	}

	public void setAdnCode(final String adnCode) {
		this.adnCode = adnCode;
	}

	@Override
	public String getContainerClassification() {
		return containerClassification;
	}

	public void setContainerClassification(final String containerClassification) {
		// Any string is accepted; nothing limits it to the D, T and N constants above.
		this.containerClassification = containerClassification;
	}

	@Override
	public Boolean getLimitedOrExceptedQuantity() {
		return limitedOrExceptedQuantity;
	}

	public void setLimitedOrExceptedQuantity(final Boolean limitedOrExceptedQuantity) {
		this.limitedOrExceptedQuantity = limitedOrExceptedQuantity;
	}

}
