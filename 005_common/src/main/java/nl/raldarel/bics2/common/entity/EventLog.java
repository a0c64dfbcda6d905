/*
 * Persisted log entry holding a required message, its creation time, an optional link to a file
 * record, and an optional error code embedded as an enum reference.
 */
package nl.raldarel.bics2.common.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Entity;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToOne;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.file.BicsFile;
import nl.raldarel.bics2.common.type.IErrorMessage;

@Entity
public final class EventLog extends BaseEntity {

	@Column(nullable = false)
	@Lob
	private String message;

	@Column(nullable = false, columnDefinition = "timestamp")
	private OffsetDateTime created;

	@ManyToOne
	@JoinColumn(name = "file_key", foreignKey = @ForeignKey(name = "fk_eventlog_file"))
	private BicsFile file;

	@Embedded
	private DBErrorMessage errorMessage;

	/**
	 * For JPA Only
	 */
	@SuppressWarnings("unused")
	private EventLog() {
		// For jpa.
	}

	public EventLog(String message) {
		this.message = message;
		// The creation time comes from the clock when the entry is built in code; the JPA
		// constructor leaves it for the loader to fill from the row.
		this.created = OffsetDateTime.now();
	}

	public String getMessage() {
		return message;
	}

	public OffsetDateTime getCreated() {
		return created;
	}

	public BicsFile getFile() {
		return file;
	}

	public void setFile(BicsFile file) {
		this.file = file;
	}

	public IErrorMessage getInternalErrorMessage() {
		// The embedded value stays null until an error message is set, so this returns null in
		// that case instead of dereferencing it.
		return errorMessage == null ? null : errorMessage.getErrorMessage();
	}

	public void setInternalErrorMessage(IErrorMessage errorMessage) {
		// Wraps the argument, which must be an enum constant of one of the types DBErrorMessage
		// accepts, or the constructor throws.
		this.errorMessage = new DBErrorMessage(errorMessage);
	}

}
