package nl.raldarel.bics2.common.entity.personal;

import jakarta.persistence.MappedSuperclass;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.IEqualsOnContent;

/**
 * Base class for privacy annotated entities.
 *
 */
@MappedSuperclass
public abstract class PersonalEntity extends DomainEntity implements IEqualsOnContent<PersonalEntity>
{
	// Required by Hibernate.
	@SuppressWarnings("unused")
	protected PersonalEntity()
	{
		// Hibernate fills in the real erased flag and timestamp after construction.
		super(false, null);
	}

	public PersonalEntity(final boolean isErased, final OffsetDateTime lastModified)
	{
		super(isErased, lastModified);
	}

	/**
	 * Needed by every personal entity, though a hull's unique identity comes from getExternalKey()
	 * instead.
	 */
	public abstract void setDomainKey(String domainKey);

	/**
	 * Returns a key to uniquely identify instances of the entity.
	 *
	 * @return A key to uniquely identify entity instances.
	 */
	public abstract String getExternalKey();
}
