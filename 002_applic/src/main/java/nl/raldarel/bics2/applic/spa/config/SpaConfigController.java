/*
 * Bridges the single-page application's settings API and stored configuration, converting
 * additional e-mail recipients, home account settings, global mail defaults and user notifications
 * between API models and config objects read and saved through the config data service. Writes to
 * recipients and home account settings first call the authorization controller's role check.
 * Recipient conditions are validated while being converted to stored form, so a malformed ISRS
 * part aborts the save with an exception. Changing the sender ID of an existing home account also
 * removes the current authentication key pair.
 */
package nl.raldarel.bics2.applic.spa.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import nl.raldarel.bics2.api.model.AdditionalRecipient;
import nl.raldarel.bics2.api.model.ELocationType;
import nl.raldarel.bics2.api.model.EMessageType;
import nl.raldarel.bics2.api.model.HomeAccount;
import nl.raldarel.bics2.api.model.Notification;
import nl.raldarel.bics2.api.model.RecipientCondition;
import nl.raldarel.bics2.applic.spa.authorization.ISpaAuthorizationController;
import nl.raldarel.bics2.applic.spa.config.local.SpaNonTechnicalLocalConfig;
import nl.raldarel.bics2.applic.spa.rest.convert.HomeAccountMapper;
import nl.raldarel.bics2.applic.spa.rest.convert.SenderInfo;
import nl.raldarel.bics2.common.access.comm.GlobalMessageConfig;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.comm.LocalRecipientCondition;
import nl.raldarel.bics2.common.access.comm.LocalRecipientsConfig;
import nl.raldarel.bics2.common.access.comm.LocalRecipientsConfigEntry;
import nl.raldarel.bics2.common.access.config.IConfigDataService;
import nl.raldarel.bics2.common.access.config.INotificationService;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.util.Strings;
import nl.raldarel.bics2.common.web.i18n.I18nMessage;
import nl.technolution.core.Log;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public final class SpaConfigController implements ISpaConfigController {

    private static final Logger LOG = Log.getLogger();

    private final IConfigDataService configDataService;
    private final INotificationService notificationService;
    /**
     * Created here rather than injected; it is used only to turn the global message config into
     * e-mail account defaults.
     */
    private final LocalConfigToSpa localConfigToSpa;
    private final ISpaAuthorizationController authorizationController;
    /**
     * Used only by setHomeAccountConfig, to look up and remove the current key pair when the
     * sender ID changes.
     */
    private final ILocalAuthKeyConfigFacade localAuthKeyConfigFacade;

    public SpaConfigController(IConfigDataService configDataService, INotificationService notificationService,
            ISpaAuthorizationController authorizationController, ILocalAuthKeyConfigFacade localAuthKeyConfigFacade) {
        this.configDataService = configDataService;
        this.notificationService = notificationService;
        this.localConfigToSpa = new LocalConfigToSpa();
        this.authorizationController = authorizationController;
        this.localAuthKeyConfigFacade = localAuthKeyConfigFacade;
    }

    @Override
    public List<AdditionalRecipient> getRecipients() {
        final LocalRecipientsConfig recipientsConfig = configDataService.getLocalConfig(LocalRecipientsConfig.class);

        final List<AdditionalRecipient> additionalRecipients = new ArrayList<>();
        additionalRecipients.addAll(toAdditionalRecipient(recipientsConfig, EMessageType.ERINOT));
        additionalRecipients.addAll(toAdditionalRecipient(recipientsConfig, EMessageType.PAXLST));
        return additionalRecipients;
    }

    /**
     * Builds API recipients for one message type. Each stored entry keeps its e-mail address and
     * condition description, gets the given type, and has its conditions converted one by one, so
     * an entry without conditions yields an empty condition list.
     */
    private static List<AdditionalRecipient> toAdditionalRecipient(LocalRecipientsConfig recipientsConfig,
            EMessageType messageType) {
        final List<AdditionalRecipient> additionalRecipients = new ArrayList<>();

        // The API enum is mapped to the entity enum by its value string before the lookup.
        final List<LocalRecipientsConfigEntry> addresses = recipientsConfig.findRecipients(toEMessageTypeEntity(messageType));
        for (LocalRecipientsConfigEntry address : addresses) {
            final AdditionalRecipient additionalRecipient = new AdditionalRecipient().address(address.getEmailAddress()).type(messageType);
            additionalRecipient.setConditionDescription(address.getConditionDescription());
            additionalRecipient.setConditions(address.getConditions().stream().map(SpaConfigController::toRecipientCondition).collect(Collectors.toList()));
            additionalRecipients.add(additionalRecipient);
        }
        return additionalRecipients;
    }

    private static RecipientCondition toRecipientCondition(LocalRecipientCondition condition) {
        return new RecipientCondition().locationType(fromELocationType(condition.getLocationType())).isrsPart(condition.getIsrsPart());
    }

    /**
     * Maps by name: the local enum's toString is handed to the API enum's fromValue, so the two
     * enums must share spellings.
     */
    private static ELocationType fromELocationType(nl.raldarel.bics2.common.access.comm.ELocationType locationType) {
        return ELocationType.fromValue(locationType.toString());
    }

    /**
     * Enum.valueOf throws IllegalArgumentException if the API value has no entity constant with
     * the same name.
     */
    private static nl.raldarel.bics2.common.entity.message.EMessageType toEMessageTypeEntity(EMessageType messageType) {
        return nl.raldarel.bics2.common.entity.message.EMessageType.valueOf(messageType.getValue());
    }

    /**
     * Reverse of fromELocationType, by constant name through valueOf; a name with no local
     * counterpart throws IllegalArgumentException.
     */
    private static nl.raldarel.bics2.common.access.comm.ELocationType toELocationType(ELocationType locationType) {
        return nl.raldarel.bics2.common.access.comm.ELocationType.valueOf(locationType.toString());
    }

    /**
     * Picks the recipients of one message type and converts them to stored entries. Each condition
     * passes through createLocalRecipientCondition, whose validation exceptions propagate to the
     * caller.
     */
    private static List<LocalRecipientsConfigEntry> getAddresses(List<AdditionalRecipient> additionalRecipients, EMessageType messageType) {
        final List<LocalRecipientsConfigEntry> addresses = new ArrayList<>();
        for (AdditionalRecipient additionalRecipient : additionalRecipients) {
            if (additionalRecipient.getType() == messageType) {
                final LocalRecipientsConfigEntry entry = new LocalRecipientsConfigEntry();
                entry.setEmailAddress(additionalRecipient.getAddress());
                entry.setConditionDescription(additionalRecipient.getConditionDescription());
                entry.setConditions(additionalRecipient.getConditions().stream()
                        .map(c -> createLocalRecipientCondition(toELocationType(c.getLocationType()), c.getIsrsPart())).collect(Collectors.toList()));
                addresses.add(entry);
            }
        }
        return addresses;
    }

    @Override
    public void setRecipients(List<AdditionalRecipient> recipients) {
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_SYSTEM_SETTINGS);
        final LocalRecipientsConfig recipientsConfig = configDataService.getLocalConfig(LocalRecipientsConfig.class);

        recipientsConfig.setRecipients(nl.raldarel.bics2.common.entity.message.EMessageType.ERINOT,
                getAddresses(recipients, EMessageType.ERINOT));
        recipientsConfig.setRecipients(nl.raldarel.bics2.common.entity.message.EMessageType.PAXLST,
                getAddresses(recipients, EMessageType.PAXLST));

        // Reached only when every condition passed validation; an exception thrown in getAddresses
        // leaves the stored config unsaved.
        configDataService.saveLocalConfig(recipientsConfig);
    }

    @Override
    public SpaNonTechnicalLocalConfig getNonTechnicalLocalConfig() {
        final SpaNonTechnicalLocalConfig spaConfig = new SpaNonTechnicalLocalConfig();
        spaConfig.setEmailAccountDefaults(localConfigToSpa.fromGlobalmessageConfig(configDataService.getGlobalConfig(GlobalMessageConfig.class)));
        return spaConfig;
    }

    @Override
    public void setHomeAccountConfig(HomeAccount config) {
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_SYSTEM_SETTINGS);
        // The old config is read before saving so it can supply the ERINOT forwarding flag and the
        // previous sender ID for comparison.
        HomeAccountConfig currentConfig = configDataService.getLocalConfig(HomeAccountConfig.class);
        // Default sender info is built from the reporting ID of the submitted webservice account
        // and handed to the mapper.
        SenderInfo defaultSenderInfo = createDefaultSenderInfo(config.getWebserviceAccount().getReportingId());
        HomeAccountConfig mapped = HomeAccountMapper.fromSpa(config, defaultSenderInfo);
        // All three null checks matter: on a first save there is no current config or sender
        // config, and the flag then stays as the mapper set it.
        if (currentConfig != null && currentConfig.getSenderConfig() != null && mapped.getSenderConfig() != null) {
            // Keep the existing ERINOT forwarding setting
            mapped.getSenderConfig().setAllowForwardErinot(currentConfig.getSenderConfig().isAllowForwardErinot());
        }
        configDataService.saveLocalConfig(mapped);
        // Runs after the save. A first-time config never gets here, and because Objects.equals is
        // used, a null ID compared with a non-null one counts as a change.
        if (currentConfig != null && currentConfig.getSenderConfig() != null
                && !Objects.equals(mapped.getSenderConfig().getSenderId(), currentConfig.getSenderConfig().getSenderId())) {
            // The key pair is removed only when one exists, with a translatable reason that tells
            // the user to log in again.
            if (localAuthKeyConfigFacade.getLocalAuthKeyConfig().getCurrentKeyPair() != null) {
                LOG.info("New sender ID does not match old sender ID: new={} old={}", mapped.getSenderConfig().getSenderId(),
                        currentConfig.getSenderConfig().getSenderId());
                localAuthKeyConfigFacade.removeCurrentKeyPair(
                        I18nMessage.builder()
                                .message("The Reporting identification has been modified, making your authentication invalid. Log in to re-authenticate.")
                                .messageKey("HermesAuth.Removal.Reason.ModifiedReportingId").build());
            }
        }
    }

    @Override
    public void saveHomeAccountConfig(HomeAccountConfig homeAccountConfig) {
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_SYSTEM_SETTINGS);
        configDataService.saveLocalConfig(homeAccountConfig);
    }

    @Override
    public void createDemoWebserviceHomeAccount() {
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_LOCAL_REFERENCE_DATA);
        authorizationController.assertUserHasRole(EAuthorization.AR_MAINTAIN_SYSTEM_SETTINGS);
        configDataService.saveLocalConfig(HomeAccountMapper.createDemoHomeAccount());
    }

    @Override
    public HomeAccountConfig getHomeAccountConfig() {
        return configDataService.getLocalConfig(HomeAccountConfig.class);
    }

    @Override
    public GlobalMessageConfig getGlobalMessageConfig() {
        return configDataService.getGlobalConfig(GlobalMessageConfig.class);
    }

    @Override
    public SenderInfo createDefaultSenderInfo(String reportingId) {
        GlobalMessageConfig config = this.getGlobalMessageConfig();
        return new SenderInfo(config.getDefaultSoapEmail(), reportingId, reportingId);
    }

    @Override
    public List<Notification> getNotificationsForUser(String userName, ELanguage language) {
        return notificationService.getValidNotifications(language).stream()
                .map(notification -> toSpaNotification(notification, notificationService.isDismissed(notification, userName))).collect(Collectors.toList());
    }

    @Override
    public void dismissNotifications(List<Notification> notificationsToDismiss, String userName) {
        for (final Notification notification : notificationsToDismiss) {
            LOG.info("Dismissing notification {}", notification.getMessage());
            notificationService.dismissNotification(notification.getId(), userName);
        }
    }

    /**
     * Copies the entity fields to the API model; the primary key becomes the ID that
     * dismissNotifications later passes back, and the update time becomes epoch milliseconds.
     */
    private static Notification toSpaNotification(final nl.raldarel.bics2.common.entity.config.Notification notification, final boolean isDismissed) {
        final Notification spaNotification = new Notification();
        spaNotification.setId(notification.getPrimaryKey());
        spaNotification.setMessage(notification.getMessage());
        spaNotification.setLink(notification.getLink());
        spaNotification.setDismissable(notification.isDismissable());
        spaNotification.setUpdateTime(notification.getUpdateTime().toInstant().toEpochMilli());
        spaNotification.setIsDismissed(isDismissed);
        return spaNotification;
    }

    /**
     * Validates one condition before building it: a blank ISRS part, an ISRS part failing the
     * length or character rules, or a null location type each throw IllegalArgumentException.
     */
    private static LocalRecipientCondition createLocalRecipientCondition(nl.raldarel.bics2.common.access.comm.ELocationType locationType, String isrsPart) {

        // Protect against obviously faulty conditions
        if (Strings.isNullOrBlank(isrsPart)) {
            throw new IllegalArgumentException("null argument for isrsPart for condition is not allowed");
        }

        // Length is checked first so the character checks can safely take substrings
        if (!validateCharactersIsrsPart(isrsPart) || !validateLengthIsrsPart(isrsPart)) {
            throw new IllegalArgumentException("The given IsrsPart is invalid: " + isrsPart);
        }

        // Checked after the ISRS part, so a condition with both faults reports the ISRS problem.
        if (locationType == null) {
            throw new IllegalArgumentException("null argument for locationType for condition is not allowed");
        }
        final LocalRecipientCondition condition = new LocalRecipientCondition();
        condition.setLocationType(locationType);
        condition.setIsrsPart(isrsPart);
        return condition;
    }

    /**
     * Accepts only lengths 2, 5, 10, 15 or 20; for example, a 7-character part returns false.
     */
    private static boolean validateCharactersIsrsPart(String isrsPart) {
        return (isrsPart.length() == 2) ? true
                : (isrsPart.length() == 5) ? true : (isrsPart.length() == 10) ? true : (isrsPart.length() == 15) ? true : (isrsPart.length() == 20) ? true : false;
    }

    /**
     * Position rules, with examples: AB123 fails at characters 3 to 5 while ABCDE passes, in a 10-
     * or 15-character part characters 6 onward need only be alphanumeric, and a 20-character part
     * must end in five digits.
     */
    private static boolean validateLengthIsrsPart(String isrsPart) {

        // Only alphanumeric characters are permitted
        if (!StringUtils.isAlphanumeric(isrsPart)) {
            return false;
        }

        // First 2 characters should be alphabetic
        if (!StringUtils.isAlpha(isrsPart.substring(0, 2))) {
            return false;
        }

        // In case of the 3rd to 5th characters, only alphabetic is permitted
        if (isrsPart.length() > 2 && !StringUtils.isAlpha(isrsPart.substring(2, 5))) {
            return false;
        }

        // In case of the 16th to 20th characters, only numeric is permitted
        return (isrsPart.length() > 15 && !StringUtils.isNumeric(isrsPart.substring(15, 20))) ? false : true;
    }

}
