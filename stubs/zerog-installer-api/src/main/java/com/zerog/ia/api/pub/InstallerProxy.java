// Stand-in for the installer's API com.zerog.ia.api.pub, which cannot be had; written from its callers in 009_install.
package com.zerog.ia.api.pub;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The installer as seen by an action at install time. Variables are held in a map and each one set
 * is printed, as the installer's log would show it.
 */
public class InstallerProxy implements VariableAccess, ResourceAccess {

    private final Map<String, Object> variables = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private Integer abortCode;

    @Override
    public String substitute(String text) {
        // The whole text is looked up as one variable name, while the installer's API replaces
        // every $NAME$ reference found within the text.
        return Objects.toString(variables.get(text), null);
    }

    @Override
    public void setVariable(String name, Object value) {
        System.out.println("  [installer] " + name + " = " + value);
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

    /**
     * @param type the service type
     * @return the service the installer offers, or null
     */
    public Object getService(Class<?> type) {
        return services.get(type);
    }

    /**
     * Offers a service to the actions, e.g. the product registry.
     *
     * @param type the service type
     * @param service the service
     */
    public void addService(Class<?> type, Object service) {
        services.put(type, service);
    }

    /**
     * Ends the installation with an exit code; here the code is only recorded.
     *
     * @param exitCode the exit code
     */
    public void abortInstallation(int exitCode) {
        abortCode = exitCode;
    }

    /**
     * @return the exit code given to abortInstallation, or null
     */
    public Integer getAbortCode() {
        return abortCode;
    }
}
