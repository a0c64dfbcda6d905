/*
 * Writes the settings held in the SystemSettings singleton back into the application's
 * configuration file and republishes them as installer variables. The four required web server
 * properties are rewritten in a fixed order. Then every other property stored in SystemSettings is
 * written back by name. A required property that updateValues does not change is reported through
 * abortInstall with its own error code. A setting missing from SystemSettings raises
 * IllegalStateException, which install maps to PROCESS_ERROR.
 */
package nl.raldarel.bics2.install.action;

import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import nl.raldarel.bics2.install.ApplicInstalled;
import nl.raldarel.bics2.install.EApplicPort;
import nl.raldarel.bics2.install.EIAVariable;
import nl.raldarel.bics2.install.SystemSettings;
import nl.raldarel.bics2.install.support.ConfigUpdater;

public final class SystemSettingsSaveAction extends InstallerActionBase {

	public SystemSettingsSaveAction() {
		super("SSS", "system-save");
	}

	@Override
	public void install( InstallerProxy ip ) throws InstallException {
		setupAction(ip);
		logInstall("Saving system settings ...");
		try {
			Path installDirPath = Paths.get(ip.substitute(EIAVariable.INSTALL_CURRENT_FOLDER.value()));
			Path appConfigPath = installDirPath.resolve(ApplicInstalled.APPCFG_FILEPATH);
			updateAppConfig(appConfigPath);

			SystemSettings.instance().publishAsIAVariables(ip);
			logInstall("Saved system settings");
		}
		catch (FatalInstallException ex) {
			// Rethrown unchanged; only other exception types are mapped to PROCESS_ERROR below.
			logInstall("Failed to save system settings; exception:", ex);
			throw ex;
		}
		catch (Exception ex) {
			logInstall("Failed to save system settings; exception:", ex);
			abortInstall(ESystemSettingsError.PROCESS_ERROR);
		}
	}

	private void updateAppConfig(Path appConfigPath) throws IOException, FatalInstallException {
		ConfigUpdater updater = new ConfigUpdater(appConfigPath, ApplicInstalled.APPCFG_CHARSET);

		String keystoreLocation = SystemSettings.instance().getKeystoreLocation();
		String keystorePassword = SystemSettings.instance().getKeystorePassword();
		Map<String, String> otherProperties = SystemSettings.instance().getOtherProperties();

		// The else-if chain stops at the first property that updateValues reports as unchanged.
		// For example, a zero count for the HTTP port means the HTTPS port and keystore entries
		// are not attempted.
		if (updatePort(updater, "webServer.http.port", EApplicPort.HTTP) == 0) {
			abortInstall(ESystemSettingsError.APPCFG_HTTP_PORT_PROP);
		}
		else if (updatePort(updater, "webServer.https.port", EApplicPort.HTTPS) == 0) {
			abortInstall(ESystemSettingsError.APPCFG_HTTPS_PORT_PROP);
		}
		else if (updateText(updater, "webServer.keystore", keystoreLocation) == 0) {
			abortInstall(ESystemSettingsError.APPCFG_KEYSTORE_PROP);
		}
		else if (updateText(updater, "webServer.keystorePassword", keystorePassword) == 0) {
			abortInstall(ESystemSettingsError.APPCFG_KEYSTORE_PWD_PROP);
		}

		// The remaining properties go through saveProperty, whose upsertValue call has no result
		// checked here.
		for (Map.Entry<String, String> entry : otherProperties.entrySet()) {
			saveProperty(updater, entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Returns the count from updateValues; a zero is logged here and treated as failure by the
	 * caller. A null port in SystemSettings throws instead of yielding zero.
	 */
	private int updatePort(ConfigUpdater updater, String property, EApplicPort applicPort) throws IOException {
		Integer port = SystemSettings.instance().getPort(applicPort);
		if (port == null) {
			throw new IllegalStateException("can't find port value for " + applicPort);
		}

		int updated = updater.updateValues(property, String.valueOf(port));
		if (updated == 0) {
			logInstall("Failed to update '" + property + "' in file " + updater.getFile());
		}
		return updated;
	}

	/**
	 * Same contract as updatePort, but the value is passed in rather than read from
	 * SystemSettings.
	 */
	private int updateText(ConfigUpdater updater, String property, String value) throws IOException {
		if (value == null) {
			throw new IllegalStateException("can't find text value for " + property);
		}

		int updated = updater.updateValues(property, value);
		if (updated == 0) {
			logInstall("Failed to update '" + property + "' in file " + updater.getFile());
		}
		return updated;
	}

	/**
	 * Unlike updatePort and updateText, no count is returned and nothing is logged.
	 */
	private void saveProperty(ConfigUpdater updater, String property, String value) throws IOException {
		if (value == null) {
			throw new IllegalStateException("can't find text value for " + property);
		}

		updater.upsertValue(property, value);
	}

	@SuppressWarnings("unused")
	@Override
	public void uninstall( UninstallerProxy up ) throws InstallException {
		// Nothing to uninstall here.
	}

}
