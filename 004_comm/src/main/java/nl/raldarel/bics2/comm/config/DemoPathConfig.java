/*
 * A local configuration group named cl_demo_path with one setting, the root folder. It defaults to
 * the relative path demo when nothing is configured, and its ScomDoc text documents the setting to
 * users.
 */
package nl.raldarel.bics2.comm.config;

import nl.raldarel.bics2.common.access.config.type.GroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.config.annotation.ScomDoc;

/**
 * Folder of DEMO mode: sent messages go to its outbox, responses are read from its inbox.
 */
@GroupConfig("cl_demo_path")
public final class DemoPathConfig implements ILocalConfig {

    @ScomDoc("De map waarin in DEMO-modus de mappen outbox en inbox staan.")
    private String rootPath = "demo";

    public String getRootPath() {
        return rootPath;
    }
}
