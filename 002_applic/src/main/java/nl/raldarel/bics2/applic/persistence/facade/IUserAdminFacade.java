package nl.raldarel.bics2.applic.persistence.facade;

import java.util.List;

import nl.raldarel.bics2.applic.access.IAuthenticationService;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.entity.LocalUser;
import nl.raldarel.bics2.common.entity.UserGroup;
import nl.raldarel.bics2.common.entity.config.EAuthorization;

/**
 * This class defines an authentication service.
 * When the user hasn't been validated before, this could happen by username and password, or by username and token.
 */
public interface IUserAdminFacade extends IAuthenticationService
{
    /**
     * Create user.
     * @param user user to be persisted
     * @param plainPassword plain password of the user
     * @return the created Local User.
     * @throws ValidationException when the user already exists in the database.
     */
    LocalUser createUser(LocalUser user, String plainPassword) throws ValidationException;

    /**
     *
     * @param name user name
     * @return the local user in the data base.
     */
    LocalUser getUserByName(String name);

    /**
     *
     * @param user to be created and persisted
     * @return The local user group entity created.
     * @throws ValidationException when the user group already exists in the database.
     */
    UserGroup createUserGroup(UserGroup user) throws ValidationException;

    /**
     *
     * @param name UserGroup name
     * @return the user group existing with name
     */
    UserGroup getUserGroupByName(String name);

    /**
     * Get all the user groups associated with a user  name.
     * @param userName user name
     * @return a list of all user Groups associated with the user name
     */
    List<UserGroup> getUserUserGroups(String userName);

    /**
     * Replaces the previous UserUserGroups for the given username.
     * @param userName user name
     * @param userGroups list of user groups to be persisted for a given username
     * @throws ValidationException when the user group is not found or association already exists.
     */
    void setUserUserGroups(String userName, List<UserGroup> userGroups) throws ValidationException;

    /**
     *
     * @return a list of all Local Users in database
     */
    List<LocalUser> getAllUsers();

    /**
     *
     * @param name the user name
     */
    void deleteUser(String name);

    /**
     *
     * @return a list of all UserGroups
     */
    List<UserGroup> getAllGroups();

    /**
     * Delete the user group by name.
     * @param name user group name
     * @throws ValidationException when the user group doesn't exists in the data base.
     */
    void deleteUserGroup(String name) throws ValidationException;

    /**
     * Update the User and persist all values.
     * @param user the user to update
     * @param clearPassword the plain password
     * @return the updated user.
     * @throws ValidationException when the user is not found in the database. Or a config error occurred while determining the user group members.
     */
    LocalUser updateUser(LocalUser user, String clearPassword) throws ValidationException;

    /**
     * Find the user by its id.
     * @param userId the user id
     * @return the found user or null
     */
    LocalUser findUserById(int userId);

    /**
     * Finds the user group by its id.
     * @param userGroupId the user group id
     * @return the found user group or null
     */
    UserGroup findUserGroupById(int userGroupId);

    /**
     * Updates the user group, if found.
     * @param userGroup the user group to update
     * @throws ValidationException when the user group is not found in the database or is a system user or a config error occurs.
     */
    void updateUserGroup(UserGroup userGroup) throws ValidationException;

    /**
     * Validates the password.
     * @param user the user to validate
     * @param plainPassword the plain password to validate
     * @return true when the entered password is valid for the user. False otherwise
     * @throws ValidationException the user is a system user
     */
    boolean authenticateUser(LocalUser user, String plainPassword) throws ValidationException;

    /**
     *
     * @return a list of all current Authorization
     */
    List<EAuthorization> getAllAuthorizations();

    /**
     * @return the system defined user.
     */
    LocalUser getSystemUser();

    /**
     *
     * @return a list of local non-system users
     */
    List<LocalUser> getAllNonSystemUsers();

    /**
     * Method will return all user from a group
     * @param name usergroupname where user belongs to
     * @return List of user
     */
    List<LocalUser> getUserGroupUsers(String name);
}
