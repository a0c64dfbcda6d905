/*
 * Holds the per-installation update settings: the interval between checks for reference data
 * updates and the directory holding the initial data set. The interval starts at
 * GlobalReferenceConfig's 4-hour default, and ReferenceDataService.doInitialUpdate reads the
 * directory when NLRDMS is not used.
 */
package nl.raldarel.bics2.refdata.config;

import java.time.Duration;

import nl.raldarel.bics2.common.Bics2Constants;
import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

@GroupConfig("rds_update")
public final class LocalReferenceConfig implements ILocalConfig {

    @ScomDoc("""
            Het tijdsinterval in seconden tussen het controleren van referentie data updates.""")
    private Duration checkInterval = GlobalReferenceConfig.MINIMAL_CHECK_INTERVAL_DEFAULT;

    @ScomDoc("Het pad naar de map waar de initiële referentie data set te vinden is "
    + "(relatief t.o.v. huidige installatiepad).")
    private String initialImportDirectory = Bics2Constants.RDS_DOWNLOAD_IMPORT_PATH;

    public Duration getCheckInterval() {
        return checkInterval;
    }

    public void setCheckInterval(final Duration checkInterval) {
        this.checkInterval = checkInterval;
    }

    public String getInitialImportDirectory() {
        return initialImportDirectory;
    }

    public void setInitialImportDirectory(final String initialImportDirectory) {
        this.initialImportDirectory = initialImportDirectory;
    }

}
