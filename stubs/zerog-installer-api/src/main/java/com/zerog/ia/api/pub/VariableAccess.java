// Stand-in for the installer's API com.zerog.ia.api.pub, which cannot be had; written from its callers in 009_install.
package com.zerog.ia.api.pub;

/**
 * Access to the installer variables.
 */
public interface VariableAccess {

    /**
     * @param text a variable reference, e.g. "$USER_MAGIC_FOLDER_1$"
     * @return its value as text, or null when it is not set
     */
    String substitute(String text);

    /**
     * @param name the variable name
     * @param value the new value
     */
    void setVariable(String name, Object value);

    /**
     * @param name the variable name
     * @return its value, or null when it is not set
     */
    Object getVariable(String name);
}
