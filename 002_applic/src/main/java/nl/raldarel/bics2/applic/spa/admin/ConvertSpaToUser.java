/*
 * Turns SPA-side User and Group models into entities. A null id yields a fresh LocalUser or
 * UserGroup; any other id loads the existing entity through the facade and overwrites its fields,
 * so the caller gets an object ready to create or update. A group's authorizations are replaced
 * wholesale, mapping each SPA EAuthorization to the entity enum one at a time.
 */
package nl.raldarel.bics2.applic.spa.admin;

import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.model.Group;
import nl.raldarel.bics2.api.model.User;
import nl.raldarel.bics2.applic.persistence.facade.IUserAdminFacade;
import nl.raldarel.bics2.common.entity.LocalUser;
import nl.raldarel.bics2.common.entity.UserGroup;
import nl.raldarel.bics2.common.entity.config.EAuthorization;

public final class ConvertSpaToUser {

    private final IUserAdminFacade userAdminFacade;

    public ConvertSpaToUser(IUserAdminFacade userAdminFacade) {
        this.userAdminFacade = userAdminFacade;
    }

    public LocalUser fromSpaUser(User spaUser) {
        Integer userId = spaUser.getId();
        LocalUser localUser;

        if(userId == null) {
            // new localUser (id will be assigned)
            localUser = new LocalUser(spaUser.getUsername());
        } else {
            // merge
            localUser = userAdminFacade.findUserById(userId);
            // Guava's checkNotNull throws NullPointerException with this message when the id names
            // no stored user, e.g. an id of 42 whose user has been deleted.
            Preconditions.checkNotNull(localUser, "User with id: " + userId + " does not exist!");
        }
        // The name is set on both branches, so for an existing user this renames it to whatever
        // the SPA sent.
        localUser.setName(spaUser.getUsername());
        return localUser;
    }

    public UserGroup fromSpaGroup(Group spaGroup) {
        Integer groupId = spaGroup.getId();
        UserGroup userGroup;
        if(groupId == null) {
            // new userGroup (id will be assigned)
            userGroup = new UserGroup(spaGroup.getName());
        } else {
            // merge
            userGroup = userAdminFacade.findUserGroupById(groupId);
            Preconditions.checkNotNull(userGroup, "user group with id : " + groupId + " does not exist!");
        }

        userGroup.setName(spaGroup.getName());
        // Clearing before adding makes the SPA selection the complete set: an authorization left
        // unchecked in the SPA is dropped rather than kept alongside the new ones.
        userGroup.clearAuthorizations();
        userGroup.addAuthorizations(fromSpaAuthorizations(spaGroup.getSelectedAuthorizations()));

        return userGroup;
    }

    private Collection<EAuthorization> fromSpaAuthorizations(List<nl.raldarel.bics2.api.model.EAuthorization> spaAuthorizations) {
        return spaAuthorizations
                .stream()
                .map(this::fromSpaAuthorization)
                .collect(Collectors.toList());
    }

    private EAuthorization fromSpaAuthorization(nl.raldarel.bics2.api.model.EAuthorization spaAuthorization) {
        // Each SPA value maps to the entity constant with the AR_ prefix. A constant added to the
        // SPA enum without a case here ends in the IllegalArgumentException.
        switch (spaAuthorization) {
            case MAINTAIN_USERS:
                return EAuthorization.AR_MAINTAIN_USERS;
            case MAINTAIN_SYSTEM_SETTINGS:
                return EAuthorization.AR_MAINTAIN_SYSTEM_SETTINGS;
            case MAINTAIN_LOCAL_REFERENCE_DATA:
                return EAuthorization.AR_MAINTAIN_LOCAL_REFERENCE_DATA;
            case MAINTAIN_VOYAGE:
                return EAuthorization.AR_MAINTAIN_VOYAGE;
            case MAINTAIN_PASSENGER_LIST:
                return EAuthorization.AR_MAINTAIN_PASSENGER_LIST;
            case MAINTAIN_RETRIEVE_UPDATE:
                return EAuthorization.AR_MAINTAIN_RETRIEVE_UPDATE;
            case SEND_ERINOT:
                return EAuthorization.AR_SEND_ERINOT;
            case SEND_PAXLST:
                return EAuthorization.AR_SEND_PAXLST;
            case USE_SERVICES:
                return EAuthorization.AR_USE_SERVICES;
            default:
                throw new IllegalArgumentException("Unknown authorization: " + spaAuthorization);
        }
    }

    /**
     * Each group is resolved independently, so one unknown id aborts the whole list through the
     * check in fromSpaGroup.
     */
    public List<UserGroup> fromSpaGroupList(List<Group> spaGroups) {
        return spaGroups.stream().map(this::fromSpaGroup).collect(Collectors.toList());
    }
}
