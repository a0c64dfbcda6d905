/*
 * Describes one item of goods in a consignment as a JPA entity: an item stored in a hull, either a
 * dangerous or a non-dangerous good, with optional container, tank, customs, packing and weight
 * details. The constructor chosen fixes which kind of good it is, since neither good has a setter,
 * and getGood and isDangerousGood read that choice back. Container data is kept in five flat
 * columns and is exposed as a Container value only through getContainer and setContainer, with the
 * container number deciding whether a container exists. Consignment and hull must both be set
 * before the entity is flushed.
 */
package nl.raldarel.bics2.common.entity.file;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.ContainerType;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.IGood;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.PackingType;
import nl.raldarel.bics2.common.persistence.internal.audit.AbstractAuditLog;

@Entity
@AbstractAuditLog.NotAuditable
public final class GoodItem extends BaseEntity {

	/**
	 * Column sizes only; the class itself never checks string lengths against them.
	 */
	public static final int MAX_STOWAGELOCATION_LEN = 25;
	public static final int MAX_TANKLOCATION_LEN = 25;
	public static final int MAX_ADDITIONALINFO_LEN = 70;

	private static final int MAX_CUSTOMSDOCREF_LEN = 35;
	private static final int MAX_CONTAINER_NUMBER_LEN = 17;

	@ManyToOne(optional = false)
	@JoinColumn(name = "consignment_key", nullable = false, foreignKey = @ForeignKey(name = "fk_gooditem_consignment"))
	private Consignment consignment;

	/**
	 * Required at the database level but set by neither constructor, so callers must call setHull
	 * before persisting.
	 */
	@ManyToOne(optional = false)
	@JoinColumn(name = "hull_key", nullable = false, foreignKey = @ForeignKey(name = "fk_gooditem_hull"))
	private Hull hull;
	
	/**
	 * A non-empty number is what makes getContainer return a Container; the type, weight and
	 * stowage columns below are only read together with it.
	 */
	@Column(length = MAX_CONTAINER_NUMBER_LEN, nullable = true)
	private String containerNumber;
	
	@ManyToOne(optional = true)
	@JoinColumn(name = "container_type_key", nullable = true, foreignKey = @ForeignKey(name = "fk_gooditem_containertype"))
	private ContainerType containerType;
	
	@Column(nullable = true)
	private Integer containerGrossWeightKg;

	@Enumerated(EnumType.STRING)
	@Column(nullable = true)
	private EGrossWeightType containerGrossWeightType;

	@Column(nullable = true, length = MAX_STOWAGELOCATION_LEN)
	private String containerStowageLocation;
	
	@Column(nullable = true, length = MAX_TANKLOCATION_LEN)
	private String tankLocation;

	@Enumerated(EnumType.STRING)
	@Column(nullable = true)
	private ECustomsStatus customsStatus;

	@Column(length = MAX_CUSTOMSDOCREF_LEN)
	private String customsDocRef;

	@Column(nullable = false)
	private boolean residual;

	@Column(nullable = false)
	private boolean exemptFromSignalling;

	/**
	 * Primitive, so an item whose weight was never set stores 0 rather than null.
	 */
	@Column(nullable = false)
	private int grossWeightKg;

	@Column(nullable = true)
	private Integer volumeM3;

	@ManyToOne(optional = true)
	@JoinColumn(name = "inner_packing_type_key", nullable = true, foreignKey = @ForeignKey(name = "fk_gooditem_packingtype"))
	private PackingType innerPackingType;

	@Column(nullable = true)
	private Integer nbInnerPackages;

	@Column(length = MAX_ADDITIONALINFO_LEN, nullable = true)
	private String additionalInfo;

	@ManyToOne(optional = true)
	@JoinColumn(name = "non_dangerous_good_key", nullable = true, foreignKey = @ForeignKey(name = "fk_gooditem_ndgood"))
	private NonDangerousGood nonDangerousGood;

	@ManyToOne(optional = true)
	@JoinColumn(name = "dangerous_good_key", nullable = true, foreignKey = @ForeignKey(name = "fk_gooditem_dggood"))
	private DangerousGood dangerousGood;

	@Enumerated(EnumType.STRING)
	@Column(nullable = true)
	private EGoodTransportType transportType; // Stored in database as string
	
	/**
	 * Boxed Boolean, so null stays distinct from false and isInertGas can return null; callers
	 * that unbox it must handle that.
	 */
	@Column
	private Boolean inertGas;

	
	private GoodItem() {
		// Empty for JPA
	}

	/**
	 * Builds a non-dangerous item: dangerousGood stays null, so isDangerousGood returns false and
	 * getGood returns this good.
	 */
	public GoodItem(Consignment consignment, NonDangerousGood nonDangerousGood) {
		this.consignment = consignment;
		this.nonDangerousGood = nonDangerousGood;
	}

	/**
	 * Builds a dangerous item; as long as this good is non-null, getGood returns it and
	 * isDangerousGood is true.
	 */
	public GoodItem(Consignment consignment, DangerousGood dangerousGood) {
		this.consignment = consignment;
		this.dangerousGood = dangerousGood;
	}

	public ECustomsStatus getCustomsStatus() {
		return customsStatus;
	}

	public void setCustomsStatus(ECustomsStatus customsStatus) {
		this.customsStatus = customsStatus;
	}

	public String getCustomsDocRef() {
		return customsDocRef;
	}

	public void setCustomsDocRef(String customsDocRef) {
		this.customsDocRef = customsDocRef;
	}

	public boolean isResidual() {
		return residual;
	}

	public void setResidual(boolean residual) {
		this.residual = residual;
	}

	public boolean isExemptFromSignalling() {
		return exemptFromSignalling;
	}

	public void setExemptFromSignalling(boolean exemptFromSignalling) {
		this.exemptFromSignalling = exemptFromSignalling;
	}

	public int getGrossWeightKg() {
		return grossWeightKg;
	}

	public void setGrossWeightKg(int grossWeightKg) {
		this.grossWeightKg = grossWeightKg;
	}

	public Integer getVolumeM3() {
		return volumeM3;
	}

	public void setVolumeM3(Integer volumeM3) {
		this.volumeM3 = volumeM3;
	}

	public PackingType getInnerPackingType() {
		return innerPackingType;
	}

	public void setInnerPackingType(PackingType packingType) {
		this.innerPackingType = packingType;
	}

	public Integer getNbInnerPackages() {
		return nbInnerPackages;
	}

	public void setNbInnerPackages(Integer nbInnerPackages) {
		this.nbInnerPackages = nbInnerPackages;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public Hull getHull() {
		return hull;
	}

	public void setHull(Hull hull) {
		this.hull = hull;
	}

	/**
	 * Builds a new Container from the flat columns on each call, so changing the returned object
	 * doesn't change this entity. A GrossWeight is always attached, even when both its weight and
	 * type columns are null.
	 */
	public Container getContainer() {
		if (Strings.isNullOrEmpty(containerNumber)) {
			return null;
		} else {
			return new Container(containerNumber, containerType, new GrossWeight(containerGrossWeightKg, containerGrossWeightType), containerStowageLocation);
		}
	}

	/**
	 * Null clears only containerNumber; the type, weight and stowage columns keep their old values
	 * but stay hidden, because getContainer keys on the number. Otherwise the number must be
	 * non-empty (IllegalArgumentException) and the type non-null (NullPointerException). Both
	 * checks run before any field changes, so a rejected container leaves the entity as it was.
	 */
	public void setContainer(Container container) {
		if (container == null) {
			containerNumber = null;
		} else {
			Preconditions.checkArgument(!Strings.isNullOrEmpty(container.getNumber()), "Container number is null or empty");
			Preconditions.checkNotNull(container.getType(), "Container type is null");
			containerNumber = container.getNumber();
			containerType = container.getType();
			containerStowageLocation = container.getStowageLocation();
			// A container without a gross weight sets both weight columns to null; one with a
			// weight of 1200 and some type stores 1200 and that type.
			GrossWeight grossWeight = container.getGrossWeight();
			containerGrossWeightKg = grossWeight == null ? null : grossWeight.getWeightKg();
			containerGrossWeightType = grossWeight == null ? null : grossWeight.getType();
		}
	}

	public String getTankLocation() {
		return tankLocation;
	}

	public void setTankLocation(String tankLocation) {
		this.tankLocation = tankLocation;
	}

	public Consignment getConsignment() {
		return consignment;
	}

	public void setConsignment(Consignment consignment) {
		this.consignment = consignment;
	}

	public NonDangerousGood getNonDangerousGood() {
		return nonDangerousGood;
	}

	public DangerousGood getDangerousGood() {
		return dangerousGood;
	}

	public boolean isDangerousGood() {
		return dangerousGood != null;
	}

	public EGoodTransportType getTransportType() {
		return transportType;
	}

	public void setTransportType(EGoodTransportType transportType) {
		this.transportType = transportType;
	}

	/**
	 * Returns the dangerous good when present, else the non-dangerous one, so the result is null
	 * only when neither good is set.
	 */
	public IGood getGood() {
		return dangerousGood != null ? dangerousGood : nonDangerousGood;
	}

	public Integer getContainerGrossWeightKg() {
		return containerGrossWeightKg;
	}

	public void setContainerGrossWeightKg(Integer containerGrossWeightKg) {
		this.containerGrossWeightKg = containerGrossWeightKg;
	}

	public EGrossWeightType getContainerGrossWeightType() {
		return containerGrossWeightType;
	}

	public void setContainerGrossWeightType(EGrossWeightType containerGrossWeightType) {
		this.containerGrossWeightType = containerGrossWeightType;
	}

	public Boolean isInertGas() {
		return inertGas;
	}

	public void setInertGas(Boolean inertGas) {
		this.inertGas = inertGas;
	}

}
