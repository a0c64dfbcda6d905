/*
 * Contract for reading and changing the single-page application's configuration. It covers
 * additional recipients per message type, home account settings, global mail defaults, default
 * sender info and per-user notifications, and it also extends IContextProvider.
 */
package nl.raldarel.bics2.applic.spa.config;

import java.util.List;

import nl.raldarel.bics2.api.model.AdditionalRecipient;
import nl.raldarel.bics2.api.model.HomeAccount;
import nl.raldarel.bics2.api.model.Notification;
import nl.raldarel.bics2.applic.spa.config.local.SpaNonTechnicalLocalConfig;
import nl.raldarel.bics2.applic.spa.rest.convert.SenderInfo;
import nl.raldarel.bics2.common.access.comm.GlobalMessageConfig;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.web.IContextProvider;

public interface ISpaConfigController extends IContextProvider {

    List<AdditionalRecipient> getRecipients();

    /**
     * Sets the recipients config. Recipients are stored per message type (ERINOT and PAXLST).
     *
     * @param recipients a list of {@link AdditionalRecipient}
     */
    void setRecipients(List<AdditionalRecipient> recipients);

    SpaNonTechnicalLocalConfig getNonTechnicalLocalConfig();

    void setHomeAccountConfig(HomeAccount config);

    void saveHomeAccountConfig(HomeAccountConfig homeAccountConfig);

    void createDemoWebserviceHomeAccount();

    HomeAccountConfig getHomeAccountConfig();

    GlobalMessageConfig getGlobalMessageConfig();

    /**
     * Builds sender info for a reporting ID, which implementations can use as the default when
     * mapping a home account.
     */
    SenderInfo createDefaultSenderInfo(String reportingId);

    List<Notification> getNotificationsForUser(String userName, ELanguage language);

    /**
     * The user name lets dismissals be recorded per user, so one user's dismissals do not change
     * another user's view.
     */
    void dismissNotifications(List<Notification> notificationsToDismiss, String userName);

}
