/*
 * Converts Hibernate logical names into physical database names by putting underscores before
 * capitals and lowercasing the result. The same conversion is public through toTableName and
 * toColumnName, so other code can compute the names the mapping will use. Column names that clash
 * with an HSQLDB function are also quoted.
 */
package nl.raldarel.bics2.common.persistence;

import com.google.common.collect.ImmutableSet;

import java.util.Locale;

import org.hibernate.boot.model.naming.Identifier;
import org.hibernate.boot.model.naming.PhysicalNamingStrategy;
import org.hibernate.engine.jdbc.env.spi.JdbcEnvironment;

/**
 * Maps the camel case names of classes and attributes to snake case database names, e.g. "primaryKey" to
 * "primary_key". Names that are snake case already, as the explicit names in the mappings, stay as they are.
 */
public final class Bics2PhysicalNamingStrategy implements PhysicalNamingStrategy {

	/**
	 * Column names that HSQLDB reads as a function when they appear unqualified, so they are quoted.
	 */
	private static final ImmutableSet<String> QUOTED_COLUMNS = ImmutableSet.of("user");

	/**
	 * @param simpleClassName simple name of the entity class
	 * @return the table name
	 */
	public static String toTableName(String simpleClassName) {
		return toSnakeCase(simpleClassName);
	}

	/**
	 * @param attribute name of the attribute
	 * @return the column name
	 */
	public static String toColumnName(String attribute) {
		return toSnakeCase(attribute);
	}

	private static String toSnakeCase(String name) {
		// An underscore goes only where a lowercase letter or digit meets a capital:
		// "erinotMsgVersion" becomes "erinot_msg_version", "line2Text" becomes "line2_text", and
		// "IMO" becomes just "imo". Locale.ROOT keeps the lowercasing independent of the default
		// locale.
		return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT);
	}

	/** Null stays null: catalog and schema are often not given. */
	private static Identifier convert(Identifier name, boolean quote) {
		if (name == null) {
			return null;
		}
		// Keeps any quoting already set on the logical name, so the quote argument can only add
		// quoting, never remove it.
		return Identifier.toIdentifier(toSnakeCase(name.getText()), quote || name.isQuoted());
	}

	@Override
	public Identifier toPhysicalCatalogName(Identifier name, JdbcEnvironment jdbcEnvironment) {
		return convert(name, false);
	}

	@Override
	public Identifier toPhysicalSchemaName(Identifier name, JdbcEnvironment jdbcEnvironment) {
		return convert(name, false);
	}

	@Override
	public Identifier toPhysicalTableName(Identifier name, JdbcEnvironment jdbcEnvironment) {
		return convert(name, false);
	}

	@Override
	public Identifier toPhysicalSequenceName(Identifier name, JdbcEnvironment jdbcEnvironment) {
		return convert(name, false);
	}

	@Override
	public Identifier toPhysicalColumnName(Identifier name, JdbcEnvironment jdbcEnvironment) {
		// The lookup uses the converted name, so an attribute named "user" or "User" is quoted as
		// user.
		return convert(name, QUOTED_COLUMNS.contains(toSnakeCase(name.getText())));
	}
}
