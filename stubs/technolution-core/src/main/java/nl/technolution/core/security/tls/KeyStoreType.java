// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.security.tls;

/**
 * Key store formats, named as java.security.KeyStore types.
 */
public enum KeyStoreType {
    JKS
}
