/*
 * Persisted record of a database schema version, pairing a version number with a hash string; it
 * implements IEntity directly, with an identity key but no version counter or CSV markings.
 */
package nl.raldarel.bics2.common.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import nl.raldarel.bics2.common.persistence.internal.IEntity;

@Entity
public final class SchemaVersion implements IEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int primaryKey;

	private int number;

	private String hashCode;

	/**
	 * JPA Only
	 */
	@SuppressWarnings("unused")
	private SchemaVersion() {
		// For JPA.
	}

	public SchemaVersion(int number, String hashCode) {
		this.number = number;
		this.hashCode = hashCode;
	}

	@Override
	public int getPrimaryKey() {
		return primaryKey;
	}

	public int getNumber() {
		return number;
	}

	public String getHashCode() {
		return hashCode;
	}
}
