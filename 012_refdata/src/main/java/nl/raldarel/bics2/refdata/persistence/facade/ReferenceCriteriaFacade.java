/*
 * Finds reference or personal entities of a given class that match a list of criteria, choosing
 * the dao through a DomainEntityDaoResolver and passing the criteria to it unchanged.
 */
package nl.raldarel.bics2.refdata.persistence.facade;

import java.util.List;

import nl.raldarel.bics2.common.access.reference.IReferenceCriteriaService;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.persistence.dao.DomainEntityDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

/**
 * Implementation of {@link IReferenceCriteriaService}.
 */
public final class ReferenceCriteriaFacade implements IReferenceCriteriaService {
    private final DomainEntityDaoResolver domainEntityHandler;

    /**
     * Create a new instance of ReferenceCriteriaFacade using a data transaction to access the database.
     */
    public ReferenceCriteriaFacade(IDataTx dataTx) {
        domainEntityHandler = new DomainEntityDaoResolver(dataTx);
    }

    @Override
    public <T extends DomainEntity> List<T> findEntitiesByCriteria(Class<T> clazz, List<ICriterion> criteria) {
        // Throws IllegalArgumentException for a class that is neither a ReferenceEntity nor a
        // PersonalEntity.
        final DomainEntityDao<T> dao = domainEntityHandler.getDao(clazz);

        return dao.findEntitiesByCriteria(criteria);
    }
}
