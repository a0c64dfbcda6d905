package nl.raldarel.bics2.common.persistence;

import nl.raldarel.bics2.common.entity.personal.EHullCode;

/**
 * Persister for {@link EHullCode} as enum.
 */
public final class EHullCodeRawEnumType extends RawEnumType<EHullCode> {
	/**
	 * Stores EHullCode by its raw value in a VARCHAR column.
	 */
	public EHullCodeRawEnumType() {
		super(EHullCode.class);
	}
}
