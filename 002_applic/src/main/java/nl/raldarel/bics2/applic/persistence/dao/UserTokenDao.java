/*
 * Fetches the UserToken entries stored for a user name, using an inline HQL query run on the
 * Hibernate session of the IDataTx passed to the AbstractDao base.
 */
package nl.raldarel.bics2.applic.persistence.dao;

import java.util.List;

import nl.raldarel.bics2.common.entity.UserToken;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public class UserTokenDao extends AbstractDao<UserToken> {

    /**
     * from UserToken u where u.userName = :userName
     */
    @SuppressWarnings("nls")
    static final String HQL_FIND_BY_USER_NAME = "from UserToken u where u.userName = :userName";

    public UserTokenDao(IDataTx dataTx) {
        super(dataTx, UserToken.class);
    }

    public List<UserToken> findByUserName(String userName) {
        Query<UserToken> query = this.dataTx.getHibernateSession().createQuery(HQL_FIND_BY_USER_NAME, UserToken.class);
        // Equality on userName. A user may hold several tokens, so results come back as a list
        // rather than through uniqueResult.
        query.setParameter("userName", userName);
        return this.list(query);
    }
}
