/*
 * Loads the web server settings from the installed application's configuration file into the
 * shared SystemSettings singleton and publishes them as installer variables. install resolves the
 * file under the current install folder. readAppConfig reads the HTTP and HTTPS ports, the
 * keystore location and the keystore password. It also collects every remaining property so the
 * save action can write them back. Each missing required property is reported through abortInstall
 * with its own error code.
 */
package nl.raldarel.bics2.install.action;

import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;
import java.util.stream.Collectors;

import nl.raldarel.bics2.install.ApplicInstalled;
import nl.raldarel.bics2.install.EApplicPort;
import nl.raldarel.bics2.install.EIAVariable;
import nl.raldarel.bics2.install.SystemSettings;
import nl.raldarel.bics2.install.support.ConfigUpdater;

public final class SystemSettingsReadAction extends InstallerActionBase {

	public SystemSettingsReadAction () {
		super("SSR", "system-read");
	}

	@Override
	public void install(InstallerProxy ip) throws InstallException {
		setupAction(ip);

		logInstall("Reading system settings ...");
		try {
			// The install folder comes from the installer variable, substituted at run time, and
			// the configuration file's relative path is resolved against it.
			Path installDirPath = Paths.get(ip.substitute(EIAVariable.INSTALL_CURRENT_FOLDER.value()));
			Path appCfgPath = installDirPath.resolve(ApplicInstalled.APPCFG_FILEPATH);

			readAppConfig(appCfgPath);

			// Publishing runs after readAppConfig has filled SystemSettings, so the installer
			// variables carry the values just read.
			SystemSettings.instance().publishAsIAVariables(ip);
			logInstall("Read all system settings");
		}
		catch (FatalInstallException ex) {
			// FatalInstallException is caught before the general handler so it is rethrown
			// unchanged rather than remapped to PROCESS_ERROR.
			logInstall("Failed to read system settings; exception:", ex);
			throw ex;
		}
		catch (Exception ex) {
			// Any other failure, such as an IOException while reading the file, is logged and
			// turned into the generic PROCESS_ERROR.
			logInstall("Failed to read system settings; exception:", ex);
			abortInstall(ESystemSettingsError.PROCESS_ERROR);
		}
	}

	private void readAppConfig(Path appConfigPath) throws IOException, FatalInstallException {
		ConfigUpdater appCfgUpdater = new ConfigUpdater(appConfigPath, ApplicInstalled.APPCFG_CHARSET);

		// All four lookups happen before any SystemSettings setter is called.
		Integer httpPort = readPort(appCfgUpdater, "webServer.http.port");
		if (httpPort == null) {
			abortInstall(ESystemSettingsError.APPCFG_HTTP_PORT_PROP);
		}
		Integer httpsPort = readPort(appCfgUpdater, "webServer.https.port");
		if (httpsPort == null) {
			abortInstall(ESystemSettingsError.APPCFG_HTTPS_PORT_PROP);
		}
		String keystoreLocation = readText(appCfgUpdater, "webServer.keystore");
		if (keystoreLocation == null) {
			abortInstall(ESystemSettingsError.APPCFG_KEYSTORE_PROP);
		}
		String keystorePassword = readText(appCfgUpdater, "webServer.keystorePassword");
		if (keystorePassword == null) {
			abortInstall(ESystemSettingsError.APPCFG_KEYSTORE_PWD_PROP);
		}

		// Fetch other configuration items that must be included as is when writing the settings back.
		Map<String, String> configItems = getAllOtherConfigItems(appCfgUpdater);

		// Safe - for valid file
		SystemSettings.instance().setPort(EApplicPort.HTTP, httpPort);
		SystemSettings.instance().setPort(EApplicPort.HTTPS, httpsPort);
		SystemSettings.instance().setKeystoreLocation(keystoreLocation);
		SystemSettings.instance().setKeystorePassword(keystorePassword);
		SystemSettings.instance().setOtherProperties(configItems);
	}

	/**
	 * Returns every string property whose name is not in REQUIRED_KNOWN_PROPERTIES, keyed by name.
	 * The names come from a set, so toMap never meets a duplicate key.
	 */
	private static Map<String, String> getAllOtherConfigItems(ConfigUpdater cfgUpdater) throws IOException {
		Properties properties = cfgUpdater.retrieveAllValues();
		return properties.stringPropertyNames().stream()
				.filter(prop -> ! ApplicInstalled.REQUIRED_KNOWN_PROPERTIES.contains(prop))
				.collect(Collectors.toMap(Function.identity(), properties::getProperty));
	}

	/**
	 * Only the first occurrence of the property is used. The result is null when the property is
	 * absent, and otherwise whatever ApplicInstalled.toValidPort returns for that text.
	 */
	private Integer readPort(ConfigUpdater updater, String property) throws IOException {
		List<String> results = updater.retrieveValues(property);
		if (results.isEmpty()) {
			logInstall("Can't find '" + property + "' in file " + updater.getFile());
			return null;
		}
		return ApplicInstalled.toValidPort(results.get(0));
	}

	/**
	 * Same lookup as readPort, but the first raw value is returned without conversion.
	 */
	private String readText(ConfigUpdater updater, String property) throws IOException {
		List<String> results = updater.retrieveValues(property);
		if (results.isEmpty()) {
			logInstall("Can't find '" + property + "' in file " + updater.getFile());
			return null;
		}
		return results.get(0);
	}

	@SuppressWarnings("unused")
	@Override
	public void uninstall(UninstallerProxy up) throws InstallException {
		// Nothing to uninstall here.
	}

}
