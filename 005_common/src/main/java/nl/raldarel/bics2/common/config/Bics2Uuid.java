/*
 * Local config group "bics2_uuid" holding this installation's id as text, with only a getter.
 */
package nl.raldarel.bics2.common.config;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * The unique id of this installation. Empty until the application makes one on its first start.
 */
@GroupConfig("bics2_uuid")
public final class Bics2Uuid implements ILocalConfig {

    @ScomDoc("De unieke identificatie van deze installatie.")
    private String uuid = "";

    /**
     * Private, so outside code must pass an id.
     */
    private Bics2Uuid() {
        // used by the config store
    }

    /**
     * Sets the given id; no format check is made.
     */
    public Bics2Uuid(final String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
