package nl.raldarel.bics2.common.persistence.internal;

import java.io.Serializable;

/**
 * Interface that all entities should implement.
 */
public interface IEntity extends Serializable {

    /**
     * @return the primary key of the entity
     */
    int getPrimaryKey();
}
