/*
 * Persisted pairing of a user name with a token string and its creation time, which the
 * two-argument constructor takes from the clock.
 */
package nl.raldarel.bics2.common.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

@Table
@Entity
public class UserToken extends BaseEntity {

	@Column
	private String userName;

	@Column
	private String token;

	@Column(nullable = false, columnDefinition = "timestamp")
	private OffsetDateTime createdOn;

	/**
	 * Leaves every field unset, for JPA to fill when it loads a row.
	 */
	public UserToken() {
		// JPA Only
	}

	public UserToken(String userName, String token) {
		this.userName = userName;
		this.token = token;
		this.createdOn = OffsetDateTime.now();
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}

	public OffsetDateTime getCreatedOn() {
		return createdOn;
	}
}
