// Stand-in for the outside library nl.technolution.core, which cannot be had; written from its callers in this project.
package nl.technolution.core.security.tls;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

/**
 * TLS protocols and cipher suites that are allowed: TLS 1.2 and 1.3 with forward secrecy and
 * authenticated encryption only.
 */
public final class StrongTls {

    public static final Collection<String> ENABLED_PROTOCOLS = ImmutableList.of("TLSv1.3", "TLSv1.2");

    public static final Collection<String> ENABLED_CIPHER_SUITES = ImmutableList.of(
            "TLS_AES_256_GCM_SHA384",
            "TLS_AES_128_GCM_SHA256",
            "TLS_CHACHA20_POLY1305_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256",
            "TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256");

    private StrongTls() {
        // Do not instantiate.
    }
}
