/*
 * Persisted named group of users that carries a set of authorizations, stored as enum names in a
 * separate collection table and loaded eagerly. Two named queries serve the group repository: one
 * finds a group by name, and the other counts groups with the same name but a different key, so
 * duplicates can be found before the unique name constraint rejects them.
 */
package nl.raldarel.bics2.common.entity;

import com.google.common.collect.ImmutableSet;

import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import java.time.OffsetDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import nl.raldarel.bics2.common.entity.config.EAuthorization;

@Entity
@Table(uniqueConstraints = { @UniqueConstraint(columnNames = "name") })
@NamedQueries(value = {
		@NamedQuery(
				name = "UserGroupDao.findUserGroupByName",
				query = "from UserGroup u where u.name = :userGroupName"
				),
		@NamedQuery(
				name = "UserGroupDao.findDuplicateUserGroups",
				query = "Select count(*) from UserGroup u where u.name = :userGroupName and u.id <> :primaryKey"
				)
})
public final class UserGroup extends BaseEntity {

	private static final int MAX_NAME_LEN = 35;

	@Column(nullable = false, length = MAX_NAME_LEN)
	private String name;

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

	// Final, so the collection instance JPA tracks is never replaced; its contents change only
	// through the clear and add methods.
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(
			joinColumns = @JoinColumn(name = "usergroup_key"),
			foreignKey = @ForeignKey(name = "fk_authorizations_usergroup")
	)
	@Enumerated(EnumType.STRING)
	private final Set<EAuthorization> authorizations = new HashSet<>();

	/**
	 * For JPA only
	 */
	@SuppressWarnings("unused")
	private UserGroup() {
		// JPA only
	}

	public UserGroup(String name) {
		this.name = name;
		createdOn = OffsetDateTime.now();
	}

	// Duplicates in the varargs collapse in the set, and passing no authorizations leaves the set
	// empty.
	public UserGroup(String name, EAuthorization... authorizations) {
		this(name);
		this.authorizations.addAll(Arrays.asList(authorizations));
	}

	public String getName() {
		return name;
	}

	// Returns a snapshot copy, so later changes to the group do not show in it, and callers cannot
	// change the mapping through it.
	public ImmutableSet<EAuthorization> getAuthorizations() {
		return ImmutableSet.copyOf(authorizations);
	}

	// Clear followed by add replaces the whole set; for example, clearing {A, B} and then adding
	// [B, C] leaves {B, C}.
	public void clearAuthorizations() {
		authorizations.clear();
	}

	public void addAuthorizations(Collection<EAuthorization> added) {
		authorizations.addAll(added);
	}

	public boolean hasAuthorization(EAuthorization auth) {
		return authorizations.contains(auth);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLastModification(OffsetDateTime lastModification) {
		this.lastModification = lastModification;
	}

}
