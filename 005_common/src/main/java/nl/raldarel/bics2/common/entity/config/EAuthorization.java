/*
 * Lists the authorization constants and turns any selection of them into role name strings.
 */
package nl.raldarel.bics2.common.entity.config;

import com.google.common.collect.ImmutableSet;

import java.util.Arrays;

/**
 * The authorizations a user group can hold. Stored by constant name; the names are also the role
 * names of the web services.
 */
public enum EAuthorization {
    AR_MAINTAIN_USERS,
    AR_MAINTAIN_SYSTEM_SETTINGS,
    AR_MAINTAIN_LOCAL_REFERENCE_DATA,
    AR_MAINTAIN_VOYAGE,
    AR_MAINTAIN_PASSENGER_LIST,
    AR_MAINTAIN_RETRIEVE_UPDATE,
    AR_SEND_ERINOT,
    AR_SEND_PAXLST,
    AR_USE_SERVICES;

    /**
     * @return the role names of the given authorizations.
     */
    public static ImmutableSet<String> getRoleNames(EAuthorization... authorizations) {
        // Duplicates collapse and first-seen order is kept, so (AR_SEND_PAXLST, AR_USE_SERVICES,
        // AR_SEND_PAXLST) gives {"AR_SEND_PAXLST", "AR_USE_SERVICES"}. Calling it with no
        // arguments gives an empty set.
        return Arrays.stream(authorizations).map(EAuthorization::name).collect(ImmutableSet.toImmutableSet());
    }
}
