/*
 * Fetches update data through the communication service, using the URL and credentials taken from
 * the update settings. `downloadVersions` buffers the whole versions file in memory, logs it and
 * parses it through `ApplicVersionXml`, turning every failure into null. `downloadInstaller`
 * streams the installer straight into the caller's stream, passes the expected MD5 along, reports
 * an incomplete download as false and rethrows a `DownloadException`. The configuration getters
 * query the config service on every call, so changed settings apply at their next use.
 */
package nl.raldarel.bics2.arm.update;

import com.google.common.base.Strings;
import com.google.common.hash.HashCode;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;
import jakarta.xml.bind.JAXBException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.time.Duration;

import nl.raldarel.bics2.arm.config.ArmGlobalConfig;
import nl.raldarel.bics2.arm.config.ArmLocalConfig;
import nl.raldarel.bics2.arm.xml.ApplicationVersions;
import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.access.applic.ILoggerService;
import nl.raldarel.bics2.common.access.comm.DownloadException;
import nl.raldarel.bics2.common.access.comm.DownloadResult;
import nl.raldarel.bics2.common.access.comm.ICommunicationService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Downloads both the XML version file and the installer through the same
 * service class. The installer download is checked with an MD5 sum.
 */
@Singleton
public final class ApplicCommService {

	/**
	 * General application log; each download also writes to a separate comm logger obtained per
	 * call.
	 */
	private static final Logger LOG = Log.getLogger();

	private final IConfigQueryService configData;
	private final ICommunicationService commService;
	private final ILoggerService loggerService;

	/**
	 * CDI constructor.
	 *
	 * @param configService Configuration service.
	 * @param commService Communication service.
	 * @param loggerService Logger service.
	 */
	@Inject
	public ApplicCommService(final IConfigQueryService configService, final ICommunicationService commService,
			final ILoggerService loggerService) {
		configData = configService;
		this.commService = commService;
		this.loggerService = loggerService;
	}

	/**
	 * Converts a string to a URL if the string is valid and not null or empty.
	 *
	 * @param url String URL.
	 * @return URL.
	 */
	public static URL toUrl(final String url) {
		// Both null and empty strings give null, which the update task treats as a missing
		// versions URL.
		if (Strings.isNullOrEmpty(url)) {
			return null;
		}
		try {
			return new URL(url);
		} catch (final MalformedURLException e) {
			return null;
		}
	}

	/**
	 * @return Interval between normal version checks.
	 */
	public Duration getCheckInterval() {
		// Read from the global config on every call instead of being cached.
		return configData.getGlobalConfig(ArmGlobalConfig.class).getCheckInterval();
	}

	/**
	 * @return Interval between retry version checks.
	 */
	public Duration getRetryInterval() {
		return configData.getGlobalConfig(ArmGlobalConfig.class).getRetryInterval();
	}

	/**
	 * @return Directory where local files are stored.
	 */
	public String getDownloadDir() {
		return configData.getLocalConfig(ArmLocalConfig.class).getDownloadPath();
	}

	/**
	 * @return Location for the {@link ApplicationVersions} file.
	 */
	public URL getVersionFileUrl() {
		return toUrl(configData.getGlobalConfig(ArmGlobalConfig.class).getApplicVersionUrl());
	}

	/**
	 * Null when no username is configured, in which case the download receives no credentials.
	 */
	private PasswordAuthentication getAuthentication() {
		return configData.getGlobalConfig(ArmGlobalConfig.class).getAuthentication();
	}

	/**
	 * Download the application versions file, usually called "versions".
	 *
	 * @param fileUrl Location of the {@link ApplicationVersions} file on the server.
	 * @return Parsed versions file, or null if the download or parsing failed.
	 */
	public ApplicationVersions downloadVersions(final URL fileUrl) {
		final ILogService commLog = loggerService.getCommLogger(getClass());
		commLog.info("Downloading application versions file from {}", fileUrl);
		// The file is kept in memory so it can first be logged as text and then parsed from the
		// same bytes.
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			// No expected hash is passed for the versions file, so only the installer download
			// carries an MD5.
			final DownloadResult result = commService.startDownload(fileUrl, getAuthentication(), baos, null);
			if (!result.isCompleted()) {
				// An incomplete download becomes an `IOException` so that it ends in the same
				// catch as other I/O errors and yields null.
				throw new IOException("<abort>");
			}
			commLog.info("Downloaded application versions with size {} from {}\n{}",
					result.getBytesWritten(), fileUrl, baos.toString(ApplicVersionXml.CHARSET));
			// An XML problem surfaces as `JAXBException` and also ends as null below.
			return ApplicVersionXml.unmarshal(new ByteArrayInputStream(baos.toByteArray()));
		} catch (final IOException ex) {
			// Aborts are logged at info level in both logs, while download problems and
			// unsupported content are logged as warnings.
			LOG.info("Download aborted for application versions {}: {}", fileUrl, ex.getMessage());
			commLog.info("Download aborted for application versions {}: {}", fileUrl, ex.getMessage());
			return null;
		} catch (final DownloadException ex) {
			LOG.warn("Download problem for application versions file {}: {}", fileUrl, ex.getMessage());
			commLog.warn("Download problem for application versions {}: {}", fileUrl, ex.getMessage());
			return null;
		} catch (final JAXBException ex) {
			// Only the general log keeps the stack trace; the comm log records just the URL.
			LOG.warn("Downloaded unsupported application versions " + fileUrl, ex);
			commLog.warn("Downloaded unsupported application versions {}", fileUrl);
			return null;
		}
	}

	/**
	 * Download the installer for the latest version.
	 *
	 * @param remoteFileUrl Location of the installer file on the server.
	 * @param output Output stream for writing the download to.
	 * @param expectedMd5sum Hash value of the complete installer file.
	 * @return True if successful; false if the download was aborted.
	 * @throws DownloadException If the download fails.
	 */
	public boolean downloadInstaller(final URL remoteFileUrl, final OutputStream output, final HashCode expectedMd5sum) throws DownloadException {
		final ILogService commLog = loggerService.getCommLogger(getClass());
		commLog.info("Downloading installer from {}", remoteFileUrl);
		try {
			// Bytes go straight into the caller's stream. If the result is incomplete, that stream
			// may already hold part of the installer.
			final DownloadResult result = commService.startDownload(remoteFileUrl, getAuthentication(), output, expectedMd5sum);
			final long downloaded = result.getBytesWritten();
			commLog.info("Downloaded {} bytes of installer", downloaded);
			// An incomplete result is turned into an `IOException` and reported as false rather
			// than as an exception.
			if (!result.isCompleted()) {
				throw new IOException("<abort>");
			}
			commLog.info("Downloaded installer with size {} from {}", downloaded, remoteFileUrl);
			return true;
		} catch (final IOException ex) {
			commLog.info("Download aborted for installer {}: {}", remoteFileUrl, ex.getMessage());
			return false;
		} catch (final DownloadException ex) {
			commLog.warn("Download problem for installer {}: {}", remoteFileUrl, ex.getMessage());
			// Unlike `downloadVersions`, a `DownloadException` is rethrown after logging, so the
			// caller decides the resulting update state.
			throw ex;
		}
	}
}
