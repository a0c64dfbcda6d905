/*
 * Records convoy details as a JPA entity: an optional vessel type from reference data plus four
 * optional measurements in centimetres, two named as overrides and two as actual values. Every
 * column is nullable, so an instance with nothing set is valid, and clear returns an instance to
 * that state.
 */
package nl.raldarel.bics2.common.entity.file;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.refdata.VesselType;

/**
 * Convoy transported vessel or vessels.
 */
@Entity
public final class Convoy extends BaseEntity {

	/**
	 * Nullable join to VesselType; null means no convoy type has been given.
	 */
	@ManyToOne(optional = true)
	@JoinColumn(name = "convoy_type_key", nullable = true, foreignKey = @ForeignKey(name = "fk_convoy_convoytype"))
	private VesselType convoyType;
	
	@Column(nullable = true)
	private Integer overrideLengthCm;
	
	@Column(nullable = true)
	private Integer overrideWidthCm;
	
	@Column(nullable = true)
	private Integer actualDraughtCm;
	
	@Column(nullable = true)
	private Integer actualHeightCm;

	
	public VesselType getConvoyType() {
		return convoyType;
	}

	public void setConvoyType(VesselType type) {
		convoyType = type;
	}

	public Integer getOverrideLengthCm() {
		return overrideLengthCm;
	}

	public void setOverrideLengthCm(Integer overrideLengthCm) {
		this.overrideLengthCm = overrideLengthCm;
	}

	public Integer getOverrideWidthCm() {
		return overrideWidthCm;
	}

	public void setOverrideWidthCm(Integer overrideWidthCm) {
		this.overrideWidthCm = overrideWidthCm;
	}

	public Integer getActualDraughtCm() {
		return actualDraughtCm;
	}

	public void setActualDraughtCm(Integer actualDraughtCm) {
		this.actualDraughtCm = actualDraughtCm;
	}

	public Integer getActualHeightCm() {
		return actualHeightCm;
	}

	public void setActualHeightCm(Integer actualHeightCm) {
		this.actualHeightCm = actualHeightCm;
	}

	/**
	 * Removes all convoy information.
	 */
	public void clear() {
		// All five fields are nulled but the entity row stays, so the convoy keeps its identity
		// and only its data is emptied on the next flush.
		convoyType = null;
		overrideLengthCm = null;
		overrideWidthCm = null;
		actualDraughtCm = null;
		actualHeightCm = null;
	}
}
