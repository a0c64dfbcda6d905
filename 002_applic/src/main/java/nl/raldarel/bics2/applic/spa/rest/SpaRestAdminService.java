/*
 * Exposes user and group administration over REST as thin wrappers around the SPA user admin
 * controller. Read endpoints return the controller's list in a 200 response. Save and delete
 * endpoints forward the object or name and answer 200 with an empty body. These methods never
 * build an error response themselves, so a failure reaches the client only as an exception from
 * the controller.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.ws.rs.core.Response;

import java.util.List;

import nl.raldarel.bics2.api.AdminApiService;
import nl.raldarel.bics2.api.model.EAuthorization;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.Group;
import nl.raldarel.bics2.api.model.User;
import nl.raldarel.bics2.applic.spa.admin.ISpaUserAdminController;

public final class SpaRestAdminService extends AdminApiService {
    private final ISpaUserAdminController userAdminController;

    public SpaRestAdminService(ISpaUserAdminController userAdminController) {
        this.userAdminController = userAdminController;
    }

    @Override
    public Response getUsers(ELanguage language, Context context) {
        final List<User> users = userAdminController.getUsers();
        return Response.ok(users).build();
    }

    @Override
    public Response saveUser(User spaUser, Context context) {
        // Nothing from the save is returned, so a client that needs the stored result must reload
        // the list through getUsers.
        userAdminController.saveUser(spaUser);
        return Response.ok().build();
    }

    @Override
    public Response deleteUser(String username, Context context) {
        userAdminController.deleteUser(username);
        return Response.ok().build();
    }

    @Override
    public Response getAuthorizations(Context context) {
        final List<EAuthorization> authorizations = userAdminController.getAllAuthorizations();
        return Response.ok(authorizations).build();
    }

    @Override
    public Response getGroups(Context context) {
        final List<Group> groups = userAdminController.getGroups();
        return Response.ok(groups).build();
    }

    @Override
    public Response saveGroup(Group spaGroup, Context context) {
        userAdminController.saveGroup(spaGroup);
        return Response.ok().build();
    }

    @Override
    public Response deleteGroup(String groupName, Context context) {
        userAdminController.deleteGroup(groupName);
        return Response.ok().build();
    }
}
