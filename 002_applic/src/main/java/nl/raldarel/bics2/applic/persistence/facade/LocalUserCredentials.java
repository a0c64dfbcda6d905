/*
 * Answers login name, system-user, role and credential questions for web service calls, using a
 * LocalUser and a fixed copy of its authorizations. Password and token checks both build a
 * PasswordCredential from the user's stored salt and hash and pass it to
 * PasswordCredentialValidator. Both use the user's password hash type as the algorithm, and a
 * GeneralSecurityException from either becomes an IllegalStateException.
 */
package nl.raldarel.bics2.applic.persistence.facade;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.security.GeneralSecurityException;
import java.time.OffsetDateTime;
import java.util.Set;

import nl.raldarel.bics2.common.entity.LocalUser;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.technolution.core.security.PasswordCredentialValidator;

/**
 * Class that holds user credentials for authorization of web service calls.
 */
public final class LocalUserCredentials implements IUserCredentials
{
    private final LocalUser user;
    private final Set<EAuthorization> userAuthorizations;

    /**
     * Constructs such a definition for given user.
     * @param user the user
     * @param userAuthorizations his authorizations
     */
    public LocalUserCredentials(LocalUser user, Set<EAuthorization> userAuthorizations)
    {
        this.user = user;
        // Copied at construction, so later changes to the caller's set do not alter this user's
        // authorizations.
        this.userAuthorizations = ImmutableSet.copyOf(userAuthorizations);
    }

    @Override
    public String getLoginName()
    {
        return user.getName();
    }

    @Override
    public boolean isSystemUser()
    {
        return user.isSystemUser();
    }

    /**
     * read user authorizations as a set of role names.
     * @return role names
     */
    public Set<String> getAuthorizedRoleNames()
    {
        // The authorizations are converted to an array because EAuthorization.getRoleNames takes
        // them in that form.
        return EAuthorization.getRoleNames(Iterables.toArray(getAuthorizations(), EAuthorization.class));
    }

    @Override
    public boolean isPasswordMatch(String plainPassword)
    {
        try
        {
            return doesHashMatch(plainPassword, user.getPasswordSalt(), user.getPasswordHash(), user.getPasswordHashType());
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException("Error occured while validating password", e);
        }
    }

    public boolean isTokenMatch(String plainToken)
    {
        // A user with no stored token salt or hash never matches, and no hashing is attempted.
        if (user.getTokenSalt() != null && user.getTokenHash() != null)
        {
            try
            {
                // The token is checked with the password hash type, since the user holds only that
                // one algorithm name.
                return doesHashMatch(plainToken, user.getTokenSalt(), user.getTokenHash(), user.getPasswordHashType());
            }
            catch (GeneralSecurityException e)
            {
                throw new IllegalStateException("Error occured while validating Token", e);
            }
        }
        return false;
    }

    private static boolean doesHashMatch(final String plain, final String salt, final String hash, final String hashAlgorithm)
            throws GeneralSecurityException
    {
        PasswordCredential credential = new PasswordCredential(salt, hash, hashAlgorithm);
        return PasswordCredentialValidator.validate(plain, credential);
    }

    @Override
    public boolean isUserInRole(EAuthorization role)
    {
        // Looking the role up again by its name gives the same EAuthorization constant, so the
        // test is a plain set lookup.
        final EAuthorization auth = EAuthorization.valueOf(role.name());
        return userAuthorizations != null && userAuthorizations.contains(auth);
    }

    @Override
    public Set<EAuthorization> getAuthorizations()
    {
        // A new immutable copy is returned each time, so callers cannot change the stored
        // authorizations.
        return ImmutableSet.copyOf(userAuthorizations);
    }

    public OffsetDateTime getTokenModificationDate()
    {
        // Read straight from the user, so it reflects the token as stored when this object was
        // built around that user.
        return user.getTokenLastModified();
    }
}
