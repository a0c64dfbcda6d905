/*
 * Lists the persons linked to a given person extension with one HQL query on the transaction's
 * Hibernate session.
 */
package nl.raldarel.bics2.applic.persistence.dao.file;

import java.util.List;

import nl.raldarel.bics2.common.entity.file.Person;
import nl.raldarel.bics2.common.entity.file.PersonExtension;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.Query;

public final class PersonDao extends AbstractDao<Person> {

    /**
     * Constructor.
     *
     * @param dataTx provides access to the entity manager
     */
    public PersonDao(final IDataTx dataTx) {
        super(dataTx, Person.class);
    }

    static final String HQL_FIND_PERSONS_BY_EXTENSION =
            "select p from Person p where p.personExtension = :personExtension";

    /**
     * Matches on each person's personExtension reference, so passing an extension returns every
     * person that points at it; the list comes from the inherited list helper.
     */
    public List<Person> findPersonsByExtension(final PersonExtension personExtension) {
        Query<Person> query = dataTx.getHibernateSession()
                .createQuery(HQL_FIND_PERSONS_BY_EXTENSION, Person.class);

        query.setParameter("personExtension", personExtension);

        return list(query);
    }

}
