package nl.raldarel.bics2.common.persistence;

import java.util.List;

/**
 * Test accessor of the countries; each call runs in its own transaction.
 */
public interface ICountryFacade {

    /** Stores a country of the source. */
    void add(String source, String code, String name, boolean erased);

    /** Stores a country of the source, then fails. */
    void addThenFail(String source, String code, String name);

    /** @return the sorted names of the current countries of the source whose name matches the search text */
    List<String> findNames(String source, String nameCriterion);
}
