/*
 * Mapped superclass that gives each subclass entity a database-generated integer key and an
 * optimistic-lock version counter, both left out of CSV output, plus a toString built by
 * reflection over the fields.
 */
package nl.raldarel.bics2.common.entity;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;
import jakarta.persistence.Version;

import nl.raldarel.bics2.common.persistence.internal.IEntity;
import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The base class for all persistable entities.
 *
 */
@MappedSuperclass
public abstract class BaseEntity implements IEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@CsvIgnore
	private int primaryKey;

	@Version
	@CsvIgnore
	private int entityVersion;

	public int getPrimaryKey() {
		return primaryKey;
	}

	public int getEntityVersion() {
		return entityVersion;
	}

	/**
	 * An int key starts at 0 until the database assigns an identity, so 0 means not yet stored and
	 * any generated key means persisted.
	 */
	public final boolean isPersisted() {
		return primaryKey != 0;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

}
