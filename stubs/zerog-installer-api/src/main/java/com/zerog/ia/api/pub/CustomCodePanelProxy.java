// Stand-in for the installer's API com.zerog.ia.api.pub, which cannot be had; written from its callers in 009_install.
package com.zerog.ia.api.pub;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The installer as seen by a wizard step. Variables and texts are held in one map.
 */
public class CustomCodePanelProxy implements VariableAccess {

    private final Map<String, Object> variables = new HashMap<>();

    @Override
    public String substitute(String text) {
        // The whole text is one map key here, while the installer's API replaces each $NAME$
        // reference inside it.
        return Objects.toString(variables.get(text), null);
    }

    @Override
    public void setVariable(String name, Object value) {
        System.out.println("  [panel] " + name + " = " + value);
        variables.put(name, value);
    }

    @Override
    public Object getVariable(String name) {
        return variables.get(name);
    }

    /**
     * @param key the text key, e.g. "PortsPanel.stepTitle"
     * @return the text, or null when it is not set
     */
    public String getValue(String key) {
        return substitute(key);
    }
}
