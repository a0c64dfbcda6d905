package nl.raldarel.bics2.common.persistence;

import nl.raldarel.bics2.common.entity.personal.ETransportMode;

/**
 * Persister for {@link ETransportMode} as enum.
 */
public final class ETransportModeRawEnumType extends RawEnumType<ETransportMode> {
	/**
	 * Stores ETransportMode by its raw value in a VARCHAR column.
	 */
	public ETransportModeRawEnumType() {
		super(ETransportMode.class);
	}
}
