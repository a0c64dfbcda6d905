package nl.raldarel.bics2.applic.soapservice;

import java.time.OffsetDateTime;

/**
 * Plain bean without JAXB annotations. It is the element type of the notifications list in
 * AMApplicationStatus.
 */
public final class AMNotification {
	/**
	 * Negative ids mark the notifications that AMNotificationService builds itself rather than
	 * reads from stored notifications.
	 */
	public static final int AUTH_NOTIFICATION_ID = -1;

	public static final int UPDATE_NOTIFICATION_ID = -2;

	/** Notification id. */
	private Integer id;

	/** The Notification text. */
	private String message;

	/** An optional link to additional information. */
	private String link;

	/** Flag if the notification is dismissible. */
	private Boolean dismissable;

	/** Flag if the notification is dismissed. */
	private Boolean isDismissed;

	/** Update / creation date and time. */
	private OffsetDateTime updateTime;

	/** Action required before date. Raised when upon release of new version of ADN/BICS. Date should be set to effective date of new version. */
	private OffsetDateTime actionRequiredBefore;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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

	/**
	 * Boolean wrappers, so null means the flag was never set.
	 */
	public Boolean getDismissable() {
		return dismissable;
	}

	public void setDismissable(Boolean dismissable) {
		this.dismissable = dismissable;
	}

	public Boolean getIsDismissed() {
		return isDismissed;
	}

	public void setIsDismissed(Boolean isDismissed) {
		this.isDismissed = isDismissed;
	}
	
	public OffsetDateTime getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(OffsetDateTime updateTime) {
		this.updateTime = updateTime;
	}

	public OffsetDateTime getActionRequiredBefore() {
		return actionRequiredBefore;
	}

	public void setActionRequiredBefore(OffsetDateTime actionRequiredBefore) {
		this.actionRequiredBefore = actionRequiredBefore;
	}
}
