/*
 * Persists why a cargo voyage was cancelled: a mandatory reason code plus a mandatory description
 * of up to 70 characters, each with plain accessors.
 */
package nl.raldarel.bics2.common.entity.file;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;

import nl.raldarel.bics2.common.entity.BaseEntity;

@Entity
public final class CancellationInfo extends BaseEntity {

    private static final int MAX_CANCEL_TEXT_LENGTH = 70;
    /**
     * The reason is stored as the enum constant's name, so every ECancelReason name must fit in
     * these three characters.
     */
    private static final int MAX_CANCEL_REASON_LENGTH = 3;

    /** Reason for cancelling. */
    @Enumerated(EnumType.STRING)
    @Column(length = MAX_CANCEL_REASON_LENGTH, nullable = false)
    private ECancelReason cancelReason;
    /** Description of cancel reason. */
    @Column(length = MAX_CANCEL_TEXT_LENGTH, nullable = false)
    private String cancelText;

    /** Reason for cancelling. */
    public ECancelReason getCancelReason() {
	return cancelReason;
    }

    public void setCancelReason(ECancelReason cancelReason) {
	this.cancelReason = cancelReason;
    }

    /** Description of cancel reason. */
    public String getCancelText() {
	return cancelText;
    }

    public void setCancelText(String cancelText) {
	this.cancelText = cancelText;
    }

}
