/*
 * Captures the database product name and version from JDBC metadata when Hibernate runs this
 * object as a Work on a connection. The getters then return those values.
 */
package nl.raldarel.bics2.common.persistence;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import org.hibernate.jdbc.Work;

/**
 * Hibernate work that reads the product name and version of the connected database.
 */
public final class ConnectionInfo implements Work {

	private String dataBaseProductName;
	private String dataBaseProductVersion;

	@Override
	public void execute(Connection connection) throws SQLException {
		// Reads metadata only and does not close the connection; a SQLException from the driver
		// passes on to the caller.
		DatabaseMetaData metaData = connection.getMetaData();
		dataBaseProductName = metaData.getDatabaseProductName();
		dataBaseProductVersion = metaData.getDatabaseProductVersion();
	}

	/**
	 * @return the product name, null before the work has run
	 */
	public String getDataBaseProductName() {
		return dataBaseProductName;
	}

	/**
	 * @return the product version, null before the work has run
	 */
	public String getDataBaseProductVersion() {
		return dataBaseProductVersion;
	}
}
