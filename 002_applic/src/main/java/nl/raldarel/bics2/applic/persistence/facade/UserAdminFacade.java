/*
 * Administers local users, user groups and login tokens through three DAOs that share one data
 * transaction. Create and update paths check names for duplicates before saving and turn clashes
 * into ValidationExceptions. Passwords and tokens are hashed through getHashedCredentials with
 * UserCredentialFactory before they reach a user entity. Authentication rebuilds a credential from
 * the stored salt, hash and hash type and lets PasswordCredentialValidator compare it. At startup,
 * initSystemUsers seeds the system and default users into an admin group holding every
 * authorization. initTokenCache then maps the stored tokens to credentials built from the users'
 * group authorizations.
 */
package nl.raldarel.bics2.applic.persistence.facade;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.BaseEncoding;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.raldarel.bics2.applic.persistence.dao.LocalUserDao;
import nl.raldarel.bics2.applic.persistence.dao.UserGroupDao;
import nl.raldarel.bics2.applic.persistence.dao.UserTokenDao;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.LocalUser;
import nl.raldarel.bics2.common.entity.UserGroup;
import nl.raldarel.bics2.common.entity.UserToken;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.common.web.IUserCredentials;
import nl.raldarel.bics2.common.web.authorization.AuthorizationThreadLocal;
import nl.raldarel.bics2.common.web.authorization.ITokenCache;
import nl.technolution.core.Log;
import nl.technolution.core.security.PasswordCredentialValidator;
import nl.technolution.core.security.PasswordCredentialValidator.IPasswordCredential;

import org.slf4j.Logger;

/**
 * Facade for the administration of users, user groups and user tokens.
 */
public final class UserAdminFacade implements IUserAdminFacade {

    /**
     * Default logger for the class.
     */
    private static final Logger LOG = Log.getLogger();

    /**
     * User name of the BICS 2.0 system user.
     */
    private static final String BICS2_SYSTEM_USER = "system";

    /**
     * Name of the administration group.
     */
    private static final String ADMIN_GROUP = "bics2_administrators";

    /**
     * User name of the BICS 2.0 default user.
     */
    private static final String BICS2_DEFAULT_USER = "bics2";

    /**
     * Password of the BICS 2.0 default user.
     */
    private static final String DEFAULT_USER_PASS = "bics2";

    /**
     * DAO to access usergroup entities.
     */
    private final UserGroupDao userGroupDao;

    /**
     * DAO to access user entities.
     */
    private final LocalUserDao userDao;

    /**
     * DAO to access user token.
     */
    private final UserTokenDao userTokenDao;

    /**
     * The data transaction.
     */
    private final IDataTx dataTx;

    
    /**
     * All three DAOs are built on the same transaction passed in here, so their reads and writes,
     * and the Hibernate session evicted in updateUser, belong to one unit of work.
     */
    public UserAdminFacade(IDataTx dataTx) {
        this.dataTx = dataTx;
        userGroupDao = new UserGroupDao(dataTx);
        userDao = new LocalUserDao(dataTx);
        userTokenDao = new UserTokenDao(dataTx);
    }

    @Override
    public LocalUser getUserByName(String username) {
        return userDao.findUserByName(username);
    }

    @Override
    public UserGroup createUserGroup(UserGroup userGroup) throws ValidationException {
        String groupName = userGroup.getName();
        // Group names are unique: an exact-name match rejects the new group before anything is
        // saved.
        if (userGroupDao.findUserGroupByName(groupName) != null) {
            throw new ValidationException(EAMError.USER_GROUP_EXISTS, groupName);
        }
        userGroupDao.save(userGroup);
        return userGroup;
    }

    @Override
    public UserGroup getUserGroupByName(String userGroupName) {
        return userGroupDao.findUserGroupByName(userGroupName);
    }

    @Override
    public void setUserUserGroups(String username, List<UserGroup> userGroups) throws ValidationException {
        // Each requested group is resolved by name to its stored instance and is created only when
        // absent. The HashSet collapses repeats, so passing the same group twice yields one
        // membership. Because groups are resolved first, they may already be created when
        // checkNotNull rejects an unknown username.
        Set<UserGroup> groupsToSave = new HashSet<>();
        for (UserGroup group : userGroups) {
            UserGroup existingGroup = getUserGroupByName(group.getName());
            groupsToSave.add(existingGroup != null ? existingGroup : createUserGroup(group));
        }
        LocalUser user = Preconditions.checkNotNull(userDao.findUserByName(username));
        // The whole membership is replaced, not merged: groups missing from the list are dropped
        // from the user.
        user.setUserGroups(groupsToSave);
        userDao.update(user);
    }

    @Override
    public List<UserGroup> getUserUserGroups(String username) {
        LocalUser user = userDao.findUserByName(username);
        if (user != null) {
            // Returns a copy, so callers can change the list without touching the user's group
            // set; an unknown user yields an empty immutable list rather than null.
            return new ArrayList<>(user.getUserGroups());
        }
        return Collections.emptyList();
    }

    @Override
    public List<LocalUser> getAllUsers() {
        return userDao.findAll();
    }

    @Override
    public List<LocalUser> getAllNonSystemUsers() {
        return userDao.findAllExceptSystemUsers();
    }

    @Override
    public void deleteUser(String username) {
        LocalUser localUser = userDao.findUserByName(username);
        Preconditions.checkNotNull(localUser, "User with username: " + username + " does not exist");
        // A user flagged as system user can never be deleted here; both checks throw before the
        // DAO is touched.
        Preconditions.checkState(!localUser.isSystemUser(), "Cannot delete the system user");
        userDao.delete(localUser);
    }

    @Override
    public List<UserGroup> getAllGroups() {
        return userGroupDao.getAll();
    }

    @Override
    public void deleteUserGroup(String name) {
        UserGroup userGroup = userGroupDao.findUserGroupByName(name);
        Preconditions.checkNotNull(userGroup);
        // Memberships are removed from each member's in-memory group set before the group itself
        // is deleted; getUserGroupUsers repeats the existence check on the name.
        List<LocalUser> users =  getUserGroupUsers(name);
        for (LocalUser localUser : users) {
            Set<UserGroup> usergroups = localUser.getUserGroups();
            usergroups.remove(userGroup);
        }
        userGroupDao.delete(userGroup);
    }

    /**
     * Replaces the user's password fields with a fresh salt, digest and algorithm name from the
     * credential factory; nothing is persisted here.
     */
    private static void hashPassword(LocalUser user, String passwd) {
        IPasswordCredential cred = getHashedCredentials(passwd);
        user.setPassword(cred.getDigest(), cred.getSalt(), cred.getHashAlgorithm());
    }

    @Override
    public LocalUser createUser(LocalUser user, String userPass) throws ValidationException {
        // The password is hashed before the duplicate check, so a rejected user object is still
        // left carrying the new hash.
        hashPassword(user, userPass);
        // The case-insensitive name check runs only for entities not yet persisted, so a new
        // "Admin" is refused when "admin" exists, while an already persisted user skips the check.
        if (!user.isPersisted()) {
            LocalUser dbUser = userDao.findUserByNameCaseInsensitive(user.getName());
            if (dbUser != null) {
                throw new ValidationException(EAMError.DUPLICATE_USERNAME, user.getName());
            }
        }
        userDao.save(user);
        return user;
    }

    @Override
    public void updateUserGroup(UserGroup userGroup) throws ValidationException {
        String groupName = userGroup.getName();
        // findDuplicateUserGroups counts groups with this name other than this primary key; any
        // count above zero means the name would collide.
        if (userGroupDao.findDuplicateUserGroups(groupName, userGroup.getPrimaryKey()) > 0l) {
            throw new ValidationException(EAMError.USER_GROUP_EXISTS, groupName);
        }
        userGroupDao.update(userGroup);
    }

    /**
     * {@inheritDoc}
     * 
     * Invalidate the previously stored token if the username or password of a given {@link LocalUser} has changed.
     */
    @Override
    public LocalUser updateUser(LocalUser user, String password) throws ValidationException {
        String username = user.getName();
        // Same uniqueness rule as for groups, with the user's own primary key excluded so keeping
        // the current name passes.
        if (userDao.findDuplicateUsers(username, user.getPrimaryKey()) > 0l) {
            throw new ValidationException(EAMError.DUPLICATE_USERNAME, username);
        }
        // The stored copy is loaded only to compare names: a rename clears the user's token.
        LocalUser originalUser = userDao.findByPrimaryKey(user.getPrimaryKey());
        if ((originalUser != null) && !originalUser.getName().equals(username)) {
            user.setToken(null, null);
        }
        // The loaded original is evicted before update so the session does not hold two instances
        // with the same primary key when the passed-in user is updated.
        dataTx.getHibernateSession().evict(originalUser);
        // A null or empty password keeps the current hash; anything else is rehashed and also
        // clears the token.
        if ((password != null) && (password.length() > 0)) {
            hashPassword(user, password);
            user.setToken(null, null); // if password is changed then previous token becomes invalid.
        }
        userDao.update(user);
        return user;
    }

    @Override
    public LocalUser findUserById(int id) {
        return userDao.findByPrimaryKey(id);
    }

    @Override
    public UserGroup findUserGroupById(int id) {
        return userGroupDao.findByPrimaryKey(id);
    }

    @Override
    public boolean authenticateUser(LocalUser user, String passwd) throws ValidationException {
        Preconditions.checkNotNull(user);
        // The argument only supplies the name; the hash is always read from the stored user, so an
        // unknown name returns false instead of throwing.
        LocalUser dbUser = getUserByName(user.getName());
        try {
            if (dbUser == null) {
                return false;
            }
            return PasswordCredentialValidator.validate(passwd,
                    new PasswordCredential(dbUser.getPasswordSalt(), dbUser.getPasswordHash(),
                            dbUser.getPasswordHashType()));
        } catch (GeneralSecurityException e) {
            // Crypto failures are logged and surfaced as AUTHENTICATION_FAILED, which is distinct
            // from a plain false for a wrong password.
            LOG.info("Authentication fails for user: {}. {}", user.getName(), e.getMessage());
            throw new ValidationException(EAMError.AUTHENTICATION_FAILED, user.getName());
        }
    }

    @Override
    public List<EAuthorization> getAllAuthorizations() {
        // Returns every enum constant as an immutable list.
        return List.of(EAuthorization.values());
    }

    @Override
    public IUserCredentials getUserCredentials(String loginName) {
        LocalUser user = getUserByName(loginName);
        if (user == null) {
            return null;
        }
        // Authorizations are the union of all group sets; for example, groups granting {A,B} and
        // {B,C} give {A,B,C}. An unknown login name has already returned null above.
        List<UserGroup> userGroups = getUserUserGroups(user.getName());
        Set<EAuthorization> userAuthorizations = new HashSet<>();
        for (UserGroup group : userGroups) {
            ImmutableSet<EAuthorization> auths = group.getAuthorizations();
            userAuthorizations.addAll(auths);
        }
        return new LocalUserCredentials(user, userAuthorizations);
    }

    /**
     * Initializes system users.
     */
    @Override
    public void initSystemUsers() {
        LocalUser systemUser = userDao.findSystemUser();

        // Seeding happens only when no system user exists. The system user gets a password built
        // from 16 random bytes, and the default user is created alongside it.
        if (systemUser == null) {
            // no system user exists yet, create it with a random password.
            systemUser = initAdminUser(BICS2_SYSTEM_USER, randomPassword(16));
            systemUser.setSystemUser(true);

            // create the default user
            initAdminUser(BICS2_DEFAULT_USER, DEFAULT_USER_PASS);
        }
        // Runs on every call, seeded or not, installing the system user's credentials for the
        // current thread.
        AuthorizationThreadLocal.set(getUserCredentials(systemUser.getName()));
    }

    @Override
    public void initTokenCache(ITokenCache tokenCache) {
        Map<String, IUserCredentials> userTokenToUserCredentialsMap = new HashMap<>();
        List<UserToken> userTokens = getStoredTokens();
        // Tokens whose user no longer exists are deleted instead of cached, so the cache maps only
        // tokens of existing users.
        for (UserToken userToken : userTokens) {
            String userName = userToken.getUserName();
            IUserCredentials userCredentials = getUserCredentials(userName);
            if (userCredentials != null) {
                userTokenToUserCredentialsMap.put(userToken.getToken(), userCredentials);
            } else {
                // remove the user token if no such user exists.
                userTokenDao.delete(userToken);
            }
        }
        tokenCache.init(userTokenToUserCredentialsMap);
    }

    private static String randomPassword(int numBytes) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[numBytes];
        random.nextBytes(bytes);
        // 16 bytes encode to 24 Base64 characters, padding included.
        return BaseEncoding.base64().encode(bytes);
    }

    private LocalUser initAdminUser(String username, String password) {
        try {
            // Each step finds before it creates, so repeated calls reuse the same user and group.
            // All authorizations are added to the group and persisted, and membership is added
            // only if it is missing. Validation errors become IllegalStateException.
            LocalUser adminUser = findOrCreate(username, password);
            UserGroup adminGroup = findOrCreate(ADMIN_GROUP);
            adminGroup.addAuthorizations(List.of(EAuthorization.values()));
            updateUserGroup(adminGroup); // persist the added authorizations
            addUserToUserGroups(adminUser, adminGroup);
            return adminUser;
        } catch (ValidationException e) {
            throw new IllegalStateException("could not initialize user authorization", e);
        }
    }

    private LocalUser findOrCreate(String username, String passwd) throws ValidationException {
        // An existing user keeps its stored password; passwd is used only when the user is
        // created.
        LocalUser user = getUserByName(username);
        if (user == null) {
            user = createUser(new LocalUser(username), passwd);
        }
        return user;
    }

    private UserGroup findOrCreate(String name) throws ValidationException {
        UserGroup userGroup = getUserGroupByName(name);
        if (userGroup == null) {
            userGroup = new UserGroup(name);
            createUserGroup(userGroup);
        }
        return userGroup;
    }

    private void addUserToUserGroups(LocalUser user, UserGroup adminGroup) {
        List<UserGroup> currentGroups = getUserUserGroups(user.getName());
        for (UserGroup group : currentGroups) {
            // Membership is matched by group name, not by object identity, so another loaded
            // instance of the same group still counts.
            if (group.getName().equals(adminGroup.getName())) {
                // user is already a member of the admin group
                return;
            }
        }
        user.getUserGroups().add(adminGroup);
        userDao.update(user);
    }

    @Override
    public LocalUser getSystemUser() {
        return userDao.findSystemUser();
    }

    /**
     * Returns the users that possess the specified user group.
     * 
     * @param groupName the user group
     * @return all the users possessing the specified user group
     */
    @Override
    public List<LocalUser> getUserGroupUsers(String groupName) {
        // Throws NullPointerException naming the group when no such group exists.
        UserGroup userGroup = Preconditions.checkNotNull(getUserGroupByName(groupName), "user group: " + groupName
                + " does not exist");
        return userDao.findUsersByUserGroup(userGroup);
    }

    @Override
    public void storeToken(String userName, String token) {
        LocalUser user = getUserByName(userName);
        Preconditions.checkNotNull(user);
        // The token is kept twice: as a salted hash on the user, and as a UserToken holding the
        // user name and the token as given, which initTokenCache later reads back.
        IPasswordCredential cred = getHashedCredentials(token);
        user.setToken(cred.getDigest(), cred.getSalt());
        userTokenDao.saveOrUpdate(new UserToken(userName, token));
    }

    private static IPasswordCredential getHashedCredentials(String password) {
        try {
            return PasswordCredentialValidator.createPasswordCredential(new UserCredentialFactory(), password);
        } catch (GeneralSecurityException e) {
            // A hashing failure has no user-facing meaning, so it is rethrown unchecked rather
            // than as a ValidationException.
            LOG.warn("Unexpected error occured during password/token hashing.", e);
            throw new IllegalStateException("Unexpected error occured during password/token hashing.", e);
        }
    }

    /**
     * Resets the existing token for the specified user, if any, by setting it to null, and deletes the stored
     * tokens of that user.
     * 
     * @param userName the specified user
     */
    @Override
    public void resetToken(String userName) {
        LocalUser user = getUserByName(userName);
        Preconditions.checkNotNull(user);
        // Clearing the user's hash and deleting the UserToken rows together keeps initTokenCache
        // from restoring this user's tokens.
        user.setToken(null, null);
        List<UserToken> userTokens = userTokenDao.findByUserName(userName);
        userTokenDao.delete(userTokens);
    }

    @Override
    public List<UserToken> getStoredTokens() {
        return userTokenDao.getAll();
    }
}
