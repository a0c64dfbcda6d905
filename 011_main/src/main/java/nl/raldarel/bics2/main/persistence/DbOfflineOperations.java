package nl.raldarel.bics2.main.persistence;

import com.google.common.base.Preconditions;

import jakarta.xml.bind.JAXBException;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;

import nl.raldarel.bics2.applic.persistence.facade.IUserAdminFacade;
import nl.raldarel.bics2.applic.persistence.facade.UserAdminFacade;
import nl.raldarel.bics2.common.Bics2Constants;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.config.type.ConfigDefinition;
import nl.raldarel.bics2.common.entity.LocalUser;
import nl.raldarel.bics2.common.persistence.internal.FacadeProxy;
import nl.raldarel.bics2.common.persistence.internal.SessionContext;
import nl.raldarel.bics2.config.persistence.access.CMUpdateException;
import nl.raldarel.bics2.config.persistence.access.IConfigDataExtFacade;
import nl.raldarel.bics2.config.persistence.facade.ConfigDataExtFacade;
import nl.raldarel.bics2.config.update.ConfigXml;
import nl.raldarel.bics2.config.xml.Configuration;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/** Methods for performing DB operations in offline mode. */
public final class DbOfflineOperations {

	private static final Logger LOG = Log.getLogger();

	/**
	 * Passed as the version for every imported global configuration, whatever the file contains.
	 */
	private static final String INITIAL_CONFIG_VERSION = "1.0";

	private DbOfflineOperations() {
		// utility class
	}

	/**
	 * Change password for the LocalUser with the given username and persist it to the database.
	 * 
	 * @param userName
	 *            username to give new password
	 * @param newPassword
	 *            new password
	 * @throws IllegalArgumentException
	 *             if no user with the given username found in the database or if the user
	 *             properties are invalid
	 */
	public static void changeUserPassword(final String userName, final String newPassword,
			final SessionContext sessionContext) {
		LOG.info("Changing password for user '{}' ...", userName);

		final IUserAdminFacade userAdminFacade = FacadeProxy.create(UserAdminFacade::new, IUserAdminFacade.class,
				sessionContext);
		final LocalUser user = userAdminFacade.getUserByName(userName);
		// An unknown user name fails here, before any update is attempted.
		Preconditions.checkArgument(user != null, "can't find user '" + userName + "'");
		try {
			userAdminFacade.updateUser(user, newPassword);
		} catch (ValidationException e) {
			// Validation failures are rethrown unchecked, so callers only handle
			// IllegalArgumentException, as documented.
			throw new IllegalArgumentException("unable to update password for user '" + userName + "'",
					e);
		}
		LOG.info("Changed password for user '{}'", userName);
	}

	/**
	 * Stores XML file as new global configuration in the database.
	 * 
	 * @param xmlFile
	 *            import file
	 * @param sessionContext
	 *            session context
	 * @throws IOException
	 *             when file not found or not parsable
	 * @throws CMUpdateException
	 *             when xml merge failed
	 */
	public static void importGlobalXmlFile(final Path xmlFile, final SessionContext sessionContext)
			throws IOException, CMUpdateException {
		// scan for configs
		LOG.info("Scanning for production configurations...");
		// The configuration definitions are scanned before the XML is parsed and stored.
		ConfigDefinition.initCache(Bics2Constants.BICS2_PACKAGE_NAME);
		final IConfigDataExtFacade configDataExtFacade = FacadeProxy.create(ConfigDataExtFacade.class,
				IConfigDataExtFacade.class, sessionContext);
		LOG.info("Loading global XML from '{}' ...", xmlFile);
		Configuration config;
		// Try-with-resources closes the stream, also when parsing fails.
		try (FileInputStream stream = new FileInputStream(xmlFile.toFile())) {
			config = ConfigXml.parseConfigXml(stream);
		} catch (JAXBException ex) {
			// Parse errors are reported as IOException, the documented exception for unparsable
			// files. Nothing has been written to the database at this point.
			throw new IOException("Invalid XML configuration file", ex);
		}

		// Reached only after a successful parse.
		configDataExtFacade.updateGlobalConfig(INITIAL_CONFIG_VERSION, config);
		LOG.info("Saved global XML to database");
	}
}
