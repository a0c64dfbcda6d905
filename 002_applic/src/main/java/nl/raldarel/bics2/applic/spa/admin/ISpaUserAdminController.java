/*
 * Contract that the SPA admin endpoints call to list, save and delete users and user groups, list
 * the available authorizations and change a password. Validation failures surface as the unchecked
 * SpaValidationException, and the contract also acts as an IContextProvider.
 */
package nl.raldarel.bics2.applic.spa.admin;

import java.util.List;

import nl.raldarel.bics2.api.model.EAuthorization;
import nl.raldarel.bics2.api.model.Group;
import nl.raldarel.bics2.api.model.User;
import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.raldarel.bics2.common.entity.LocalUser;
import nl.raldarel.bics2.common.web.IContextProvider;

public interface ISpaUserAdminController extends IContextProvider {

    List<User> getUsers();
    LocalUser saveUser(User spaUser) throws SpaValidationException;
    void deleteUser(String username) throws SpaValidationException;

    // User groups
    List<EAuthorization> getAllAuthorizations();
    List<Group> getGroups();
    Group saveGroup(Group spaGroup) throws SpaValidationException;
    void deleteGroup(String groupName) throws SpaValidationException;

    void changePassword(String loginName, String password) throws SpaValidationException;
}
