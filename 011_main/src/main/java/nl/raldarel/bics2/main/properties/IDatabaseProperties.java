package nl.raldarel.bics2.main.properties;

/**
 * Database settings of the application properties.
 */
public interface IDatabaseProperties {

    /** @return the Hibernate configuration file, looked up on the classpath first, else as file */
    String getHibernateConfigFile();
}
