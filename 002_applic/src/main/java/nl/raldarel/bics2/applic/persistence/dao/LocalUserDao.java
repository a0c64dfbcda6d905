package nl.raldarel.bics2.applic.persistence.dao;

import java.util.List;

import nl.raldarel.bics2.common.entity.LocalUser;
import nl.raldarel.bics2.common.entity.UserGroup;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

/**
 * DAO for LocalUser. The case-insensitive lookups lowercase the argument in Java and compare it
 * with the database's lower(u.name). Both sides must produce the same lowercase form for a match.
 */
public final class LocalUserDao extends AbstractDao<LocalUser> {

    /**
     * from LocalUser u where u.name = :username
     */
    @SuppressWarnings("nls")
    static final String HQL_FIND_USER_BY_NAME = "from LocalUser u where u.name = :username";

    /**
     * from LocalUser u where lower(u.name) = :username
     */
    @SuppressWarnings("nls")
    static final String HQL_FIND_USER_BY_NAME_CASE_INSENSITIVE = "from LocalUser u where lower(u.name) = :username";

    /**
     * Select u from LocalUser u inner join u.userGroups g where g = :userGroup
     */
    @SuppressWarnings("nls")
    static final String HQL_FIND_USERS_BY_USER_GROUP = "Select u from LocalUser u inner join u.userGroups g where g = :userGroup";

    /**
     * Select u from LocalUser u
     */
    @SuppressWarnings("nls")
    static final String HQL_FIND_ALL = "Select u from LocalUser u";

    /**
     * Select u from LocalUser u where u.systemUser = false
     */
    @SuppressWarnings("nls")
    static final String HQL_FIND_ALL_EXCEPT_SYSTEM_USERS = "Select u from LocalUser u where u.systemUser = false";

    /**
     * Select u from LocalUser u where u.systemUser = true
     */
    @SuppressWarnings("nls")
    static final String HQL_FIND_SYSTEM_USER = "Select u from LocalUser u where u.systemUser = true";

    /**
     * Select count(*) from LocalUser u where lower(u.name) = :userName and u.id <> :primaryKey
     */
    @SuppressWarnings("nls")
    static final String HQL_FIND_DUPLICATE_USERS = "Select count(*) from LocalUser u where lower(u.name) = :userName and u.id <> :primaryKey";

    public LocalUserDao(IDataTx dataTx) {
        super(dataTx, LocalUser.class);
    }

    /**
     * Exact, case-sensitive match on the name. "Admin" does not find "admin".
     */
    public LocalUser findUserByName(String username) {
        Query<LocalUser> typedQuery = dataTx.getHibernateSession().createQuery(HQL_FIND_USER_BY_NAME, LocalUser.class);
        typedQuery.setParameter("username", username);
        return this.uniqueResult(typedQuery);
    }

    public LocalUser findUserByNameCaseInsensitive(String username) {
        Query<LocalUser> typedQuery = dataTx.getHibernateSession().createQuery(HQL_FIND_USER_BY_NAME_CASE_INSENSITIVE, LocalUser.class);
        // toLowerCase() uses the JVM default locale, and a null username throws here before any
        // query runs.
        typedQuery.setParameter("username", username.toLowerCase());
        return this.uniqueResult(typedQuery);
    }

    /**
     * Get all LocalUsers with the given usergroup in their usergroups' list.
     *
     * @param userGroup a usergroup to search for
     * @return the list with local users that have the given user group
     */
    public List<LocalUser> findUsersByUserGroup(UserGroup userGroup) {
        // The inner join means users with no groups are never returned.
        Query<LocalUser> typedQuery = dataTx.getHibernateSession().createQuery(HQL_FIND_USERS_BY_USER_GROUP, LocalUser.class);
        typedQuery.setParameter("userGroup", userGroup);
        return this.list(typedQuery);
    }

    /**
     * An explicit HQL select of every LocalUser, system users included.
     */
    public List<LocalUser> findAll() {
        Query<LocalUser> typedQuery = dataTx.getHibernateSession().createQuery(HQL_FIND_ALL, LocalUser.class);
        return this.list(typedQuery);
    }

    /**
     * Leaves out users flagged as systemUser.
     */
    public List<LocalUser> findAllExceptSystemUsers() {
        Query<LocalUser> typedQuery = dataTx.getHibernateSession().createQuery(HQL_FIND_ALL_EXCEPT_SYSTEM_USERS, LocalUser.class);
        return this.list(typedQuery);
    }

    public LocalUser findSystemUser() {
        Query<LocalUser> typedQuery = dataTx.getHibernateSession().createQuery(HQL_FIND_SYSTEM_USER, LocalUser.class);
        return this.uniqueResult(typedQuery);
    }

    /**
     * Find duplicate users, ignoring case. Ignore the user with the given primary key.
     *
     * @param username   username to search for
     * @param primaryKey primary key of user to ignore
     * @return the number of users.
     */
    public int findDuplicateUsers(String username, int primaryKey) {
        // The user with primaryKey is excluded, so renaming a user to its own name does not count
        // as a clash. Example: rows "Admin" (id 3) and "admin" (id 7). Checking "ADMIN" for id 3
        // gives 1, and checking it for id 9 gives 2. A result of 0 means the name is free.
        Query<Long> typedQuery = dataTx.getHibernateSession().createQuery(HQL_FIND_DUPLICATE_USERS, Long.class);
        typedQuery.setParameter("userName", username.toLowerCase());
        typedQuery.setParameter("primaryKey", primaryKey);
        Long count = typedQuery.uniqueResult();
        // A null count is read as 0.
        return (count == null ? 0 : count.intValue());
    }
}
