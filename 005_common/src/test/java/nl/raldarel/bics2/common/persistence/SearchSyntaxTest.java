/*
 * Stores five current countries and one erased one under its own source, once for the whole class,
 * then runs each search text through findNames and compares the sorted names it returns.
 */
package nl.raldarel.bics2.common.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import nl.raldarel.bics2.common.TestDatabase;
import nl.raldarel.bics2.common.component.IComponentResources;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * The search syntax of a string criterion ({@code ^ $ * ? ! (a|b)}) through the criteria path of the domain entity
 * DAO; erased records are never found.
 */
class SearchSyntaxTest {

    private static final String SOURCE = "syntax";
    private static ICountryFacade facade;

    /**
     * Static and run once; all rows carry a source value of their own, which findNames matches
     * whole.
     */
    @BeforeAll
    static void store() {
        facade = TestDatabase.injector().getInstance(IComponentResources.class)
                .createAccessor(CountryFacade::new, ICountryFacade.class);
        facade.add(SOURCE, "NL", "Nederland", false);
        facade.add(SOURCE, "DE", "Duitsland", false);
        facade.add(SOURCE, "BE", "Belgie", false);
        facade.add(SOURCE, "FR", "Frankrijk", false);
        facade.add(SOURCE, "AT", "Oostenrijk", false);
        // Luxemburgland matches LAND, ^!ned and !(Belgie|Frankrijk) by name, so its absence from
        // those results shows erased rows are skipped.
        facade.add(SOURCE, "LU", "Luxemburgland", true);
    }

    @ParameterizedTest(name = "[{0}] -> {1}")
    @CsvSource(delimiter = ';', value = {
        "'';                   Belgie Duitsland Frankrijk Nederland Oostenrijk",
        "LAND;                 Duitsland Nederland",
        "^ned;                 Nederland",
        "rijk$;                Frankrijk Oostenrijk",
        "^b*e$;                Belgie",
        "^?elgi?$;             Belgie",
        "!land;                Belgie Frankrijk Oostenrijk",
        "^!ned;                Belgie Duitsland Frankrijk Oostenrijk",
        "(Belgie|Frankrijk);   Belgie Frankrijk",
        "!(Belgie|Frankrijk);  Duitsland Nederland Oostenrijk" })
    void findsWhatTheSearchTextSelects(String criterion, String names) {
        // The expected names are split on single spaces, in the sorted order findNames returns.
        assertEquals(Arrays.asList(names.split(" ")), facade.findNames(SOURCE, criterion));
    }
}
