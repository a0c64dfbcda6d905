/*
 * Binds EHullTransportSelection to the generic raw-value enum persister, which maps each constant
 * to its raw string column value.
 */
package nl.raldarel.bics2.common.persistence;

import nl.raldarel.bics2.common.entity.personal.EHullTransportSelection;

/**
 * Persister for {@link EHullTransportSelection} as enum.
 */
public final class EHullTransportSelectionRawEnumType extends RawEnumType<EHullTransportSelection> {
	public EHullTransportSelectionRawEnumType() {
		super(EHullTransportSelection.class);
	}
}
