package nl.raldarel.bics2.common.entity.hermesauth;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.ZonedDateTime;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.persistence.internal.audit.AbstractAuditLog;

/**
 * Configuration of the local authentication key pairs: the currently active key pair, its validity and a new key pair,
 * together with an optional message to be shown to the user.
 */
@AbstractAuditLog.NotAuditable
@Entity
@Table(name = "local_auth_key_config")
public final class LocalAuthKeyConfig extends BaseEntity
{
    /**
     * Null means no key pair is active yet.
     */
    @ManyToOne(optional = true)
    @JoinColumn(name = "current_key_pair_key", nullable = true, foreignKey = @ForeignKey(name = "fk_current_key_pair"))
    private KeyPairEntry currentKeyPair;

    /**
     * Null when no validity end is recorded.
     */
    @Column(nullable = true, columnDefinition = "timestamp")
    private ZonedDateTime currentKeyPairValidUntil;

    /**
     * Null when no registration or renewal is pending.
     */
    @ManyToOne(optional = true)
    @JoinColumn(name = "new_key_pair_key", nullable = true, foreignKey = @ForeignKey(name = "fk_new_key_pair"))
    private KeyPairEntry newKeyPair;

    @Column(nullable = true)
    private String message;

    @Column(nullable = true)
    private String messageKey;

    /**
     * Stored by constant name, so renaming a MessageType constant breaks existing rows.
     */
    @Column(nullable = true)
    @Enumerated(EnumType.STRING)
    private MessageType messageType;

    /**
     * Possible message types for user facing messages.
     * They distinguish between a regular removal and an error.
     */
    public enum MessageType
    {
        /**
         * Registration has failed
         */
        REGISTRATION_ERROR,
        /**
         * Renewal has failed
         */
        RENEWAL_ERROR,
        /**
         * Registration has been removed
         */
        REMOVAL_REASON
    }

    /**
     * @return the currently active key pair
     */
    public KeyPairEntry getCurrentKeyPair()
    {
        return currentKeyPair;
    }

    /**
     * @param currentKeyPair the new currently active key pair
     */
    public void setCurrentKeyPair(final KeyPairEntry currentKeyPair)
    {
        this.currentKeyPair = currentKeyPair;
    }

    /**
     * @return the new key pair which should be registered
     */
    public KeyPairEntry getNewKeyPair()
    {
        return newKeyPair;
    }

    /**
     * @param newKeyPair the new key pair which should be registered for the registration or renewal
     */
    public void setNewKeyPair(final KeyPairEntry newKeyPair)
    {
        this.newKeyPair = newKeyPair;
    }

    /**
     * @return the date until the currently active key pair is valid
     */
    public ZonedDateTime getCurrentKeyPairValidUntil()
    {
        return currentKeyPairValidUntil;
    }

    /**
     * @param currentKeyPairValidUntil the date until the currently active key pair is valid
     */
    public void setCurrentKeyPairValidUntil(final ZonedDateTime currentKeyPairValidUntil)
    {
        this.currentKeyPairValidUntil = currentKeyPairValidUntil;
    }

    /**
     * @return Message to be shown in the UI, if present
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * @param message Message to be shown in the UI
     */
    @Deprecated(since = "Use withMessage instead")
    public void setMessage(final String message)
    {
        // Sets only the text, leaving messageKey and messageType as they were. withMessage keeps
        // the three in step.
        this.message = message;
    }

    /**
     * A key of the type of error eg. REGISTRATION_ERROR that can be used when the message is in the properties file allowing i18n messages
     *
     * @return the message key
     */
    public String getMessageKey()
    {
        return messageKey;
    }

    /**
     * @param messageKey the message key
     */
    @Deprecated(since = "Use withMessage instead")
    public void setMessageKey(final String messageKey)
    {
        this.messageKey = messageKey;
    }

    /**
     * Null when no message is set or after clearMessage.
     */
    public MessageType getMessageType()
    {
        return this.messageType;
    }

    @Deprecated(since = "Use withMessage instead")
    public void setMessageType(final MessageType messageType)
    {
        this.messageType = messageType;
    }

    /**
     * Sets message, message key and message type together.
     */
    public void withMessage(final String message, final String messageKey, final MessageType messageType)
    {
        // All three are assigned together, so a new message never keeps the key or type of an
        // earlier one.
        this.message = message;
        this.messageKey = messageKey;
        this.messageType = messageType;
    }

    public void clearMessage()
    {
        // Same effect as withMessage(null, null, null).
        this.message = null;
        this.messageKey = null;
        this.messageType = null;

    }
}
