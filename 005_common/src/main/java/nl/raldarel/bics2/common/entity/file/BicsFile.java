/*
 * Persists a user's file in the table named file, recording creation and last-modification times,
 * a user-given reference of up to 35 characters, an optional owner and the entry language. Its
 * primary key doubles as the dossier id. It also acts as the factory for Waypoint objects tied to
 * this file, filling in ETA, ETD or both depending on the waypoint's role.
 */
package nl.raldarel.bics2.common.entity.file;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.refdata.Location;

@Entity
@Table(name = "file")
public final class BicsFile extends BaseEntity {

    /**
     * The language column stores the ELanguage enum name, so the names of constants stored here
     * must fit in two characters.
     */
    private static final int MAX_LANGUAGE_LEN = 2;

    /** Length of the user given identifier. */
    private static final int COMMON_ACCESS_REFERENCE_LEN = 35;
    
    /** The date & time that this file has last been modified. */
    @Column(columnDefinition = "timestamp")
    private OffsetDateTime lastModification;
    /** Creation date & time. */
    @Column(columnDefinition = "timestamp")
    private OffsetDateTime createdOn;
    /** User given identifier. */
    @Column(length = COMMON_ACCESS_REFERENCE_LEN)
    private String commonAccessReference;
    /** The owner of this file - may be blank. */
    @Column(length = 35, nullable = true)
    private String user;
    
    /**
     * The language that was used to enter this file.
     */
    @Enumerated(EnumType.STRING)
    @Column(length = MAX_LANGUAGE_LEN)
    private ELanguage referenceLanguage;

    public OffsetDateTime getLastModification() {
	return lastModification;
    }

    public void setLastModification(OffsetDateTime lastModification) {
	this.lastModification = lastModification;
    }

    public OffsetDateTime getCreatedOn() {
	return createdOn;
    }

    public void setCreatedOn(OffsetDateTime createdOn) {
	this.createdOn = createdOn;
    }

    public String getCommonAccessReference() {
	return commonAccessReference;
    }

    public void setCommonAccessReference(String commonAccessReference) {
	this.commonAccessReference = commonAccessReference;
    }

    public void setUser(String user) {
	this.user = user;
    }

    public String getUser() {
	return user;
    }

    /** Gets the ID of this file, its primary key. */
    public int getDossierId() {
	return getPrimaryKey();
    }

    /**
     * An origin is only departed from, so only the ETD is set. The waypoint is returned to the
     * caller, and this method keeps no reference to it.
     */
    public Waypoint createOriginWaypoint(Location location, OffsetDateTime etd) {
	Waypoint result = new Waypoint(this, location);
	result.setEtd(etd);
	return result;
    }

    /**
     * Mirror of the origin case: a destination is only arrived at, so only the ETA is set.
     */
    public Waypoint createDestinationWaypoint(Location location, OffsetDateTime eta) {
	Waypoint result = new Waypoint(this, location);
	result.setEta(eta);
	return result;
    }

    /**
     * A passage point is both reached and left, so both ETA and ETD are set.
     */
    public Waypoint createPassageWaypoint(Location location, OffsetDateTime eta, OffsetDateTime etd) {
	Waypoint result = new Waypoint(this, location);
	result.setEta(eta);
	result.setEtd(etd);
	return result;
    }

    public ELanguage getReferenceLanguage() {
        return referenceLanguage;
    }

    public void setReferenceLanguage(ELanguage referenceLanguage) {
        this.referenceLanguage = referenceLanguage;
    }

}
