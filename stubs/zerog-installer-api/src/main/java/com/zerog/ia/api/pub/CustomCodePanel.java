// Stand-in for the installer's API com.zerog.ia.api.pub, which cannot be had; written from its callers in 009_install.
package com.zerog.ia.api.pub;

import javax.swing.JPanel;

/**
 * A wizard step the installer shows.
 */
public abstract class CustomCodePanel extends JPanel {

    /**
     * Called each time the step is shown.
     *
     * @param proxy access to the installer
     * @return true when the step can be shown
     */
    public abstract boolean setupUI(CustomCodePanelProxy proxy);

    /**
     * @return the title of the step
     */
    public abstract String getTitle();

    /**
     * Called on Next.
     *
     * @return true to go on, false to stay on this step
     */
    public abstract boolean okToContinue();
}
