/*
 * Serves the SPA user administration. Most calls check the caller's role through the authorization
 * controller, convert between SPA models and entities with the two converters, and hand storage to
 * the user admin facade. A ValidationException from that work is rethrown as
 * SpaValidationException carrying the same error. Users whose account is saved or deleted are
 * logged out first, and a group cannot be deleted while any of its members is logged in.
 */
package nl.raldarel.bics2.applic.spa.admin;

import com.google.common.base.Strings;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Set;

import nl.raldarel.bics2.api.model.Group;
import nl.raldarel.bics2.api.model.User;
import nl.raldarel.bics2.applic.persistence.facade.IUserAdminFacade;
import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.raldarel.bics2.applic.spa.authorization.ISpaAuthorizationController;
import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.LocalUser;
import nl.raldarel.bics2.common.entity.UserGroup;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public final class SpaUserAdminController implements ISpaUserAdminController {

    private static final Logger LOG = Log.getLogger();

    private final IUserAdminFacade userAdminFacade;
    private final ConvertSpaToUser convertSpaToUser;
    private final ConvertUserToSpa convertUserToSpa;
    private final ISpaAuthorizationController authorizationController;

    public SpaUserAdminController(IUserAdminFacade userAdminFacade, ISpaAuthorizationController authorizationController) {
        this.userAdminFacade = userAdminFacade;
        this.authorizationController = authorizationController;

        this.convertSpaToUser = new ConvertSpaToUser(userAdminFacade);
        this.convertUserToSpa = new ConvertUserToSpa(userAdminFacade);
    }

    @Override
    public List<User> getUsers() {
        // Each user and group operation here requires AR_MAINTAIN_USERS; getAllAuthorizations and
        // changePassword make no such check.
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_USERS);
        LOG.debug("User: {} calls SPA getUsers()", authorizationController.getLoginName());

        // filter out system users
        List<LocalUser> users = userAdminFacade.getAllNonSystemUsers();
        return convertUserToSpa.fromUserList(users);
    }

    @Override
    public LocalUser saveUser(User spaUser) throws SpaValidationException {
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_USERS);
        LOG.debug("User: {} calls SPA saveUser() for: {}", authorizationController.getLoginName(), spaUser.getUsername());

        // when the selected user is logged in, logout the user, then perform save user action
        logoutUser(spaUser);

        // Logout happens before conversion and validation, so an existing user is logged out even
        // when the save then fails on the password or group checks.
        LocalUser localUser = convertSpaToUser.fromSpaUser(spaUser);

        // Any ValidationException raised in this block, such as the password rejection below, is
        // rethrown as SpaValidationException with its error and its cause.
        try {

            // A null or empty password skips the check and is passed on to the facade as is; a
            // non-empty one must pass PasswordChecker, so "abc" fails with INVALID_PASSWORD.
            if(!Strings.isNullOrEmpty(spaUser.getPassword()) && !PasswordChecker.check(spaUser.getPassword())) {
                throw new ValidationException(EAMError.INVALID_PASSWORD, new Serializable[0]);
            }

            // The create branch keeps the entity the facade returns, so the name used afterwards
            // for group membership comes from that returned user.
            if(spaUser.getId() == null) {
                // create & update password
                localUser = userAdminFacade.createUser(localUser, spaUser.getPassword());
            } else {
                // update & possibly update password
                localUser.setLastModification(OffsetDateTime.now());
                userAdminFacade.updateUser(localUser, spaUser.getPassword());
            }

            // update usergroups membership
            userAdminFacade.setUserUserGroups(localUser.getName(), convertSpaToUser.fromSpaGroupList(spaUser.getSelectedGroups()));

            return localUser;

        } catch (ValidationException e) {
            // convert into spa exception
            throw new SpaValidationException("Cannot save user", e.getError(), e);
        }
    }

    /**
     * A new user has no id and so no session, so this returns early; an id with no stored user is
     * ignored here and fails later in fromSpaUser.
     */
    private void logoutUser(User spaUser) {
        // this user is new (not yet existing in db)...
        if(spaUser.getId() == null) {
            return;
        }

        // logout if this user is (still) logged in
        LocalUser user = userAdminFacade.findUserById(spaUser.getId());
        if(user != null) {
            authorizationController.logoutUser(user.getName());
        }
    }

    @Override
    public void deleteUser(String username) throws SpaValidationException {
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_USERS);
        LOG.debug("User: {} calls SPA deleteUser() for: {}", authorizationController.getLoginName(), username);

        String currentLoginName = authorizationController.getLoginName();
        // The comparison ignores case, so "Admin" cannot delete "admin" either.
        if(username.compareToIgnoreCase(currentLoginName) == 0) {
            throw new SpaValidationException("Cannot delete own account", EAMError.CANNOT_DELETE_OWN_ACCOUNT);
        }

        // Logging out before deletion means no session stays open for the removed account.
        authorizationController.logoutUser(username);
        userAdminFacade.deleteUser(username);
    }

    @Override
    public List<nl.raldarel.bics2.api.model.EAuthorization> getAllAuthorizations() {
        // Set.copyOf drops duplicates and throws on null elements; the list order then follows
        // that set, not the facade's order.
        return ConvertUserToSpa.fromEntityAuthorizations(Set.copyOf(userAdminFacade.getAllAuthorizations()));
    }

    @Override
    public List<Group> getGroups() {
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_USERS);
        LOG.debug("User: {} calls SPA getGroups()", authorizationController.getLoginName());

        return ConvertUserToSpa.fromUserGroupList(userAdminFacade.getAllGroups());
    }

    @Override
    public Group saveGroup(Group spaGroup) throws SpaValidationException {
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_USERS);
        LOG.debug("User: {} calls SPA saveGroup() for: {}", authorizationController.getLoginName(), spaGroup.getName());

        // For an existing id, this loads and overwrites the stored group, including its
        // authorizations, before updateUserGroup runs. For a new group the conversion is repeated
        // inside the branch and this instance is discarded.
        UserGroup userGroup = convertSpaToUser.fromSpaGroup(spaGroup);
        try {

            if(spaGroup.getId() == null) {
                // create new
                userGroup = userAdminFacade.createUserGroup(convertSpaToUser.fromSpaGroup(spaGroup));
            } else {
                // update
                userGroup.setLastModification(OffsetDateTime.now());
                userAdminFacade.updateUserGroup(userGroup);
            }
            // The SPA receives the entity that createUserGroup returned, or the updated one,
            // rather than its own input.
            return ConvertUserToSpa.fromUserGroup(userGroup);

        } catch (ValidationException e) {
            // convert into spa exception
            throw new SpaValidationException("Cannot save usergroup: " + userGroup.getName(), e.getError(), e);
        }
    }

    @Override
    public void deleteGroup(String groupName) throws SpaValidationException {
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_USERS);

        try {
            // check if one of the assigned users is still logged in
            List<LocalUser> users = userAdminFacade.getUserGroupUsers(groupName);
            // Any member with an active session blocks the deletion; members who are not logged on
            // do not block it.
            for(LocalUser user : users) {
                if(authorizationController.isLoggedOn(user.getName())) {
                    throw new SpaValidationException("Group has logged in users", EAMError.USERGROUP_CONTAINS_USERS);
                }
            }

            userAdminFacade.deleteUserGroup(groupName);

        } catch (ValidationException e) {
            // convert into spa exception
            throw new SpaValidationException("Cannot delete usergroup: " + groupName, e.getError(), e);
        }

    }

    @Override
    public void changePassword(String loginName, String password) throws SpaValidationException {
        // No role check is made here. The user is fetched by name first, then the new password
        // must pass PasswordChecker, which rejects null and empty values, unlike saveUser.
        try {
            LocalUser user = userAdminFacade.getUserByName(loginName);
            if(!PasswordChecker.check(password)) {
                throw new ValidationException(EAMError.INVALID_PASSWORD, new Serializable[0]);
            }

            userAdminFacade.updateUser(user, password);
        } catch (ValidationException e) {
            // convert into spa exception
            throw new SpaValidationException("Cannot change password for: " + loginName, e.getError(), e);
        }
    }
}
