/*
 * Finds reporting points either by a list of traffic center identifications or by one provider
 * identification, both through named queries of the reference-entity DAO.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import java.util.List;

import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.persistence.internal.util.HibernateUtil;

import org.hibernate.query.Query;

public final class ReportingPointDao extends ReferenceEntityDao<ReportingPoint> {

    public ReportingPointDao(IDataTx dataTx) {
        super(dataTx, ReportingPoint.class);
    }

    /**
     * Get reporting points by their traffic center identifications
     */
    public List<ReportingPoint> findByTrafficCenterIds(final List<String> trafficCenterIds) {
        final Query<ReportingPoint> query = getNamedQuery(ReportingPoint.class);
        // The list is bound as one collection parameter, so a single query covers all given
        // identifications.
        query.setParameterList("trafficCenterIds", trafficCenterIds);
        return HibernateUtil.query(query);
    }

    /**
     * Get reporting points by the identification of their provider.
     */
    public List<ReportingPoint> findByProviderId(String providerId) {
        final Query<ReportingPoint> query = getNamedQuery(ReportingPoint.class);
        // The provider identification is bound as a plain string parameter of the named query.
        query.setParameter("providerId", providerId);
        return HibernateUtil.query(query);
    }
}
