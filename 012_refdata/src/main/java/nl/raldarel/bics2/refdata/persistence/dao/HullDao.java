/*
 * Looks up hulls by identifier plus code list or by name, and reads the newest last-modified time
 * among hulls, all through named queries on top of the personal-entity DAO.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.entity.personal.EHullCode;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class HullDao extends PersonalEntityDao<Hull>{

    public HullDao(IDataTx dataTx) {
        super(dataTx, Hull.class);
    }

    /**
     * Find hull by id & code list
     */
    public Hull findHullByIdCode(EHullCode hullCode, String id){
        final Query<Hull> query = getNamedQuery(Hull.class);
        query.setParameter("id", id);
        // The code list is bound as the EHullCode enum value itself, so the named query must
        // expect that enum type.
        query.setParameter("codeList", hullCode);
        return uniqueResult(query);
    }

    /**
     * Find a hull by name
     */
    public Hull findHullByName(String hullName){
        final Query<Hull> query = getNamedQuery(Hull.class);
        query.setParameter("hullName", hullName);
        return uniqueResult(query);
    }

    /**
     * Retrieve the max last modified time of the hulls data
     */
    public OffsetDateTime getMaxLastModifiedHulls() {
        // The query is typed to OffsetDateTime, so it must select one timestamp; setMaxResults(1)
        // keeps uniqueResult from throwing on extra rows, and no rows gives null.
        Query<OffsetDateTime> query = getNamedQuery(OffsetDateTime.class);
        query.setMaxResults(1);
        return query.uniqueResult();
    }
}
