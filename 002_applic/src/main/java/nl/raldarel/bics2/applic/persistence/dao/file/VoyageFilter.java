/*
 * Holds the search criteria that BicsFileDao binds into its voyage queries. Each field is read
 * through a getter and replaced through a setter, and no values are checked.
 */
package nl.raldarel.bics2.applic.persistence.dao.file;

import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.Collections;

import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

public final class VoyageFilter {

    /**
     * All string and date fields start as null, which the queries read as no restriction for that
     * criterion.
     */
    private String hullDomainKey;
    private String locationSrsCode;
    private String username;
    private OffsetDateTime startDateTime;
    private OffsetDateTime endDateTime;
    private String goodIdCode;
    /**
     * Starts as an empty list, which getFilteredVoyages turns into every status; a null set
     * through the setter is handled the same way. The archived search never reads this field.
     */
    private Collection<EOperationalStatus> operationalStatuses = Collections.emptyList();

    /**
     * Together with endDateTime this bounds a window that a file's waypoint ETAs and ETDs must
     * overlap; either end may be left null to leave that side open.
     */
    public OffsetDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(final OffsetDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    public OffsetDateTime getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(final OffsetDateTime endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getLocationSrsCode() {
        return locationSrsCode;
    }

    public void setLocationSrsCode(final String locationSrsCode) {
        this.locationSrsCode = locationSrsCode;
    }

    public String getHullDomainKey() {
        return hullDomainKey;
    }

    public void setHullDomainKey(final String hullDomainKey) {
        this.hullDomainKey = hullDomainKey;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getGoodIdCode() {
        return goodIdCode;
    }

    public void setGoodIdCode(final String goodIdCode) {
        this.goodIdCode = goodIdCode;
    }

    public void setOperationalStatuses(final Collection<EOperationalStatus> operationalStatuses) {
        this.operationalStatuses = operationalStatuses;
    }

    public Collection<EOperationalStatus> getOperationalStatuses() {
        return operationalStatuses;
    }


}
