package nl.raldarel.bics2.common.entity;

import jakarta.persistence.MappedSuperclass;

import java.time.OffsetDateTime;

/**
 * Super class for all entities that have a domain key.
 *
 */
@MappedSuperclass
public abstract class DomainEntity extends ErasebleEntity {

	protected DomainEntity(boolean isErased, OffsetDateTime lastModified) {
		super(isErased, lastModified);
	}

	/**
	 * Key from the domain, separate from the generated numeric primary key.
	 */
	public abstract String getDomainKey();

}
