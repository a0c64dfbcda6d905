/*
 * Shares one lazily started Hibernate module across the test run and builds a new Guice injector
 * on top of it for each caller, so every test gets fresh bindings over the same database.
 */
package nl.raldarel.bics2.common;

import com.google.inject.Guice;
import com.google.inject.Injector;

import nl.raldarel.bics2.common.persistence.Bics2Hibernate;

/**
 * One HSQLDB database in memory for all tests, started once as the program starts it.
 */
public final class TestDatabase {

    private static Bics2Hibernate hibernate;

    private TestDatabase() {
    }

    /** @return the started Hibernate module */
    private static synchronized Bics2Hibernate hibernate() {
        // The method is synchronized so that this check and the start happen only once, even when
        // tests run on parallel threads.
        if (hibernate == null) {
            hibernate = new Bics2Hibernate("bics2-test.cfg.xml");
            hibernate.start();
        }
        return hibernate;
    }

    /** @return a new injector of the Hibernate and common modules, as the application instance makes it */
    public static Injector injector() {
        return Guice.createInjector(hibernate(), new CommonModule(null));
    }
}
