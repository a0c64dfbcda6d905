/*
 * Answers support requests with two results: an information object, and the download of a log
 * file. The information object holds the version, the build time, demo and test mode, and
 * localized release-note and contact URLs. Its values come from the injected revision and
 * configuration services, and each configured URL may contain a format placeholder that receives
 * the short release number.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.File;
import java.util.IllegalFormatException;

import nl.raldarel.bics2.api.SupportApiService;
import nl.raldarel.bics2.api.model.ELogFileType;
import nl.raldarel.bics2.api.model.InformationObject;
import nl.raldarel.bics2.applic.config.ModeConfig;
import nl.raldarel.bics2.applic.spa.support.ISpaSupportService;
import nl.raldarel.bics2.applic.spa.support.SpaExternalResourcesConfig;
import nl.raldarel.bics2.applic.spa.util.SpaResponseHelper;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.revision.IApplicRevisionService;
import nl.raldarel.bics2.common.type.VersionInfo;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public final class SpaRestSupportService extends SupportApiService {

	private static final Logger LOG = Log.getLogger();

	@Inject
	private IApplicRevisionService armService;

	@Inject
	private IConfigQueryService configService;

	@Inject
	private ISpaSupportService supportService;

    @Inject
    private IApplicRevisionService applicRevisionService;

	@Override
	public Response getInfo(Context context) {
		return Response.ok(getInfo()).build();
	}

	public InformationObject getInfo() {
		InformationObject informationObject = new InformationObject();

		VersionInfo versionInfo = armService.getCurrentVersionInfo();
		informationObject.setVersion(versionInfo.getShortReleaseNr());
		informationObject.setVersionDate(versionInfo.getBuildTimeStamp());

		boolean demoMode = configService.getLocalConfig(HomeAccountConfig.class).isDemoMode();
		informationObject.setDemoMode(demoMode);

		// Demo mode takes precedence: when it is on, test mode is reported as false and ModeConfig
		// is not read at all.
		boolean testMode = (!demoMode) && configService.getGlobalConfig(ModeConfig.class).isTestMode();
		informationObject.setTestMode(testMode);

		SpaExternalResourcesConfig externalResources = configService.getGlobalConfig(SpaExternalResourcesConfig.class);
		informationObject.setReleaseNotesDeUrl(formatUrl(externalResources.getReleaseNotesDeUrl()));
		informationObject.setReleaseNotesEnUrl(formatUrl(externalResources.getReleaseNotesEnUrl()));
		informationObject.setReleaseNotesFrUrl(formatUrl(externalResources.getReleaseNotesFrUrl()));
		informationObject.setReleaseNotesNlUrl(formatUrl(externalResources.getReleaseNotesNlUrl()));

		informationObject.setContactDeUrl(formatUrl(externalResources.getContactDeUrl()));
		informationObject.setContactEnUrl(formatUrl(externalResources.getContactEnUrl()));
		informationObject.setContactFrUrl(formatUrl(externalResources.getContactFrUrl()));
		informationObject.setContactNlUrl(formatUrl(externalResources.getContactNlUrl()));

		return informationObject;
	}

	/**
	 * The configured URL is used as a format string with the short release number as its only
	 * argument, so a "%s" in the path is replaced by that number; a URL without specifiers comes
	 * back unchanged, and a null stays null.
	 */
	private String formatUrl(String url) {
		if (url == null) {
			return null;
		}
		try {
			return String.format(url, armService.getCurrentVersionInfo().getShortReleaseNr());
		} catch (IllegalFormatException e){
			return url;
		}
	}


	@Override
	public Response getLogFile(ELogFileType logFileType, Context context) {
		File file = supportService.getLogFile(logFileType);
		// A missing log file yields 204 No Content with its path logged, rather than an error.
		if (!file.exists()) {
			LOG.info("Log file could not be found at: {}", file.getAbsolutePath());
			return Response.status(Response.Status.NO_CONTENT).build();
		}
		return SpaResponseHelper.file(file);
	}
}
