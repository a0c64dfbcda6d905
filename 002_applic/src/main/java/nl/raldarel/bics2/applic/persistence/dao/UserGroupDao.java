/*
 * Looks up UserGroup rows by group name through named queries fetched from the AbstractDao base.
 * One query returns the matching group, and the other returns a count, given a name and a primary
 * key.
 */
package nl.raldarel.bics2.applic.persistence.dao;

import nl.raldarel.bics2.common.entity.UserGroup;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class UserGroupDao extends AbstractDao<UserGroup> {

    public UserGroupDao(IDataTx dataTx) {
        super(dataTx, UserGroup.class);
    }

    public UserGroup findUserGroupByName(String userGroupName) {
        Query<UserGroup> query = this.getNamedQuery(UserGroup.class);
        query.setParameter("userGroupName", userGroupName);
        return this.uniqueResult(query);
    }

    public int findDuplicateUserGroups(String groupName, int primaryKey) {
        // A named query typed to Long. A null result maps to 0, and the value is narrowed to int.
        Query<Long> query = this.getNamedQuery(Long.class);
        query.setParameter("userGroupName", groupName);
        query.setParameter("primaryKey", primaryKey);
        Long count = query.uniqueResult();
        return (count == null ? 0 : count.intValue());
    }
}
