/*
 * Answers IBics2PropertiesService by assembling a new Bics2Properties on every request and
 * rendering it as a query string. The values come from the reference-data update time, the local
 * UUID and home-account configs, the release number and the current configuration version. Nothing
 * is cached, so each call reflects what these services return at that moment.
 */
package nl.raldarel.bics2.applic;

import jakarta.inject.Inject;

import java.time.OffsetDateTime;

import nl.raldarel.bics2.common.access.applic.IBics2PropertiesService;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.config.IConfigUpdateService;
import nl.raldarel.bics2.common.access.reference.IReferenceUpdateService;
import nl.raldarel.bics2.common.config.Bics2Uuid;
import nl.raldarel.bics2.common.type.VersionInfo;

public final class Bics2PropertiesService implements IBics2PropertiesService {

    @Inject
    private VersionInfo versionInfo;
    @Inject
    private IConfigQueryService configDataService;
    @Inject
    private IConfigUpdateService configAdminService;
    @Inject
    private IReferenceUpdateService rdsUpdateService;

    /**
     * A null reference-data time, UUID or mail address is accepted here; Bics2Properties renders
     * each of them as an empty value.
     */
    private Bics2Properties getProperties() {
        OffsetDateTime refDataDate = rdsUpdateService.getLastUpdateTime();
        String uuid = configDataService.getLocalConfig(Bics2Uuid.class).getUuid();
        String mailAddress = configDataService.getLocalConfig(HomeAccountConfig.class).getEmailAddress();
        return new Bics2Properties(uuid, versionInfo.getReleaseNr(), configAdminService.getCurrentVersion(), refDataDate, mailAddress);
    }

    @Override
    public String getPropertiesAsQueryString() {
        return getProperties().toQueryString();
    }

}
