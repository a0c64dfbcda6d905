/*
 * Local configuration group rds_update_state with a single boolean flag behind a plain getter and
 * setter. The flag is false until it is set.
 */
package nl.raldarel.bics2.refdata.config;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Whether the next reference data update must download everything.
 */
@GroupConfig("rds_update_state")
public final class UpdateReferenceStateConfig implements ILocalConfig {

    /**
     * The ScomDoc text documents the flag wherever the configuration is described.
     */
    @ScomDoc("Geeft aan of bij de volgende update alle referentie data opnieuw wordt opgehaald.")
    private boolean fullUpdate;

    public boolean isFullUpdate() {
        return fullUpdate;
    }

    public void setFullUpdate(final boolean fullUpdate) {
        this.fullUpdate = fullUpdate;
    }
}
