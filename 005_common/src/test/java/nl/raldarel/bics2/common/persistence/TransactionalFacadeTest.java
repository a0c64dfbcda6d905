/*
 * Checks that an accessor made by createAccessor around CountryFacade commits each call that
 * returns and rolls back one that throws, by storing a row and then looking it up in a separate
 * call.
 */
package nl.raldarel.bics2.common.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import nl.raldarel.bics2.common.TestDatabase;
import nl.raldarel.bics2.common.component.IComponentResources;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A facade made by {@link IComponentResources#createAccessor} over HSQLDB in memory commits when a call returns and
 * rolls back when it throws.
 */
class TransactionalFacadeTest {

    private static final String SOURCE = "facade";
    private static ICountryFacade facade;

    @BeforeAll
    static void createAccessor() {
        facade = TestDatabase.injector().getInstance(IComponentResources.class)
                .createAccessor(CountryFacade::new, ICountryFacade.class);
    }

    @Test
    void returningCallIsCommitted() {
        facade.add(SOURCE, "NL", "Nederland", false);

        // findNames runs as a call of its own, so finding the row means the add was committed.
        assertEquals(List.of("Nederland"), facade.findNames(SOURCE, "^nederland$"));
    }

    @Test
    void throwingCallIsRolledBackAndItsExceptionReachesTheCaller() {
        IllegalStateException ex = assertThrows(IllegalStateException.class,
                () -> facade.addThenFail(SOURCE, "BE", "Belgie"));

        assertEquals("fails after storing BE", ex.getMessage());
        // The row saved before the throw is not found, and the exception arrives unwrapped with
        // its own message.
        assertEquals(List.of(), facade.findNames(SOURCE, "^belgie$"));
    }
}
