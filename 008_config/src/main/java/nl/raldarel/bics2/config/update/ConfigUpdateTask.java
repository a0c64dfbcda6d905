/*
 * Polls a remote configuration-versions file, and when it lists a new configuration for this
 * application's release, downloads that configuration and stores it as the global configuration.
 * Each execute call advances a state machine by at most one step: CHECK_SLEEP waits for wakeUp,
 * CHECK_CONFIG downloads and inspects the versions file, UPDATE_CONFIG downloads and applies the
 * chosen file, and RETRY_SLEEP waits before trying that download again. The version check stores
 * the chosen entry in newConfigVersion, which the update step then reads. Outcomes are reported to
 * the update listener and the update log, and sleep lengths come from the stored CMGlobalConfig.
 */
package nl.raldarel.bics2.config.update;

import com.google.common.base.Strings;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;
import jakarta.xml.bind.JAXBException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.concurrent.atomic.AtomicReference;

import nl.raldarel.bics2.common.access.applic.IBics2PropertiesService;
import nl.raldarel.bics2.common.access.comm.DownloadException;
import nl.raldarel.bics2.common.access.config.ECMUpdateState;
import nl.raldarel.bics2.common.access.config.IConfigUpdateListener;
import nl.raldarel.bics2.common.component.TaskBase;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.raldarel.bics2.common.type.VersionInfo;
import nl.raldarel.bics2.common.util.SystemTime;
import nl.raldarel.bics2.config.persistence.access.CMUpdateException;
import nl.raldarel.bics2.config.persistence.access.IConfigDataExtFacade;
import nl.raldarel.bics2.config.xml.ApplicationVersionType;
import nl.raldarel.bics2.config.xml.Configuration;
import nl.raldarel.bics2.config.xml.ConfigurationVersionType;
import nl.raldarel.bics2.config.xml.ConfigurationVersions;

import org.hibernate.HibernateException;

@Singleton
public final class ConfigUpdateTask extends TaskBase {

    private final IConfigDataExtFacade configExtDataFacade;
    private final ConfigCommService configCommService;
    private final ConfigUpdateLog updateLog;
    private final VersionInfo versionInfo;
    private final IConfigUpdateListener updateListener;
    private final IBics2PropertiesService propertiesService;

    /**
     * Starts in CHECK_SLEEP, so the first execute only has to get past the wakeUp test.
     */
    private final AtomicReference<EUpdateState> currentState = new AtomicReference<>(EUpdateState.CHECK_SLEEP);
    /**
     * Starting at MIN lets the first execute move straight to CHECK_CONFIG; both sleep states
     * compare against this value.
     */
    private OffsetDateTime wakeUp = OffsetDateTime.MIN; // when to start doing work
    /**
     * Set by the version check just before entering UPDATE_CONFIG, read again on each retry, and
     * cleared only by a permanent failure.
     */
    private volatile ConfigurationVersionType newConfigVersion; // Available if state is UPDATE_CONFIG: ignore if state is waiting or checking

    @Inject
    public ConfigUpdateTask(IConfigDataExtFacade configDataExtFacade,
                            ConfigCommService configCommService,
                            ConfigUpdateLog updateLog,
                            VersionInfo versionInfo,
                            IConfigUpdateListener updateListener,
                            IBics2PropertiesService propertiesService) {
        this.configExtDataFacade = configDataExtFacade;
        this.configCommService = configCommService;
        this.updateLog = updateLog;
        this.versionInfo = versionInfo;
        this.updateListener = updateListener;
        this.propertiesService = propertiesService;
    }

    /**
     * Run the config update state machine.
     *
     * @return true when a state transition has occurred
     */
    @Override
    public boolean execute() {
        // Kept so the state after the step can be compared with it to form the return value.
        EUpdateState state = getCurrentState();
        StateChange stateChange;
        switch (state) {
            case CHECK_SLEEP:
                // While sleeping, the state is left as it is, so execute returns false.
                if (SystemTime.nowOffsetDateTime().isBefore(wakeUp))
                    break;
                // A null sleep time leaves wakeUp unchanged, because CHECK_CONFIG runs on the very
                // next execute.
                setCurrentState(EUpdateState.CHECK_CONFIG, null);
                break;
            case CHECK_CONFIG:
                stateChange = checkConfig();
                setCurrentState(stateChange);
                break;
            case UPDATE_CONFIG:
                stateChange = updateConfig();
                setCurrentState(stateChange);
                break;
            case RETRY_SLEEP:
                // A retry goes back to UPDATE_CONFIG, not CHECK_CONFIG, so the same
                // newConfigVersion file is downloaded again without re-reading the versions file.
                if (SystemTime.nowOffsetDateTime().isBefore(wakeUp))
                    break;
                setCurrentState(EUpdateState.UPDATE_CONFIG, null);
                break;
            default:
                throw new AssertionError("Unexpected state " + state);
        }

        // Example: in CHECK_SLEEP with wakeUp still in the future the state is unchanged and false
        // is returned; once the sleep has passed it becomes CHECK_CONFIG and true is returned.
        boolean succesful = !state.equals(getCurrentState());
        return succesful;
    }

    /**
     * Get the current update status.
     *
     * @return current status
     */
    public EUpdateState getCurrentState() {
        return currentState.get();
    }

    public ECMUpdateState getExternalState() {
        return currentState.get().getExternalState();
    }

    @Override
    public TaskConfig getTaskConfig() {
        return new TaskConfig(Duration.ofSeconds(1), getRetryInterval(), true);
    }

    public ConfigurationVersionType getNewConfigVersion() {
        return newConfigVersion;
    }

    private void setCurrentState(StateChange stateChange) {
        setCurrentState(stateChange.nextState, stateChange.sleepTime);
    }

    /**
     * getAndSet swaps the state atomically, and wakeUp is moved only on a real change with a
     * non-null sleep time, so a repeated state never extends the sleep.
     */
    private void setCurrentState(EUpdateState newState, Duration sleepTime) {
        EUpdateState oldState = currentState.getAndSet(newState);

        if (!newState.equals(oldState)) {
            updateLog.logInfo("Change state to " + newState);

            if (sleepTime != null)
                setWakeUp(sleepTime);
        }
    }

    private void setWakeUp(Duration sleepTime) {
        wakeUp = SystemTime.nowOffsetDateTime().plus(sleepTime);
        updateLog.logInfo("Wake up time set to " + wakeUp);
    }

    /**
     * Parse errors and DownloadException count as permanent and return to the normal check cycle,
     * while any other IOException counts as transient and leads to RETRY_SLEEP.
     */
    private StateChange updateConfig() {
        Configuration config = null;

        try {
            config = downloadConfiguration();
        } catch (JAXBException e) {
            updateLog.logWarn("Failed to parse configuration file: " + e);
            handlePermanentError();
            return new StateChange(EUpdateState.CHECK_SLEEP, getCheckInterval());
        } catch (DownloadException e) {
            updateLog.logWarn("Download configuration file failed: " + e);
            handlePermanentError();
            return new StateChange(EUpdateState.CHECK_SLEEP, getCheckInterval());
        } catch (IOException e) {
            // newConfigVersion is kept here, so the retry can download the same file.
            updateLog.logDownloadFailed("Download configuration file failed: " + e);
            return new StateChange(EUpdateState.RETRY_SLEEP, getRetryInterval());
        }

        // Reached only after a successful download and parse, and returns to CHECK_SLEEP whether
        // or not storing succeeds.
        processConfiguration(config);
        return new StateChange(EUpdateState.CHECK_SLEEP, getCheckInterval());
    }

    /**
     * Tells the listener about the failure and drops the pending version, so it is not used again
     * until a later check selects a version.
     */
    private void handlePermanentError() {
        updateListener.configUpdateFailed();
        newConfigVersion = null;
    }

    private void processConfiguration(Configuration config) {
        updateLog.logInfo("Start processing new configuration");
        try {
            // Stores the configuration under the label of the version chosen by the check.
            configExtDataFacade.updateGlobalConfig(newConfigVersion.getLabel(), config);
            updateLog.logInfo("New configuration processed");
            updateListener.configUpdated();
        } catch (CMUpdateException | HibernateException e) {
            updateLog.logWarn("Update failed: " + e);
            handlePermanentError();
        }
    }

    private Duration getRetryInterval() {
        return configExtDataFacade.getGlobalConfig(CMGlobalConfig.class).getRetryInterval();
    }

    private Duration getCheckInterval() {
        return configExtDataFacade.getGlobalConfig(CMGlobalConfig.class).getCheckInterval();
    }

    private StateChange checkConfig() {
        CMGlobalConfig cmConfig = configExtDataFacade.getGlobalConfig(CMGlobalConfig.class);
        // Without a versions URL the check does nothing until the next check interval.
        if (Strings.isNullOrEmpty(cmConfig.getConfigVersionUrl())) {
            updateLog.logWarn("No URL configured for the configuration version file");
            return new StateChange(EUpdateState.CHECK_SLEEP, getCheckInterval());
        }
        return downloadConfigurationVersionFile(cmConfig.getConfigVersionUrl());
    }

    private StateChange downloadConfigurationVersionFile(String configVersionUrl) {
        try {
            ConfigurationVersions versions = downloadConfigVersions(configVersionUrl);

            ConfigurationVersionType configVersion = getConfigVersion(versions);

            // The checks run in order: an entry exists for this release, it has both a label and a
            // file, its label differs from the version already stored, and its file is an HTTP(S)
            // URL; failing any one returns to CHECK_SLEEP.
            if (configVersion == null) {
                updateLog.logInfo("No configuration version available for application version " + versionInfo.getReleaseNr());
                return new StateChange(EUpdateState.CHECK_SLEEP, getCheckInterval());
            } else if (Strings.isNullOrEmpty(configVersion.getLabel()) || Strings.isNullOrEmpty(configVersion.getFile())) {
                updateLog.logWarn("Configuration version file is missing required information");
                return new StateChange(EUpdateState.CHECK_SLEEP, getCheckInterval());
            } else if (getCurrentConfigVersion().equals(configVersion.getLabel())) {
                updateLog.logInfo("No new configuration version available");
                return new StateChange(EUpdateState.CHECK_SLEEP, getCheckInterval());
            } else if (!isValidUrl(configVersion.getFile())) {
                updateLog.logWarn("Invalid URL: " + configVersion.getFile());
                return new StateChange(EUpdateState.CHECK_SLEEP, getCheckInterval());
            }

            updateLog.logInfo("New configuration version available ({}): continue to update", configVersion.getLabel());
            updateListener.newConfigAvailable(configVersion.getLabel());
            // Must be set before UPDATE_CONFIG is returned, because downloadConfiguration and
            // processConfiguration read it.
            newConfigVersion = configVersion;
            return new StateChange(EUpdateState.UPDATE_CONFIG, null);

        } catch (JAXBException e) {
            updateLog.logWarn("Parsing configuration versions file failed: " + e);
        } catch (IOException | DownloadException e) {
            updateLog.logDownloadFailed("Download configuration versions file failed: " + e);
            // A download failure stays on the check path but sleeps only the retry interval, so
            // the versions file is fetched again sooner.
            return new StateChange(EUpdateState.CHECK_SLEEP, getRetryInterval());
        }
        return new StateChange(EUpdateState.CHECK_SLEEP, getCheckInterval());
    }

    private static boolean isValidUrl(String file) {
        try {
            return new URL(file).getProtocol().startsWith("http");
        } catch (MalformedURLException ex) {
            return false;
        }
    }

    private String getCurrentConfigVersion() {
        return configExtDataFacade.getLocalConfig(CMLocalConfig.class).getCurrentConfigVersion();
    }

    private ConfigurationVersionType getConfigVersion(ConfigurationVersions versions) {
        // Returns the configuration version of the first application entry whose label equals this
        // release number, or null if none matches.
        for (ApplicationVersionType appVersion : versions.getApplicationVersion()) {
            if (versionInfo.getReleaseNr().equals(appVersion.getLabel()))
                return appVersion.getConfigurationVersion();
        }
        return null;
    }

    private ConfigurationVersions downloadConfigVersions(String configVersionUrl) throws IOException, JAXBException, DownloadException {
        updateLog.logInfo("Start downloading configuration versions file: " + configVersionUrl);
        URL url = new URL(configVersionUrl + "?" + propertiesService.getPropertiesAsQueryString());
        byte[] xml = configCommService.downloadFile(url);
        updateLog.logInfo("Configuration versions file downloaded");
        // Logs the raw text before parsing, so content that fails schema validation is still
        // recorded.
        updateLog.logFileReceived(new String(xml, ConfigXml.CHARSET));
        return ConfigXml.parseConfigVersionsXml(new ByteArrayInputStream(xml));
    }

    private Configuration downloadConfiguration() throws JAXBException, IOException, DownloadException {
        updateLog.logInfo("Start downloading configuration file " + newConfigVersion.getFile());

        byte[] xml = configCommService.downloadFile(new URL(newConfigVersion.getFile()));

        updateLog.logInfo("Configuration file downloaded");
        return ConfigXml.parseConfigXml(new ByteArrayInputStream(xml));
    }

    /**
     * Result of one check or update step; a null sleepTime leaves the current wakeUp unchanged.
     */
    private static final class StateChange {

        final EUpdateState nextState;
        final Duration sleepTime;

        private StateChange(EUpdateState nextState, Duration sleepTime) {
            this.nextState = nextState;
            this.sleepTime = sleepTime;
        }
    }
}
