/*
 * Holds one link between a location code and a verkeerspostId, with its own lastModified, as three
 * nullable fields set through chained setters. No equals or hashCode override exists, so two links
 * with identical values are separate, unequal objects, and duplicate links are not collapsed when
 * they are kept in a set.
 */
package nl.raldarel.bics2.referencedata.api.model;

/**
 * Link of a location code to a reporting point (verkeerspost) of the reference data API; lastModified
 * in epoch milliseconds.
 */
public class LocationReportingPointLink {

    private String locationCode;
    private String verkeerspostId;
    private Long lastModified;

    public LocationReportingPointLink locationCode(String locationCode) {
        this.locationCode = locationCode;
        return this;
    }

    public LocationReportingPointLink verkeerspostId(String verkeerspostId) {
        this.verkeerspostId = verkeerspostId;
        return this;
    }

    public LocationReportingPointLink lastModified(Long lastModified) {
        this.lastModified = lastModified;
        return this;
    }

    public String getLocationCode() { return locationCode; }
    public String getVerkeerspostId() { return verkeerspostId; }
    public Long getLastModified() { return lastModified; }
}
