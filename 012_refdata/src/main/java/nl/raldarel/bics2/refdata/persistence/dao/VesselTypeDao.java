/*
 * Lists vessel types through a named query with no parameters, on top of the reference-entity DAO.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import java.util.List;

import nl.raldarel.bics2.common.entity.refdata.VesselType;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class VesselTypeDao extends ReferenceEntityDao<VesselType> {

    public VesselTypeDao(IDataTx dataTx) {
        super(dataTx, VesselType.class);
    }

    /**
     * Get all convoy VesselTypes.
     */
    public List<VesselType> findActiveConvoyTypes() {
        // No parameter is bound; which vessel types count as active convoy types is set entirely
        // by the named query.
        final Query<VesselType> query = getNamedQuery(VesselType.class);
        return list(query);
    }

}
