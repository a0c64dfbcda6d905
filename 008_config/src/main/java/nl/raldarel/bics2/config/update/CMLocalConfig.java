/*
 * Per-installation cm_update setting holding the label of the installed global configuration,
 * empty until an import records one.
 */
package nl.raldarel.bics2.config.update;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Local state of the configuration update.
 */
@GroupConfig("cm_update")
public final class CMLocalConfig implements ILocalConfig {

    @ScomDoc("Het label van de geïnstalleerde globale configuratie versie.")
    private String currentConfigVersion = "";

    public String getCurrentConfigVersion() {
        return currentConfigVersion;
    }

    /**
     * Lets the recorded version be changed before the local config is saved.
     */
    public void setCurrentConfigVersion(final String currentConfigVersion) {
        this.currentConfigVersion = currentConfigVersion;
    }
}
