/*
 * Stores country rows for persistence tests and reads their names back through a private DAO bound
 * to the transaction handed to the constructor, so committing or rolling back is left to whoever
 * made that transaction. Searches are two string criteria, one on the source and one on the local
 * name, run through the DAO's criteria search.
 */
package nl.raldarel.bics2.common.persistence;

import java.time.OffsetDateTime;
import java.util.List;

import nl.raldarel.bics2.common.entity.refdata.Country;
import nl.raldarel.bics2.common.model.criteria.ICriterion;
import nl.raldarel.bics2.common.model.criteria.ICriterionVisitor;
import nl.raldarel.bics2.common.persistence.dao.DomainEntityDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

/**
 * Test facade over the countries, built on a transaction as the facades of the program are; searches go through the
 * criteria path of the domain entity DAO.
 */
final class CountryFacade implements ICountryFacade {

    private final CountryDao dao;

    CountryFacade(IDataTx dataTx) {
        dao = new CountryDao(dataTx);
    }

    @Override
    public void add(String source, String code, String name, boolean erased) {
        Country country = new Country(erased, OffsetDateTime.now());
        country.setSource(source);
        country.setUNCountryCode(code);
        country.setNameLocal(name);
        // The remaining codes come from the given code or fixed text, e.g. "NL" gives code3 "NLX",
        // so only code, name, source and the erased flag vary between rows.
        country.setUNCountryCode3(code + "X");
        country.setUNCountryNr3("000");
        country.setCbsCode("000");
        country.setLloydsFlagCode("000");
        dao.save(country);
    }

    @Override
    public void addThenFail(String source, String code, String name) {
        add(source, code, name, false);
        // Throws after the save, so only a rollback by the transaction wrapper keeps the row out.
        throw new IllegalStateException("fails after storing " + code);
    }

    @Override
    public List<String> findNames(String source, String nameCriterion) {
        // Anchoring the source with ^ and $ matches it whole, so "facade" does not also find rows
        // of "facade2"; the name text is passed on unchanged.
        List<ICriterion> criteria = List.of(new Search("source", "^" + source + "$"), new Search("nameLocal", nameCriterion));
        return dao.findEntitiesByCriteria(criteria).stream().map(Country::getNameLocal).sorted().toList();
    }

    /** DAO of the countries. */
    private static final class CountryDao extends DomainEntityDao<Country> {

        CountryDao(IDataTx dataTx) {
            super(dataTx, Country.class);
        }

        @Override
        public Country findByDomainKey(String domainKey) {
            // uniqueResult gives null when no current country has the code.
            return dataTx.getHibernateSession()
                    .createQuery("from Country where unCountryCode = :code and erased = false", Country.class)
                    .setParameter("code", domainKey).uniqueResult();
        }
    }

    /** Search text on one field, as the string criterion of the REST layer passes it. */
    private record Search(String field, String criterion) implements ICriterion {

        @Override
        public boolean makesDataModelUnsafe() {
            return false;
        }

        @Override
        public void accept(ICriterionVisitor visitor) {
            visitor.visitStringCriterion(List.of(field), criterion, false);
        }
    }
}
