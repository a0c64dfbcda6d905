/*
 * Persists a message shown to users, with an optional link, a validity window from validFrom to an
 * optional validUntil, an optional language and a dismissable flag. The two named queries read and
 * clear the whole table, and the entity holds no logic beyond plain getters and setters.
 */
package nl.raldarel.bics2.common.entity.config;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.ELanguage;

/**
 * A notification that is shown to users as a message during a specific date period.
 */
@Entity
@Table
@NamedQueries({
	// Both queries cover every row. getFirst selects all notifications with no filter or ordering,
	// and deleteAll removes every one of them.
	@NamedQuery(name = "NotificationDao.getFirst", query = "from Notification"),
	@NamedQuery(name = "NotificationDao.deleteAll", query = "delete from Notification")
})
public final class Notification extends BaseEntity {

    // The language column stores the ELanguage constant's name, so the names of constants stored
    // here must be at most two characters long.
    private static final int MAX_LANGUAGE_LEN = 2;
    private static final int MAX_MESSAGE_LEN = 2048;
    private static final int MAX_LINK_LEN = 1024;
    
    @Column(nullable = false, length = MAX_MESSAGE_LEN)
    private String message;
    @Column(length = MAX_LINK_LEN)
    private String link;
    @Column(nullable = false, columnDefinition = "timestamp")
    private OffsetDateTime validFrom;
    // Nullable, unlike validFrom, so a notification may have an open-ended validity window.
    @Column(columnDefinition = "timestamp")
    private OffsetDateTime validUntil;
    @Column(nullable = false)
    private boolean dismissable;
    @Enumerated(EnumType.STRING)
    @Column(length = MAX_LANGUAGE_LEN)
    private ELanguage language;
    @Column(nullable = false, columnDefinition = "timestamp")
    private OffsetDateTime updateTime;

    // Kept private for JPA, which needs a no-argument constructor to instantiate loaded rows;
    // application code uses the full constructor.
    private Notification() {
    }

    // Assigns the arguments as given without checks. The nullable=false rules on message,
    // validFrom and updateTime are enforced by the database schema, not here.
    public Notification(String message, String link, OffsetDateTime validFrom, OffsetDateTime validUntil, boolean dismissable,
	    ELanguage language, OffsetDateTime updateTime) {
	this.message = message;
	this.link = link;
	this.validFrom = validFrom;
	this.validUntil = validUntil;
	this.dismissable = dismissable;
	this.language = language;
	this.updateTime = updateTime;
    }

    public String getMessage() {
	return message;
    }

    public void setMessage(String message) {
	this.message = message;
    }

    public String getLink() {
	return link;
    }

    public void setLink(String link) {
	this.link = link;
    }

    public OffsetDateTime getValidFrom() {
	return validFrom;
    }

    public void setValidFrom(OffsetDateTime validFrom) {
	this.validFrom = validFrom;
    }

    public OffsetDateTime getValidUntil() {
	return validUntil;
    }

    public void setValidUntil(OffsetDateTime validUntil) {
	this.validUntil = validUntil;
    }

    public boolean isDismissable() {
	return dismissable;
    }

    public void setDismissable(boolean dismissable) {
	this.dismissable = dismissable;
    }

    public ELanguage getLanguage() {
	return language;
    }

    public void setLanguage(ELanguage language) {
	this.language = language;
    }

    public OffsetDateTime getUpdateTime() {
	return updateTime;
    }

    public void setUpdateTime(OffsetDateTime updateTime) {
	this.updateTime = updateTime;
    }
}
