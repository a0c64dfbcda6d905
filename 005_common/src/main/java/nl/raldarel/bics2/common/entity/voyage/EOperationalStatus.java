/*
 * Enumerates the states of a voyage, each carrying two flags: active, and reporting (a report is
 * in progress). The is* predicates classify a status by identity. The can* methods combine those
 * predicates into rules for editing, deleting, archiving and sending a new report.
 */
package nl.raldarel.bics2.common.entity.voyage;

/**
 * The operational status of a voyage.
 */
public enum EOperationalStatus {
	PLANNED(false, false),
	ACTIVE_REPORTED(true, false),
	ACTIVE_UNREPORTED(true, false),
	/**
	 * Every ACTIVE_REPORTING_* status has reporting set, which blocks canEdit and canArchive while
	 * it holds.
	 */
	ACTIVE_REPORTING_NEW(true, true),
	ACTIVE_REPORTING_MODIFY(true, true),
	ACTIVE_REPORTING_CANCEL(true, true),
	ACTIVE_REPORTING_END(true, true),
	ACTIVE_REPORTED_END(true, false),
	ACTIVE_REPORTING_INTERRUPTION(true, true),
	ACTIVE_REPORTED_INTERRUPTED(true, false),
	ACTIVE_REPORTING_RESTART(true, true),
	ACTIVE_CANCELED(true, false),
	ARCHIVED(false, false),
	DELETED(false, false);

	private final boolean active;

	private final boolean reporting;

	EOperationalStatus(boolean active, boolean reporting) {
		this.active = active;
		this.reporting = reporting;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isReporting() {
		return reporting;
	}

	public boolean isReported() {
		return this.equals(ACTIVE_REPORTED) || this.equals(ACTIVE_REPORTED_INTERRUPTED) || this.equals(ACTIVE_REPORTED_END);
	}
	
	public boolean isUnreported() {
		return this.equals(ACTIVE_UNREPORTED);
	}
	
	public boolean isPlanned() {
		return this.equals(PLANNED);
	}
	
	public boolean isArchived() {
		return this.equals(ARCHIVED);
	}
	
	public boolean isDeleted() {
		return this.equals(DELETED);
	}
	
	public boolean isPaused() {
		return this.equals(ACTIVE_REPORTED_INTERRUPTED);
	}

	public boolean isEnded() {
		return this == ACTIVE_REPORTED_END;
	}
	
	public boolean isCanceled() {
		return this.equals(ACTIVE_CANCELED);
	}

	public boolean canEdit() {
		// Example: ACTIVE_REPORTED_INTERRUPTED is not reporting, ended, archived, deleted or
		// canceled, so it can be edited.
		return !isReporting() && !isArchived() && !isEnded() && !isDeleted() && !isCanceled();
	}

	public boolean canDelete() {
		// ACTIVE_CANCELED is the only active status that can be deleted.
		return isArchived() || isPlanned() || isCanceled();
	}
	
	public boolean canArchive() {
		return !isReporting() && !isArchived() && !isDeleted();
	}
	
	public boolean canReportNew() {
		return isPlanned() || isUnreported();
	}
	
}
