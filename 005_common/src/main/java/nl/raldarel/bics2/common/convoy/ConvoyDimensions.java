package nl.raldarel.bics2.common.convoy;

import nl.raldarel.bics2.common.entity.file.Convoy;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.util.Numbers;
import nl.raldarel.bics2.common.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents the dimensions of a (combined) vessel.
 */
public final class ConvoyDimensions {
	private int lengthCm;
	private int widthCm;
	private int draughtCm;
	/**
	 * Height is an Integer because null means unknown; the int dimensions use 0 for unknown
	 * instead.
	 */
	private Integer heightCm;

	/**
	 * Constructor.
	 *
	 * @param lengthCm
	 *     length of the vessel
	 * @param widthCm
	 *     width of the vessel
	 * @param heightCm
	 *     height of the vessel
	 * @param draughtCm
	 *     draught of the vessel
	 */
	public ConvoyDimensions(int lengthCm, int widthCm, Integer heightCm, int draughtCm) {
		this.lengthCm = lengthCm;
		this.widthCm = widthCm;
		this.heightCm = heightCm;
		this.draughtCm = draughtCm;
	}

	/**
	 * Create new dimensions by overriding the dimensions in this object with the dimensions in the input object.
	 *
	 * @param overrides the dimensions to override in a <b>copy</b> of this object
	 * @return the new dimensions object
	 */
	public ConvoyDimensions override(ConvoyDimensions overrides) {
		// A zero in overrides means "not overridden", so an override can never set a dimension to
		// 0. Example: this 8000x1140, overrides 0x1200 gives 8000x1200.
		int length = Numbers.findNonZero(overrides.getLengthCm(), lengthCm);
		int width = Numbers.findNonZero(overrides.getWidthCm(), widthCm);
		// A null override height keeps this object's height.
		Integer height = Objects.findNonNull(overrides.getHeightCm(), heightCm);
		int draught = Numbers.findNonZero(overrides.getDraughtCm(), draughtCm);

		// Returns a new object; neither this nor overrides is changed.
		return new ConvoyDimensions(length, width, height, draught);
	}

	/**
	 * Gets the length in CM of the vessel.
	 *
	 * @return the length in CM of the vessel
	 */
	public int getLengthCm() {
		return lengthCm;
	}

	/**
	 * Gets the width in CM of the vessel.
	 *
	 * @return the width in CM of the vessel
	 */
	public int getWidthCm() {
		return widthCm;
	}

	/**
	 * Gets the draught in CM of the vessel.
	 *
	 * @return the draught in CM of the vessel
	 */
	public int getDraughtCm() {
		return draughtCm;
	}

	/**
	 * Gets the height in CM of the vessel.
	 *
	 * @return the height in CM of the vessel
	 */
	public Integer getHeightCm() {
		return heightCm;
	}

	/**
	 * Sets the length in CM of the vessel.
	 *
	 * @param lengthCm
	 *     the length in CM of the vessel
	 */
	public void setLengthCm(int lengthCm) {
		this.lengthCm = lengthCm;
	}

	/**
	 * Sets the width in CM of the vessel.
	 *
	 * @param widthCm
	 *     the width in CM of the vessel
	 */
	public void setWidthCm(int widthCm) {
		this.widthCm = widthCm;
	}

	/**
	 * Sets the draught in CM of the vessel.
	 *
	 * @param draughtCm
	 *     the draught in CM of the vessel
	 */
	public void setDraughtCm(int draughtCm) {
		this.draughtCm = draughtCm;
	}

	/**
	 * Sets the height in CM of the vessel.
	 *
	 * @param heightCm
	 *     the height in CM of the vessel
	 */
	public void setHeightCm(Integer heightCm) {
		this.heightCm = heightCm;
	}

	/**
	 * Creates a new instance with dimensions taken from a vessel.
	 *
	 * @param vessel
	 *     the vessel which to take the dimensions from
	 * @return the new instance
	 */
	public static ConvoyDimensions fromVessel(Vessel vessel) {
		// Both arguments are evaluated before the call, so getHull() is always called and the
		// vessel needs a hull even when an actual height is present.
		return new ConvoyDimensions(
				Numbers.nullToZero(vessel.getLengthCm()),
				Numbers.nullToZero(vessel.getWidthCm()),
				Objects.findNonNull(vessel.getActualHeightCm(), vessel.getHull().getHeightCm()),
				Numbers.nullToZero(vessel.getActualDraughtCm())
		);
	}

	/**
	 * Creates a new instance with dimensions taken from a convoy.
	 *
	 * @param convoy
	 *     the convoy which to take the dimensions from
	 * @return the new instance
	 */
	public static ConvoyDimensions fromConvoy(Convoy convoy) {
		// Only override values are read, so unset fields become 0 (height null), which override()
		// then treats as "use the computed value".
		return new ConvoyDimensions(
				Numbers.nullToZero(convoy.getOverrideLengthCm()),
				Numbers.nullToZero(convoy.getOverrideWidthCm()),
				convoy.getActualHeightCm(),
				Numbers.nullToZero(convoy.getActualDraughtCm())
		);
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

}
