/*
 * Looks up dangerous goods that fit a DangerousGoodMatch, with one path for ADN classification and
 * one for IMO class. Each method first checks that the match is of its kind, then binds that
 * match's fields to a named query and returns the list of rows found.
 */
package nl.raldarel.bics2.refdata.persistence.dao;

import com.google.common.base.Preconditions;

import java.util.List;

import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.DangerousGoodMatch;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class DangerousGoodDao extends ReferenceEntityDao<DangerousGood> {

    public DangerousGoodDao(IDataTx dataTx) {
        super(dataTx, DangerousGood.class);
    }

    /**
     * Find dangerous goods taking into account adn match
     */
    public List<DangerousGood> findOrderedDangerousAdnGoodMatch(DangerousGoodMatch dangerousGoodMatch) {
        // Throws IllegalArgumentException unless the match is an ADN match, so a match without ADN
        // data never reaches this query.
        Preconditions.checkArgument(dangerousGoodMatch.isAdnMatch());
        final Query<DangerousGood> query = getNamedQuery(DangerousGood.class);
        query.setParameter("unNr", dangerousGoodMatch.getUnNr());
        query.setParameter("adnClass", dangerousGoodMatch.getAdnClass());
        // The getter is getAdnClassifCode but the query parameter is adnClassificationCode; the
        // parameter name must stay in step with the named query.
        query.setParameter("adnClassificationCode", dangerousGoodMatch.getAdnClassifCode());
        query.setParameter("packingGroup", dangerousGoodMatch.getPackingGroup());
        return list(query);
    }

    /**
     * Find dangerous goods taking into account imo class
     */
    public List<DangerousGood> findOrderedDangerousImoGoodMatch(DangerousGoodMatch dangerousGoodMatch) {
        // Same guard for the IMO path: UN number and packing group are bound as in the ADN lookup,
        // but the IMO class replaces both ADN fields.
        Preconditions.checkArgument(dangerousGoodMatch.isImoMatch());
        final Query<DangerousGood> query = getNamedQuery(DangerousGood.class);
        query.setParameter("unNr", dangerousGoodMatch.getUnNr());
        query.setParameter("imoClass", dangerousGoodMatch.getImoClass());
        query.setParameter("packingGroup", dangerousGoodMatch.getPackingGroup());
        return list(query);
    }
}
