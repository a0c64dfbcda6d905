package nl.raldarel.bics2.common.persistence;

import nl.raldarel.bics2.common.entity.voyage.ESignalling;

/**
 * Persister for {@link ESignalling} as enum.
 */
public final class ESignallingRawEnumType extends RawEnumType<ESignalling> {
	/**
	 * Stores ESignalling by its raw value in a VARCHAR column.
	 */
	public ESignallingRawEnumType() {
		super(ESignalling.class);
	}
}
