/*
 * Mapped superclass that adds a soft-delete flag and a last-modified timestamp to the keyed base
 * entity; both are set by the constructor and can be changed later through final setters.
 */
package nl.raldarel.bics2.common.entity;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;
import nl.technolution.core.Log;

import org.slf4j.Logger;

@MappedSuperclass
public abstract class ErasebleEntity extends BaseEntity {

	private static final Logger LOG = Log.getLogger();

	@CsvIgnore
	private boolean erased;

	@Column(columnDefinition = "timestamp")
	private OffsetDateTime lastModified;

	public ErasebleEntity(boolean isErased, OffsetDateTime lastModified) {
		erased = isErased;
		this.lastModified = lastModified;
	}

	public final boolean isErased() {
		return erased;
	}

	public final void setErased(boolean erased) {
		// True only when an erased entity is set back to not erased; that reversal is logged as a
		// warning but is still applied.
		if (erased != this.erased && !erased) {
			LOG.warn("Unerased entity!");
		}
		this.erased = erased;
	}

	public final OffsetDateTime getLastModified() {
		return lastModified;
	}

	public final void setLastModified(OffsetDateTime lastModified) {
		this.lastModified = lastModified;
	}
}
