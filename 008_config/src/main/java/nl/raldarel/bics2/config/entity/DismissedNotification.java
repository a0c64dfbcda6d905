package nl.raldarel.bics2.config.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import nl.raldarel.bics2.common.entity.BaseEntity;

/**
 * An entity class for a dismissed notification for a certain user.
 */
@Entity
@Table
@NamedQuery(name = "DismissedNotificationDao.isDismissed",
        query = "from DismissedNotification n where n.userName = :user and n.notificationHash = "
                + ":hash")
public final class DismissedNotification extends BaseEntity {
    /**
     * Length of the {@link #notificationHash}.
     */
    private static final int HASH_LENGTH = 32;

    /**
     * User the notification has been dismissed for.
     */
    @Column(nullable = false)
    private String userName;

    /**
     * Hash of the dismissed notification.
     */
    @Column(length = HASH_LENGTH, nullable = false)
    private String notificationHash;

    /**
     * Used by JPA. Not to be used directly.
     */
    private DismissedNotification() {}

    /**
     * Constructor with mandatory parameters.
     * @param userName user for which the notification is dismissed.
     * @param notificationHash hash of the dismissed notification
     */
    public DismissedNotification(String userName, String notificationHash) {
        // There is no check here. The hash column holds 32 characters, and isDismissed matches
        // user and hash exactly, so the same hash string must be stored and queried.
        this.userName = userName;
        this.notificationHash = notificationHash;
    }

    /**
     * Returns the user the notification has been dismissed for.
     * @return user name
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Sets the user the notification has been dismissed for.
     * @param userName user name
     */
    public void setUsername(String userName) {
        // Changing the user name moves the dismissal to that user, because isDismissed filters on
        // userName.
        this.userName = userName;
    }

    /**
     * Returns the hash of the dismissed notification.
     * @return hash
     */
    public String getNotificationHash() {
        return notificationHash;
    }

    /**
     * Sets the hash of the dismissed notification.
     * @param notificationHash hash
     */
    public void setNotificationHash(String notificationHash) {
        // The new hash must also fit the 32 character column.
        this.notificationHash = notificationHash;
    }
}
