package nl.raldarel.bics2.common.persistence.internal;

import java.util.List;
import java.util.Properties;

import nl.raldarel.bics2.common.persistence.internal.schema.SchemaException;

/**
 * Builds create, update and drop DDL as statement lists, and checks the live schema against the
 * mapped model.
 */
public interface ISchemaGenerator {

  /**
   * @return The SQL script to create schema and database component for the Hibernate metadata.
   * @throws SchemaException In-case of any error(s).
   */
  List<String> createScript() throws SchemaException;

  /**
   * Get the Update SQL script to alter the database to match the current Hibernate model. The database schema/catalog information is retrieved via JDBC Metadata.
   *
   * @return The alter command or empty list if nothing to update.
   * @param tx Database transaction to fetch jdbc connection and metadata.
   * @throws SchemaException In-case of any error(s).
   */
  List<String> updateScript(IDataTx tx) throws SchemaException;

  /**
   * @return The SQL script to drop all database components.
   * @throws SchemaException In-case of any error(s).
   */
  List<String> dropScript() throws SchemaException;

  /**
   * Compares the database reached through the transaction's connection with the mapped model, and
   * throws SchemaException when they differ.
   */
  void validate(IDataTx tx) throws SchemaException;

  /**
   * Sets additional hibernate configuration properties.
   *
   * @param props {@link Properties} to set.
   */
  void setProperties(Properties props);
}
