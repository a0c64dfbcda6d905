// Stand-in for the installer's API com.zerog.ia.api.pub, which cannot be had; written from its callers in 009_install.
package com.zerog.ia.api.pub;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The uninstaller as seen by an action at uninstall time. Variables are held in a map.
 */
public class UninstallerProxy implements VariableAccess, ResourceAccess {

    private final Map<String, Object> variables = new HashMap<>();

    @Override
    public String substitute(String text) {
        // The whole text is one map key, while the installer's API replaces each $NAME$ reference
        // within it.
        return Objects.toString(variables.get(text), null);
    }

    @Override
    public void setVariable(String name, Object value) {
        System.out.println("  [uninstaller] " + name + " = " + value);
        variables.put(name, value);
    }

    @Override
    public Object getVariable(String name) {
        return variables.get(name);
    }

    @Override
    public File getTempDirectory() {
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
