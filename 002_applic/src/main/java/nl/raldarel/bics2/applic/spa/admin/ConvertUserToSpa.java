/*
 * Builds SPA-side User and Group models from stored entities, the reverse of ConvertSpaToUser. A
 * user's groups are not read from the entity; fromUser asks the facade for them by user name, then
 * converts each group with its authorizations mapped to the SPA enum. The group and authorization
 * conversions are static because they need no facade, so the controller calls them directly.
 */
package nl.raldarel.bics2.applic.spa.admin;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.model.Group;
import nl.raldarel.bics2.api.model.User;
import nl.raldarel.bics2.applic.persistence.facade.IUserAdminFacade;
import nl.raldarel.bics2.common.entity.LocalUser;
import nl.raldarel.bics2.common.entity.UserGroup;
import nl.raldarel.bics2.common.entity.config.EAuthorization;

public final class ConvertUserToSpa {

    private final IUserAdminFacade userAdminFacade;

    public ConvertUserToSpa(IUserAdminFacade userAdminFacade) {
        this.userAdminFacade = userAdminFacade;
    }

    public User fromUser(LocalUser user) {
        // There is one facade lookup per user, so fromUserList issues as many group queries as
        // there are users.
        List<Group> userGroups = fromUserGroupList(userAdminFacade.getUserUserGroups(user.getName()));
        // The entity primary key becomes the SPA id, which ConvertSpaToUser later uses to tell an
        // update (non-null) from a create (null).
        return new User()
                .id(user.getPrimaryKey())
                .username(user.getName())
                .selectedGroups(userGroups);
    }

    public static List<Group> fromUserGroupList(List<UserGroup> userGroups) {
        return userGroups.stream().map(ConvertUserToSpa::fromUserGroup).collect(Collectors.toList());
    }

    public static Group fromUserGroup(UserGroup userGroup) {
        return new Group()
                .id(userGroup.getPrimaryKey())
                .name(userGroup.getName())
                .selectedAuthorizations(fromEntityAuthorizations(userGroup.getAuthorizations()));
    }

    /**
     * The list is built from a Set, so it holds no duplicates and its order follows the set's
     * iteration order.
     */
    public static List<nl.raldarel.bics2.api.model.EAuthorization> fromEntityAuthorizations(Set<EAuthorization> authorizations) {
        return authorizations.stream().map(ConvertUserToSpa::fromEntityAuthorization).collect(Collectors.toList());
    }

    private static nl.raldarel.bics2.api.model.EAuthorization fromEntityAuthorization(EAuthorization authorization) {
        // Mirrors the mapping in ConvertSpaToUser by stripping the AR_ prefix; an entity constant
        // with no case here reaches the IllegalArgumentException.
        switch(authorization) {

            case AR_MAINTAIN_USERS:                 return nl.raldarel.bics2.api.model.EAuthorization.MAINTAIN_USERS;
            case AR_MAINTAIN_SYSTEM_SETTINGS:       return nl.raldarel.bics2.api.model.EAuthorization.MAINTAIN_SYSTEM_SETTINGS;
            case AR_MAINTAIN_LOCAL_REFERENCE_DATA:  return nl.raldarel.bics2.api.model.EAuthorization.MAINTAIN_LOCAL_REFERENCE_DATA;
            case AR_MAINTAIN_VOYAGE:                return nl.raldarel.bics2.api.model.EAuthorization.MAINTAIN_VOYAGE;
            case AR_MAINTAIN_PASSENGER_LIST:        return nl.raldarel.bics2.api.model.EAuthorization.MAINTAIN_PASSENGER_LIST;
            case AR_MAINTAIN_RETRIEVE_UPDATE:       return nl.raldarel.bics2.api.model.EAuthorization.MAINTAIN_RETRIEVE_UPDATE;
            case AR_SEND_ERINOT:                    return nl.raldarel.bics2.api.model.EAuthorization.SEND_ERINOT;
            case AR_SEND_PAXLST:                    return nl.raldarel.bics2.api.model.EAuthorization.SEND_PAXLST;
            case AR_USE_SERVICES:                   return nl.raldarel.bics2.api.model.EAuthorization.USE_SERVICES;

            default:
                throw new IllegalArgumentException("Unknown authorization: " + authorization);
        }
    }

    public List<User> fromUserList(List<LocalUser> users) {
        return users.stream().map(this::fromUser).collect(Collectors.toList());
    }
}
