/*
 * Tracks an operational status value, a resending flag and the time either of them last changed,
 * and decides which actions the current state allows. Both changing setters stamp lastModified
 * with the current time, so the timestamp follows the latest change of value or flag. The can
 * methods read value without a null check, so they need a status set through the public
 * constructor or loaded from a row that has a value.
 */
package nl.raldarel.bics2.common.entity.file;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Index;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

@Entity
@Table(name = "operational_status", indexes = {
	@Index(name = "idx_operational_status_value_last_modified", columnList = "value, last_modified")
})
public final class OperationalStatus extends BaseEntity {

	@Enumerated(EnumType.STRING)
	private EOperationalStatus value;
	
	@Column(nullable = false)
	private boolean resending;

	@Column(columnDefinition = "timestamp")
	private OffsetDateTime lastModified;

	
	private OperationalStatus() {
		// Empty for hibernate
	}

	// Leaves lastModified null until setValue or setResending runs.
	public OperationalStatus(EOperationalStatus status) {
		value = status;
	}

	public EOperationalStatus getValue() {
		return value;
	}

	/**
	 * Always set Value and LastModified in the same transaction to avoid
	 * inconsistencies.
	 * 
	 * @param value The new status value.
	 */
	void setValue(EOperationalStatus value) {
		this.value = value;
		lastModified = OffsetDateTime.now();
	}

	/**
	 * Always set Value and LastModified in the same transaction to avoid
	 * inconsistencies.
	 * 
	 * @param resending Whether resending is currently happening or not.
	 */
	public void setResending(boolean resending) {
		this.resending = resending;
		this.lastModified = OffsetDateTime.now();
	}
	
	public boolean isResending() {
		return resending;
	}

	@SuppressWarnings("unused")
	void setLastModified(OffsetDateTime lastModified) {
		this.lastModified = lastModified;
	}

	public OffsetDateTime getLastModified() {
		return lastModified;
	}

	// canCancel and canPause apply the same test: reported, not resending, not paused and not
	// ended.
	public boolean canCancel() {
		return value.isReported() && !resending && !value.isPaused() && !value.isEnded();
	}

	public boolean canPause() {
		return value.isReported() && !resending && !value.isPaused() && !value.isEnded();
	}

	// Only pause and resending matter here, so a paused status that is not resending gives true
	// whether or not it counts as ended.
	public boolean canRestart() {
		return !resending && value.isPaused();
	}

	public boolean canEnd() {
		return value.isReported() && !resending && !value.isEnded();
	}

	// Unlike canEnd, this also accepts a paused status; for example, a paused, unended,
	// non-resending status can report a modification even though canPause and canCancel are false.
	public boolean canReportModification() {
		return (value.isReported() || value.isPaused()) && !value.isEnded() && !resending;
	}
}
