package nl.raldarel.bics2.applic.soapservice;

import jakarta.jws.WebMethod;
import jakarta.jws.WebParam;
import jakarta.jws.WebResult;
import jakarta.jws.WebService;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

import java.util.List;

import nl.raldarel.bics2.common.entity.ELanguage;

@WebService(
        name = AMSoapDefinitions.WEB_NAME,
        targetNamespace = AMSoapDefinitions.TARGETNAMESPACE)
public interface IAMSoapService {
    /**
     * Create a new BICS XML file.
     *
     * @param fileSetup
     *            File setup to create for this file.
     * @param dataFormat
     *            Format in the fileData is encoded.
     * @param fileData
     *            Contents of the file.
     * @param filename
     *            Internal filename of the uploaded file.
     * @param ccEmailAddresses
     *            Extra email addresses to use when sending messages, separated by comma.
     * @param fileSelections
     *            Which sections of the file data uploaded.
     * @return File id of the created file
     * @throws AMServiceException
     *             if the file creation failed
     */
    @WebMethod
    @WebResult(name = "fileResult")
    String createFile(
            @WebParam(name = "fileSetup") @XmlElement(required = true) EAMFileSetup fileSetup,
            @WebParam(name = "dataFormat") @XmlElement(required = true) EAMFileFormat dataFormat,
            @WebParam(name = "fileData") @XmlElement(required = true) String fileData,
            @WebParam(name = "fileName") @XmlElement(required = true) String filename,
            @WebParam(name = "ccEmailAddresses") String ccEmailAddresses,
            @WebParam(name = "fileSelections") EAMFileSelection[] fileSelections) throws AMServiceException;

    /**
     * Update an existing BICS XML file.
     *
     * @param fileId
     *            Unique ID of the file that should be updated.
     * @param dataFormat
     *            Format in the fileData is encoded.
     * @param fileData
     *            Contents of the file.
     * @param ccEmailAddresses
     *            Extra email addresses to use when sending messages, separated by comma.
     * @param fileSelections
     *            Which sections of the file to update.
     * @return File id of the updated file
     * @throws AMServiceException
     *             if the file update failed
     */
    @WebMethod
    @WebResult(name = "fileResult")
    String updateFile(
            @WebParam(name = "fileId") @XmlElement(required = true) int fileId,
            @WebParam(name = "dataFormat") @XmlElement(required = true) EAMFileFormat dataFormat,
            @WebParam(name = "fileData") @XmlElement(required = true) String fileData,
            @WebParam(name = "ccEmailAddresses") String ccEmailAddresses,
            @WebParam(name = "fileSelections") EAMFileSelection[] fileSelections) throws AMServiceException;

    /**
     * Retrieve the sections from a file.
     *
     * @param fileId
     *            Unique file id of the file that should be retrieved.
     * @param dataFormat
     *            Format in the fileData is encoded.
     * @param fileSelections
     *            All sections to retrieve from the file.
     *
     * @return Contents of the file.
     * @throws AMServiceException
     *             if the file retrieve failed
     */
    @WebMethod
    @WebResult(name = "fileData")
    String retrieveFile(
            @WebParam(name = "fileId") @XmlElement(required = true) int fileId,
            @WebParam(name = "dataFormat") @XmlElement(required = true) EAMFileFormat dataFormat,
            @WebParam(name = "fileSelections") EAMFileSelection... fileSelections)
            throws AMServiceException;

    /**
     * Delete file with given id.
     *
     * @param fileId
     *            unique id of the file that will be deleted.
     * @throws AMServiceException
     *             if the file removal failed
     */
    @WebMethod
    void deleteFile(@WebParam(name = "fileId") @XmlElement(required = true) int fileId)
            throws AMServiceException;

    /**
     * Archive file with the given id.
     *
     * @param fileId
     *            unique id of file that will be archived.
     * @throws AMServiceException
     *             if the archiving failed
     */
    @WebMethod
    void archiveFile(
            @WebParam(name = "fileId") @XmlElement(required = true) int fileId)
            throws AMServiceException;

    /**
     * Validate all messages of a certain type in the file.
     *
     * @param fileId
     *            File Id that need to be validated.
     * @param messageType
     *            Type of the message that should be validated.
     * @return Array with validation errors (empty if no errors found)
     * @throws AMServiceException
     *             if the messages can not be validated
     */
    @WebMethod
    @WebResult(name = "validationErrors")
    AMValidationError[] validateFileMessages(
            @WebParam(name = "fileId") @XmlElement(required = true) int fileId,
            @WebParam(name = "messageType") @XmlElement(required = true) EAMMessageType messageType)
            throws AMServiceException;

    /**
     * Dispatch messages of a certain type for the file. An optional function code can be given with the send
     * functions
     *
     * @param fileId
     *            File Id that needs to be validated.
     * @param messageType
     *            Type of the message that should be send.
     * @param messageFunctionCode
     *            The function of the message
     * @return The ids of the messages that are dispatched.
     * @throws AMServiceException
     *             if the messages can not be dispatched
     * @deprecated Use {@link #reportMessage(int, EAMMessageType, EAMMessageFunctionCode, AMAdditionalMessageInfo)}
     *             instead
     */
    @Deprecated(forRemoval = true)
    @WebMethod
    @WebResult(name = "messageIds")
    String[] dispatchFileMessages(
            @WebParam(name = "fileId") @XmlElement(required = true) int fileId,
            @WebParam(name = "messageType") @XmlElement(required = true) EAMMessageType messageType,
            @WebParam(name = "messageFunctionCode") @XmlElement EAMMessageFunctionCode messageFunctionCode)
            throws AMServiceException;

    /**
     * Report messages from a file.
     *
     * @param fileId
     *            Unique id of the file that should report any message(s).
     * @param messageType
     *            The type of message to report.
     * @param messageFunctionCode
     *            The function of the message(s).
     * @param additionalMessageInfo
     *            Additional info used for the dispatch
     * @return Message ID(s) of the dispatched message(s).
     * @throws AMServiceException
     *             if the messages can not be dispatched
     */
    @WebMethod
    @WebResult(name = "messageIds")
    String reportMessage(
            @WebParam(name = "fileId") @XmlElement(required = true) int fileId,
            @WebParam(name = "messageType") @XmlElement(required = true) EAMMessageType messageType,
            @WebParam(name = "messageFunctionCode") @XmlElement EAMMessageFunctionCode messageFunctionCode,
            @WebParam(name = "additionalMessageInfo") @XmlElement AMAdditionalMessageInfo additionalMessageInfo)
            throws AMServiceException;

    /**
     * Perform a user action on the referenced file.
     *
     * The user actions can be one of the following:
     * <ul>
     * <li>manually confirmed</li>
     * <li>manually rejected</li>
     * </ul>
     *
     * @param fileId
     *            Unique id of the file that should perform the user action.
     * @param userActionCode
     *            action to take
     * @param messageType
     *            Unique messagetype
     * @throws AMServiceException
     *             if the user action can not be performed
     */
    @WebMethod
    void performFileAction(
            @WebParam(name = "fileId") @XmlElement(required = true) int fileId,
            @WebParam(name = "actionCode") @XmlElement(required = true) EAMUserActionCode userActionCode,
            @WebParam(name = "messageType") @XmlElement(required = true) EAMMessageType messageType)
            throws AMServiceException;

    /**
     * Gets the message status for the file.
     *
     * This method will return the message status for the file.
     *
     * @param messageId
     *            Unique id of the message.
     * @return Status of the messages.
     * @throws AMServiceException
     *             if the messages status can not be found
     * @deprecated Use {@link #getFileMessageStatusV2(String, EAMLanguage)} instead
     */
    @Deprecated(forRemoval = true)
    @WebMethod
    @WebResult(name = "messageStatus")
    EAMMessageStatus getFileMessageStatus(
            @WebParam(name = "messageId") @XmlElement(required = true) String messageId)
            throws AMServiceException;

    /**
     * Successor of getFileMessageStatus. Unlike the old operation, it requires a language next to
     * the message id.
     */
    @WebMethod
    @WebResult(name = "messageStatus")
    AMFileMessageStatus getFileMessageStatusV2(
            @WebParam(name = "messageId") @XmlElement(required = true) String messageId,
            @WebParam(name = "language") @XmlElement(required = true) EAMLanguage language)
            throws AMServiceException;

    /**
     * Retrieve version data of the application software and the reference data.
     *
     * @return container with version data of application and reference data
     * @deprecated Use {@link #getApplicationStatus(EAMLanguage)} instead.
     */
    @Deprecated(forRemoval = true)
    @WebMethod
    @WebResult(name = "getVersionData")
    AMVersionData getVersionData();

    /**
     * Retrieve application status.
     *
     * @return application status containing versions and notifications
     */
    @WebMethod
    @WebResult(name = "getApplicationStatus")
    AMApplicationStatus getApplicationStatus(EAMLanguage language) throws AMServiceException;

    /**
     * Dismiss a notification.
     *
     * @param notificationId
     *            id of the notification to dismiss
     */
    @WebMethod
    @WebResult(name = "dismissNotification")
    void dismissNotification(int notificationId) throws AMServiceException;

    /**
     * Get the path of the latest downloaded installer.
     *
     * @return the path of the latest downloaded installer
     */
    @WebMethod
    @WebResult(name = "getInstallerPath")
    String getInstallerPath();

    /**
     * Start download of the latest installer.
     */
    @WebMethod
    @WebResult(name = "startSoftwareDownload")
    void startSoftwareDownload();

    /**
     * Start the download and update of the reference data.
     */
    @WebMethod
    @WebResult(name = "startReferenceDataUpdate")
    void startReferenceDataUpdate();

    /**
     * Get the communication history for the file.
     *
     * @param fileId file id of the file for which to get the history
     * @param messageType type of messages for which to get the history
     * @param language language in which to send texts
     * @return messages of the communication history
     * @throws AMServiceException when something went wrong
     */
    @WebMethod
    @WebResult(name = "getCommunicationHistory")
    List<AMMessageInfo> getCommunicationHistory(int fileId, EAMMessageType messageType, EAMLanguage language)
            throws AMServiceException;

    // Enum definition for the webservice
    // @formatter:off

    // ___________________________________FILE___________________________________
    @XmlEnum
    @XmlType(name = "FileSetup")
    @Deprecated(forRemoval = true)
    enum EAMFileSetup {
        /** Basic contact information for the voyage agent and the agent. */
        BASIC,
        /** Advanced contact information for the voyage agent. */
        ADVANCED
    }
    /**
     * BICSXML is the only format, and dataFormat is required on every file operation, so clients
     * always send BICSXML.
     */
    @XmlEnum
    @XmlType(name = "FileFormat")
    enum EAMFileFormat {
        /** Default format used by the BICS application. */
        BICSXML
    }
    /**
     * ALL stands for every section and has no entry in EAMFileSelectionMapper. fromExternalArray
     * expands it to all internal selections and ignores the other entries. A new constant here
     * needs a mapper entry, or it maps to null.
     */
    @XmlEnum
    @XmlType(name = "FileSelection")
    enum EAMFileSelection {
        /** Contains voyage information, e.g. master, cargo, etc. */
        ALL,
        /** Contains all cargo related information */
        CARGO,
        /** Contains all passenger and crew related information */
        PERSONS,
    }
    // ___________________________________MESSAGE_________________________________
    @XmlEnum
    @XmlType(name = "MessageType")
    enum EAMMessageType {
        /**
         * The wire values are the constant names. Each constant needs an entry in
         * EAMMessageTypeMapper, or fromExternal returns null for it.
         */
        ERINOT,
        PAXLST
    }
    /**
     * Optional in dispatchFileMessages and reportMessage. Each constant maps through
     * EAMMessageFunctionCodeMapper, and the wire value is the constant name.
     */
    @XmlEnum
    @XmlType(name = "MessageFunctionCode")
    enum EAMMessageFunctionCode {
        END_OF_VOYAGE,
        INTERRUPTION,
        RESTART,
        /**
         * Maps to the internal CANCELLATION type.
         */
        CANCEL,
        /**
         * Maps to the internal NEW type, not to a separate resend type.
         */
        RESEND,
    }
    // ___________________________________MESSAGE_STATUS___________________________
    @XmlEnum
    @XmlType(name = "UserActionCode")
    enum EAMUserActionCode {
        /** Manually confirm a message, irrespective of its status */
        MANUALLY_CONFIRM,
        /** Manually reject a message, irrespective of its status */
        MANUALLY_REJECT;
    }
    /**
     * Public and coarser than the internal status. EAMMessageStatusMapper folds several internal
     * states into one of these: both the waiting-for-reference-update and unreported states become
     * PENDING, and manual confirmations become ANSWERED_OK. Renaming a constant changes the value
     * clients receive.
     */
    @XmlEnum
    @XmlType(name = "MessageStatus")
    public enum EAMMessageStatus {
        /** Message is waiting to be sent. */
        PENDING,
        /** Message has been sent. */
        SENT,
        /** Message has received a positive answer from the customs. */
        ANSWERED_OK,
        /** Message has received a rejected answer from the customs. */
        ANSWERED_REJECT,
        /** Message has failed to send. */
        FAILED;
    }
    @XmlEnum
    @XmlType(name = "PersonUpdate")
    enum EAMPersonUpdate {
        /** All passengers and crew, but not the ship's master or agents. */
        PERSONS,
        /** All crew, but not passengers. */
        CREW,
        /** All passengers, but not crew. */
        PASSENGERS,
        /** All stowaways. Passenger type. */
        STOWAWAYS;
    }

    /**
     * Translatable languages.
     */
    @XmlEnum
    @XmlType(name = "Language")
    public enum EAMLanguage {
        /**
         * The constant names are the wire values. Each constant wraps the ELanguage that
         * TranslationMessageUtil uses to pick the translation file.
         */
        DE(ELanguage.DE),
        EN(ELanguage.EN),
        FR(ELanguage.FR),
        NL(ELanguage.NL);

        private final ELanguage entityLanguage;

        /**
         * Language constructor with language code.
         *
         * @param entityLanguage
         *            for mapping with {@link ELanguage}
         */
        EAMLanguage(ELanguage entityLanguage) {
            this.entityLanguage = entityLanguage;
        }

        /**
         * Get the corresponding {@link ELanguage}
         *
         * @return the corresponding entity language
         */
        public ELanguage getEntityLanguage() {
            // Never null for a declared constant, since every constant passes an ELanguage
            // constant to the constructor.
            return entityLanguage;
        }
    }
    // @formatter:on

}
