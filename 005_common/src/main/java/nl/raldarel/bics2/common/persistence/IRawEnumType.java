package nl.raldarel.bics2.common.persistence;

/**
 * An enum that is stored by a raw value of its own instead of its name, see {@link RawEnumType}.
 */
public interface IRawEnumType {

	/**
	 * @return the stored value; distinct per constant and never null
	 */
	String getRawValue();
}
