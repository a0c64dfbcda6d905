/*
 * Lists the kinds of personal data, each tied to its entity class so code can go from the kind to
 * the class.
 */
package nl.raldarel.bics2.common.access.reference;

import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.PersonalEntity;

/**
 * The kinds of personal data and their entity classes.
 */
public enum EPersonalType {
    ADDRESS(Address.class),
    HULL(Hull.class);

    /**
     * Always a subclass of PersonalEntity, bound by the constant.
     */
    private final Class<? extends PersonalEntity> mappedClass;

    EPersonalType(Class<? extends PersonalEntity> mappedClass) {
        this.mappedClass = mappedClass;
    }

    public Class<? extends PersonalEntity> getMappedClass() {
        return mappedClass;
    }
}
