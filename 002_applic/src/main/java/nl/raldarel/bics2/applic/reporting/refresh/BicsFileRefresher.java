/*
 * Walks a compound bics file and brings the reference data links in its entities up to date, then
 * returns the collected result. refresh visits the file entity, its waypoints, the cargo voyage
 * with its convoy vessels and person extensions, and each consignment with its good items. Each of
 * these entities goes to one shared ReferenceDataRefresher. That refresher looks up current
 * records through an accessor that routes each request by entity kind to the domain entity
 * resolver. Reporting unit entities whose operational status is archived are skipped.
 */
package nl.raldarel.bics2.applic.reporting.refresh;

import nl.raldarel.bics2.applic.common.IDomainEntityResolver;
import nl.raldarel.bics2.common.access.reference.ReferenceDataRefresher;
import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPConsignment;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.file.GoodItem;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.file.Vessel;
import nl.raldarel.bics2.common.entity.file.Waypoint;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;

/**
 * Refreshes a bics file with actual reference data.
 */
public final class BicsFileRefresher implements IBicsFileRefresher {
	private final IDomainEntityResolver domainEntityResolver;
	private final ReferenceDataRefresher helper;
	
	public BicsFileRefresher(final IDomainEntityResolver domainEntityResolver) {
		this.domainEntityResolver = domainEntityResolver;
		// The accessor reads domainEntityResolver from this instance each time a record is looked
		// up.
		this.helper = new ReferenceDataRefresher(createCurrentRecordAccessor());
	}

	private ReferenceDataRefresher.ICurrentRecordAccessor createCurrentRecordAccessor() {
		return new ReferenceDataRefresher.ICurrentRecordAccessor() {
			
			@Override
			public <T extends DomainEntity> T findCurrentRecord(final Class<T> targetType, final String domainKey) {
				if (ReferenceEntity.class.isAssignableFrom(targetType)) {
					return targetType.cast(domainEntityResolver.findReferenceEntityByDomainKey(targetType.asSubclass(ReferenceEntity.class), domainKey));
				} else if (PersonalEntity.class.isAssignableFrom(targetType)) {
					return targetType.cast(domainEntityResolver.findPersonalEntityByDomainKey(targetType.asSubclass(PersonalEntity.class), domainKey));
				} else {
					throw new IllegalStateException("Domain entity not a reference nor a personal entity.");
				}
			}
			
		};
	}

	@Override
	public ReferenceDataRefresher.IRefreshResult refresh(final CPBicsFile toRefresh) {
		checkReferenceData(toRefresh.entity());
		for (Waypoint waypoint: toRefresh.getWaypoints()) {
			checkReferenceData(waypoint);
		}
		checkReferenceData(toRefresh.getCPCargoVoyage());
		for (CPConsignment cpConsignment: toRefresh.getConsignments()) {
			checkReferenceData(cpConsignment);
		}
		// Returns what the shared helper reports after every entity above has been handed to it.
		return helper.getRefreshResult();
	}

	private void checkReferenceData(final CPConsignment cpConsignment) {
		checkReferenceData(cpConsignment.entity());
		for (GoodItem goodItem: cpConsignment.getGoodItems()) {
			checkReferenceData(goodItem);
		}
	}

	private void checkReferenceData(final CPCargoVoyage cpCargoVoyage) {
		checkReferenceData(cpCargoVoyage.entity());
		for (Vessel vessel: cpCargoVoyage.getCPConvoy().getVessels()) {
			checkReferenceData(vessel);
		}
		for (CPPersonExtension personsExt: cpCargoVoyage.getCPPersonExtensions()) {
			// Only the person extension entity itself is refreshed; nothing below it is visited.
			checkReferenceData(personsExt.entity());
		}
	}

	private void checkReferenceData(final BaseEntity entity) {
		@SuppressWarnings("unchecked")
		final Class<BaseEntity> entityClass=(Class<BaseEntity>)entity.getClass();
		// Archived reporting units keep their reference data as it is. Every other entity,
		// including reporting units that are not archived, goes to the helper.
		if (ReportingUnitEntity.class.isAssignableFrom(entityClass)) {
			if(((ReportingUnitEntity) entity).getOperationalStatus().getValue().isArchived()) {
				return;
			}
		}
		helper.refresh(entity);
	}
}
