/*
 * Persisted account record for a locally stored user: a unique name, a password kept as hash, salt
 * and hash-type strings, a system-user flag, timestamps, an optional token hash with its salt and
 * time, and an eagerly loaded many-to-many set of groups. Groups are linked through a join table,
 * and persist and merge cascade from the user to its groups. The constructor sets no password, so
 * setPassword is needed before the first insert to satisfy the three not-null password columns.
 */
package nl.raldarel.bics2.common.entity;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import java.time.OffsetDateTime;
import java.util.HashSet;
import java.util.Set;

/**
 * Entity class for local stored users.
 *
 */
@Entity
@Table(uniqueConstraints = { @UniqueConstraint(columnNames = "name") })
public final class LocalUser extends BaseEntity {

	// Public, so other code can read the 35-character limit of the name column.
	public static final int MAX_NAME_LEN = 35;

	private static final int MAX_PWD_HASH_LEN = 255;

	private static final int MAX_PWD_SALT_LEN = 255;

	private static final int MAX_PWD_HASHTYPE_LEN = 16;

	@Column(nullable = false, length = MAX_NAME_LEN)
	private String name;

	@Column(nullable = false, length = MAX_PWD_HASH_LEN)
	private String passwordHash;

	@Column(nullable = false, length = MAX_PWD_HASHTYPE_LEN)
	private String passwordHashType;

	@Column(nullable = false, length = MAX_PWD_SALT_LEN)
	private String passwordSalt;

	@Column(nullable = false)
	private boolean systemUser;

	/**
	 * Date on which something from this object was modified.
	 */
	@Column(columnDefinition = "timestamp")
	private OffsetDateTime lastModification;

	/**
	 * Date on which this object was created.
	 */
	@Column(nullable = false, columnDefinition = "timestamp")
	private OffsetDateTime createdOn;

	// EAGER loads the groups together with the user; the field starts as an empty set, so a new
	// user has no groups.
	@ManyToMany(cascade = { CascadeType.PERSIST, CascadeType.MERGE }, fetch = FetchType.EAGER)
	@JoinTable(name = "local_user_group_link",
			joinColumns = @JoinColumn(name = "user_id", referencedColumnName = "primaryKey"),
			inverseJoinColumns = @JoinColumn(name = "user_group_id", referencedColumnName = "primaryKey"),
			foreignKey = @ForeignKey(name = "fk_user_usrgrp"),
			inverseForeignKey = @ForeignKey(name = "fk_ugu_group"))
	private Set<UserGroup> userGroups = new HashSet<>();

	@Column
	private String tokenHash;

	@Column
	private String tokenSalt;

	@Column(columnDefinition = "timestamp")
	private OffsetDateTime tokenLastModified;

	/**
	 * for JPA only
	 */
	@SuppressWarnings("unused")
	private LocalUser() {
		//JPA only
	}

	public LocalUser(String name) {
		this.name = name;
		createdOn = OffsetDateTime.now();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPasswordHash() {
		return passwordHash;
	}

	public String getPasswordHashType() {
		return passwordHashType;
	}

	public String getPasswordSalt() {
		return passwordSalt;
	}

	// Sets the three password columns in one call, so hash, salt and type describe the same
	// password.
	public void setPassword(String hashedPassword, String salt, String hashType) {
		passwordHash = hashedPassword;
		passwordSalt = salt;
		passwordHashType = hashType;
	}

	public Set<UserGroup> getUserGroups() {
		return userGroups;
	}

	// Replaces the set reference itself; getUserGroups returns that same set, so changes made
	// through either reach the mapped collection.
	public void setUserGroups(Set<UserGroup> userGroups) {
		this.userGroups = userGroups;
	}

	public boolean isSystemUser() {
		return systemUser;
	}

	public void setSystemUser(boolean systemUser) {
		this.systemUser = systemUser;
	}

	public void setLastModification(OffsetDateTime lastModification) {
		this.lastModification = lastModification;
	}

	// Stamps the token time from the clock on every call, so it records when the token was last
	// replaced.
	public void setToken(String tokenHash, String salt) {
		this.tokenHash = tokenHash;
		this.tokenLastModified = OffsetDateTime.now();
		this.tokenSalt = salt;

	}

	public String getTokenHash() {
		return tokenHash;
	}

	public OffsetDateTime getTokenLastModified() {
		return tokenLastModified;
	}

	public String getTokenSalt() {
		return tokenSalt;
	}

}
