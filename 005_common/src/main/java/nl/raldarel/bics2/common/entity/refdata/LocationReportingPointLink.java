package nl.raldarel.bics2.common.entity.refdata;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Index;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;

/**
 * The "LocationReportingPointLink" reference data entity links a location to a reporting point.<br>
 * <br>
 * There are two key elements regarding this entity:
 * <ul>
 * <li>The domain key "compound key", which is computed from the location code and the reporting point's traffic
 * center id. The compound key is defined as follows:
 * <code>&lt;Location code&gt;;&lt;reporting point's traffic center id&gt;</code>.<br>
 * <br>
 * </li>
 * <li>The original key of the import data, consisting of 'trafficCenterIdOld' and 'locationCodeOld'.</li>
 * </ul>
 */
@Entity
@Table(
        name = "location_reporting_point_link",
        indexes = {
                @Index(name = "IDX_LOCATION_REPORTING_POINT_LINK", columnList = "compound_key, erased, pending") })
@NamedQuery(
        name = "LocationReportingPointLinkDao.findByPrefixMatch",
        query = "from LocationReportingPointLink " + "where erased = false "
                + "and pending = false and :parameter like locationCode || '%' order by locationCode desc")
public final class LocationReportingPointLink extends ReferenceEntity {

    private static final char COMPOUND_KEY_SEPARATOR = ';';

    // Length 25 fits the longest key: 20 characters of location code, one separator and 4 of
    // traffic center id.
    @Column(length = 25, nullable = false)
    @DBDomainKey
    // Derived from locationCode and trafficCenterId, so it is left out of CSV output.
    @CsvIgnore
    private String compoundKey;

    @Column(length = 20, nullable = false)
    @DBOriginalSssName("Plaatscode")
    private String locationCode;
    @Column(length = 4, nullable = false)
    @DBOriginalSssName("Vpostcode")
    private String trafficCenterId;

    // Together with trafficCenterIdOld this holds the original import key. Both columns may be
    // null.
    @Column(length = 20, nullable = true)
    private String locationCodeOld;
    @Column(length = 4, nullable = true)
    private String trafficCenterIdOld;

    /**
     * No-argument constructor for JPA.
     */
    private LocationReportingPointLink() {
        // Starts not erased and without a last-modified time until JPA fills the fields.
        super(false, null);
    }

    public LocationReportingPointLink(boolean isErased, OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    /**
     * @see #compoundKey
     */
    public String getCompoundKey() {
        return compoundKey;
    }

    /**
     * Computes the compound key from the given values.
     *
     * @param locationCode
     *        Location code part of the key.
     * @param trafficCenterId
     *        Traffic center id part of the key.
     * @see #compoundKey
     */
    public void setCompoundKey(String locationCode, String trafficCenterId) {
        // Only this setter fills the domain key, so it goes stale if locationCode or
        // trafficCenterId change later. Example: "AMS" and "1234" give "AMS;1234". A null part is
        // appended as the text "null".
        this.compoundKey = locationCode + COMPOUND_KEY_SEPARATOR + trafficCenterId;
    }

    public String getLocationCode() {
        return locationCode;
    }

    /**
     * @see #locationCode
     */
    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getTrafficCenterId() {
        return trafficCenterId;
    }

    /**
     * @see #trafficCenterId
     */
    public void setTrafficCenterId(String trafficCenterId) {
        this.trafficCenterId = trafficCenterId;
    }

    public String getLocationCodeOld() {
        return locationCodeOld;
    }

    /**
     * @see #locationCodeOld
     */
    public void setLocationCodeOld(String locationCodeOld) {
        this.locationCodeOld = locationCodeOld;
    }

    public String getTrafficCenterIdOld() {
        return trafficCenterIdOld;
    }

    /**
     * @see #trafficCenterIdOld
     */
    public void setTrafficCenterIdOld(String trafficCenterIdOld) {
        this.trafficCenterIdOld = trafficCenterIdOld;
    }

    // Returns null until setCompoundKey has been called. isUpdateIdentical calls equals on this
    // value, so it must be set before entities are compared.
    @Override
    public String getDomainKey() {
        return compoundKey;
    }

}
