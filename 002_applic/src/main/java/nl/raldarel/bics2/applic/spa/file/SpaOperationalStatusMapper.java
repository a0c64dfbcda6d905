package nl.raldarel.bics2.applic.spa.file;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import nl.raldarel.bics2.applic.persistence.dao.file.ESummaryViewType;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

/**
 * Mapper between SPA & entity operationalstatus.
 */
public final class SpaOperationalStatusMapper {
	private SpaOperationalStatusMapper() {}

	/**
	 * Built once from all enum values, leaving out every status marked deleted.
	 */
	private static final List<EOperationalStatus> ALL_NOT_DELETED = List.of(EOperationalStatus.values()).stream().filter(status -> !status.isDeleted()).collect(Collectors.toList());

	/**
	 * A null viewType throws NullPointerException at the switch. ALL and ACTIVE_PLANNED return a
	 * new mutable set on each call. ARCHIVED returns a single-element EnumSet. Deleted statuses
	 * are never returned.
	 */
	public static Collection<EOperationalStatus> fromSpaViewType(ESummaryViewType viewType) {
		Set<EOperationalStatus> statusList = new HashSet<>(ALL_NOT_DELETED);
		switch(viewType) {
		case ALL: // do nothing, ie return all operational status'
			break;
		case ACTIVE_PLANNED: // remove archived status, ie return only planned & active
			statusList.remove(EOperationalStatus.ARCHIVED);
			break;
		case ARCHIVED: // return only archived operational status
			return EnumSet.of(EOperationalStatus.ARCHIVED);
		default:
			throw new IllegalArgumentException("Unhandled view type: " + viewType);
		}
		return statusList;
	}
}
