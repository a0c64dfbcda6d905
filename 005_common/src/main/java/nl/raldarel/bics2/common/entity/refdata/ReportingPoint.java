/*
 * Persists a reporting point keyed by its traffic center id, with a local name and four language
 * names, and a provider id that links it to a provider row. Three further fields are not stored
 * here: Hibernate fills them on load from subqueries on the provider table, using this row's
 * provider id. The named queries return only rows that are neither erased nor pending, sorted by
 * traffic center id ascending, either for a collection of ids or for one provider.
 */
package nl.raldarel.bics2.common.entity.refdata;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Index;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.type.annotation.csv.CsvIgnore;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;

import org.hibernate.annotations.Formula;

/**
 * <p>
 * This class additionally holds some general information about the provider of this reporting-point, read through
 * formulas on the provider table.
 */
@Entity
@Table(
        name = "reporting_point",
        indexes = {
                @Index(name = "IDX_REPORTING_POINT", columnList = "traffic_center_id, erased, pending") })
@NamedQueries({
        // The :trafficCenterIds parameter is bound as a collection; ids without an active row are
        // absent from the result, so it can be shorter than the input.
        @NamedQuery(name = "ReportingPointDao.findByTrafficCenterIds", query = "from ReportingPoint p "
                + "where p.erased = false and p.pending = false "
                + "and p.trafficCenterId in (:trafficCenterIds) order by p.trafficCenterId asc"),
        @NamedQuery(name = "ReportingPointDao.findByProviderId", query = "from ReportingPoint p "
                + "where p.erased = false and p.pending = false and p.providerId = :providerId "
                + "order by p.trafficCenterId asc") })
public final class ReportingPoint extends ReferenceEntity {

    /**
     * Maximum length of a traffic center id.
     */
    private static final int MAX_TRAFFICCENTERID_LEN = 4;

    // Not null and limited to MAX_TRAFFICCENTERID_LEN (4) characters; it is also the domain key
    // returned by getDomainKey.
    @Column(length = MAX_TRAFFICCENTERID_LEN, nullable = false)
    @DBDomainKey
    private String trafficCenterId;

    // Shares the 4-character limit of the traffic center id.
    @Column(length = MAX_TRAFFICCENTERID_LEN)
    private String refCodeOld;

    // Unlike the four language names, this one carries no original import name, and it is what
    // getName returns for a null language.
    @Column(length = 70)
    private String nameLocal;

    @Column(length = 70)
    @DBOriginalSssName("VK_NAAM_NL")
    private String nameNl;

    @Column(length = 70)
    @DBOriginalSssName("VK_NAAM_DU")
    private String nameDe;

    @Column(length = 70)
    @DBOriginalSssName("VK_NAAM_EN")
    private String nameEn;

    @Column(length = 70)
    @DBOriginalSssName("VK_NAAM_FR")
    private String nameFr;

    @Column(length = 20)
    @DBOriginalSssName("VK_PROVIDERID")
    private String providerId;

    // Read-only value: the subquery picks an active provider whose provider_id equals this row's
    // unqualified provider_id column, and LIMIT 1 keeps it to one row. Without a match the
    // subquery yields NULL, so the empty-string default only holds for instances that were never
    // loaded.
    @CsvIgnore
    @Formula("(SELECT p.name FROM bics2.provider p WHERE p.provider_id = provider_id AND p.pending=0 AND p.erased=0 LIMIT 1)")
    private String providerName = "";

    // Same lookup as providerName, reading the provider's ERINOT message version column.
    @CsvIgnore
    @Formula("(SELECT p.erinot_msg_version FROM bics2.provider p WHERE p.provider_id = provider_id AND p.pending=0 AND p.erased=0 LIMIT 1)")
    private String providerErinotMsgVersion = "";

    // Same lookup, reading the PAXLST message version column.
    @CsvIgnore
    @Formula("(SELECT p.paxlst_msg_version FROM bics2.provider p WHERE p.provider_id = provider_id AND p.pending=0 AND p.erased=0 LIMIT 1)")
    private String providerPaxlstMsgVersion = "";

    @Column(length = 20)
    @DBOriginalSssName("VK_SRSCODE")
    private String srsCode;

    /**
     * No-argument constructor for JPA.
     */
    private ReportingPoint() {
    }

    public ReportingPoint(boolean isErased, OffsetDateTime lastModified) {
        super(isErased, lastModified);
    }

    // isUpdateIdentical compares this key with equals, so trafficCenterId must be set first.
    @Override
    public String getDomainKey() {
        return getTrafficCenterId();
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

    public String getRefCodeOld() {
        return refCodeOld;
    }

    /**
     * @see #refCodeOld
     */
    public void setRefCodeOld(String refCodeOld) {
        this.refCodeOld = refCodeOld;
    }

    public String getNameLocal() {
        return nameLocal;
    }

    /**
     * @see #nameLocal
     */
    public void setNameLocal(String nameLocal) {
        this.nameLocal = nameLocal;
    }

    public String getNameNl() {
        return nameNl;
    }

    /**
     * @see #nameNl
     */
    public void setNameNl(String nameNl) {
        this.nameNl = nameNl;
    }

    public String getNameDe() {
        return nameDe;
    }

    /**
     * @see #nameDe
     */
    public void setNameDe(String nameDe) {
        this.nameDe = nameDe;
    }

    public String getNameEn() {
        return nameEn;
    }

    /**
     * @see #nameEn
     */
    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameFr() {
        return nameFr;
    }

    /**
     * @see #nameFr
     */
    public void setNameFr(String nameFr) {
        this.nameFr = nameFr;
    }

    /**
     * Retrieves the reporting point's name for the specified language.
     *
     * @param language
     *        Language to retrieve reporting point's name for. The local name is retrieved when the argument is
     *        <code>null</code>.
     * @return The reporting-point's name for the specified language, or <code>null</code> for an unknown language.
     */
    public String getName(ELanguage language) {
        // A null language selects the local name rather than one of the translations.
        if (language == null) {
            return nameLocal;
        }

        switch (language) {
        case DE:
            return nameDe;
        case EN:
            return nameEn;
        case FR:
            return nameFr;
        case NL:
            return nameNl;
        // Any other constant returns null, not the local name as
        // TranslatableReferenceEntry.getName does, so callers must handle a missing name.
        default:
            return null;
        }
    }

    public String getProviderId() {
        return providerId;
    }

    /**
     * @see #providerId
     */
    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getSrsCode() {
        return srsCode;
    }

    /**
     * @see #srsCode
     */
    public void setSrsCode(String srsCode) {
        this.srsCode = srsCode;
    }

    public String getProviderName() {
        return providerName;
    }

    /**
     * @see #providerName
     */
    public void setProviderName(String providerName) {
        // The value lives only in this instance; Hibernate does not write formula properties, and
        // the next load replaces it with the subquery result.
        this.providerName = providerName;
    }

    public String getProviderErinotMsgVersion() {
        return providerErinotMsgVersion;
    }

    public String getProviderPaxlstMsgVersion() {
        return providerPaxlstMsgVersion;
    }
}
