/*
 * Finds the person extensions recorded for a cargo voyage, building on ReportingUnitEntityDao just
 * as CargoVoyageDao does.
 */
package nl.raldarel.bics2.applic.persistence.dao.file;

import java.util.List;

import nl.raldarel.bics2.applic.persistence.dao.ReportingUnitEntityDao;
import nl.raldarel.bics2.common.entity.file.CargoVoyage;
import nl.raldarel.bics2.common.entity.file.PersonExtension;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class PersonExtensionDao extends ReportingUnitEntityDao<PersonExtension> {

    /**
     * Constructor.
     *
     * @param dataTx provides access to the entity manager
     */
    public PersonExtensionDao(final IDataTx dataTx) {
        super(dataTx, PersonExtension.class);
    }

    static final String HQL_FIND_EXTENSIONS_BY_VOYAGE =
            "select p from PersonExtension p where p.voyage = :voyage";

    /**
     * The query compares each extension's voyage reference with the given voyage and returns all
     * matches; it declares no ordering because it has no order clause.
     */
    public List<PersonExtension> findExtensionsByVoyage(final CargoVoyage voyage) {
        Query<PersonExtension> query = dataTx.getHibernateSession()
                .createQuery(HQL_FIND_EXTENSIONS_BY_VOYAGE, PersonExtension.class);

        query.setParameter("voyage", voyage);

        return list(query);
    }

}
