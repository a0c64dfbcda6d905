package nl.raldarel.bics2.common.access.reference;

import java.util.List;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Searches reference and personal entities.
 */
public interface IReferenceCriteriaService extends IContextProvider {

    /**
     * @param clazz the exact entity class
     * @param criteria the search criteria
     * @return the current entities that match all criteria
     */
    <T extends DomainEntity> List<T> findEntitiesByCriteria(Class<T> clazz, List<ICriterion> criteria);
}
