/*
 * Holds one consignment of a BicsFile as a JPA entity: a required link to its file, required
 * loading and discharge locations, optional times, optional sender and recipient addresses, free
 * remarks and a handling status. Callers create it with the owning file and fill in the rest
 * through setters. The file can't be changed afterwards because the class has no setter for it.
 * All three required many-to-one links must be set before the entity is flushed, since their join
 * columns are declared not null.
 */
package nl.raldarel.bics2.common.entity.file;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.ForeignKey;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.persistence.internal.audit.AbstractAuditLog;

@Entity
@AbstractAuditLog.NotAuditable
public final class Consignment extends BaseEntity {

	/**
	 * Sizes of the identification and remarks columns; the setters don't check lengths, so longer
	 * strings reach the database unchanged.
	 */
	private static final int MAX_IDENTIFICATION_LEN = 35;
	private static final int MAX_REMARKS_LEN = 255;

	@ManyToOne(optional = false)
	@JoinColumn(name = "file_key", nullable = false, foreignKey = @ForeignKey(name = "fk_consignment_file"))
	private BicsFile file;

	@Column(length = MAX_IDENTIFICATION_LEN)
	private String identification;

	@ManyToOne(optional = false)
	@JoinColumn(name = "loading_location_key", nullable = false, foreignKey = @ForeignKey(name = "fk_consignment_loadingloc"))
	private Location loadingLocation;

	/**
	 * Mapped through columnDefinition as a plain timestamp column; it may stay null because a
	 * loading time is optional.
	 */
	@Column(columnDefinition = "timestamp")
	private OffsetDateTime loadingDateTime;

	@ManyToOne(optional = false)
	@JoinColumn(name = "discharge_location_key", nullable = false, foreignKey = @ForeignKey(name = "fk_consignment_dischargeloc"))
	private Location dischargeLocation;

	@Column(columnDefinition = "timestamp")
	private OffsetDateTime dischargeDateTime;

	@ManyToOne(optional = true)
	@JoinColumn(name = "sender_address_key", nullable = true, foreignKey = @ForeignKey(name = "fk_consignment_senderaddress"))
	private Address senderAddress;

	@ManyToOne(optional = true)
	@JoinColumn(name = "recipient_address_key", nullable = true, foreignKey = @ForeignKey(name = "fk_consignment_recipientaddress"))
	private Address recipientAddress;
	
	@Column(length = MAX_REMARKS_LEN)
	private String remarks;
	
	/**
	 * New consignments start as TRANSIT, and the enum constant's name, not its ordinal, is stored,
	 * so reordering ECargoStatus leaves saved rows readable.
	 */
	@Enumerated(EnumType.STRING)
	private ECargoStatus handling = ECargoStatus.TRANSIT;

	
	/**
	 * Application code can't call this, so every new consignment goes through the constructor that
	 * takes its file.
	 */
	private Consignment() {
		// Empty for JPA
	}

	/**
	 * Sets only the owning file, and the loading and discharge locations still have to be set
	 * before persisting; a null file isn't checked here, and only the not-null join column
	 * enforces it.
	 */
	public Consignment(BicsFile file) {
		this.file = file;
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public Location getLoadingLocation() {
		return loadingLocation;
	}

	public void setLoadingLocation(Location loadingLocation) {
		this.loadingLocation = loadingLocation;
	}

	public OffsetDateTime getLoadingDateTime() {
		return loadingDateTime;
	}

	public void setLoadingDateTime(OffsetDateTime loadingDateTime) {
		this.loadingDateTime = loadingDateTime;
	}

	public Location getDischargeLocation() {
		return dischargeLocation;
	}

	public void setDischargeLocation(Location dischargeLocation) {
		this.dischargeLocation = dischargeLocation;
	}

	public OffsetDateTime getDischargeDateTime() {
		return dischargeDateTime;
	}

	public void setDischargeDateTime(OffsetDateTime dischargeDateTime) {
		this.dischargeDateTime = dischargeDateTime;
	}

	public Address getSenderAddress() {
		return senderAddress;
	}

	public void setSenderAddress(Address senderAddress) {
		this.senderAddress = senderAddress;
	}

	public Address getRecipientAddress() {
		return recipientAddress;
	}

	public void setRecipientAddress(Address recipientAddress) {
		this.recipientAddress = recipientAddress;
	}
	
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public BicsFile getFile() {
		return file;
	}

	public ECargoStatus getHandling() {
		return handling;
	}

	public void setHandling(ECargoStatus handling) {
		this.handling = handling;
	}

}
