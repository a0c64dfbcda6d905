package nl.raldarel.bics2.refdata.persistence.dao;

import java.util.List;

import nl.raldarel.bics2.common.entity.refdata.LocationReportingPointLink;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class LocationReportingPointLinkDao extends ReferenceEntityDao<LocationReportingPointLink> {

    public LocationReportingPointLinkDao(IDataTx dataTx) {
        super(dataTx, LocationReportingPointLink.class);
    }

    /**
     * Find a {@link List} of {@link LocationReportingPointLink} by a given SRS code prefix.
     * @param srsPrefix prefix of the SRS codes.
     */
    public List<LocationReportingPointLink> findByPrefixMatch(String srsPrefix){
        // Returns every matching link, or an empty list if none match. The named query takes the
        // prefix under the name "parameter".
        final Query<LocationReportingPointLink> query = getNamedQuery(LocationReportingPointLink.class);
        query.setParameter("parameter", srsPrefix);
        return list(query);
    }
}
