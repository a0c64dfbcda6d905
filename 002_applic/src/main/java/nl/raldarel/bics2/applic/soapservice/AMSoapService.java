/*
 * Exposes a SOAP service for managing files, which are created or updated from BICS XML, exported
 * back to XML, deleted or archived. It also validates, dispatches and tracks reporting messages
 * and reports version, update and notification state. Most operations first call
 * checkNoMandatoryUpdate, which refuses the work while a non-dismissable software update is
 * pending. Failures are logged and rethrown as AMServiceException carrying the cause's message,
 * except XML import and export errors, which come back as an XML failure result.
 * dispatchFileMessages and reportMessage share dispatchMessage: it converts the types, loads the
 * file, checks the message function against the cargo voyage state, picks the reporting unit, and
 * then either resends through the reporting facade or sends through the message facade.
 */
package nl.raldarel.bics2.applic.soapservice;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import jakarta.annotation.Resource;
import jakarta.inject.Inject;
import jakarta.jws.WebService;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.ws.WebServiceContext;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.raldarel.bics2.api.model.AdditionalMessageInfo;
import nl.raldarel.bics2.api.model.EErrorMessage;
import nl.raldarel.bics2.applic.entity.message.EAMMessageSource;
import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;
import nl.raldarel.bics2.applic.entity.message.EMessageStatus;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXml;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlException;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlFile;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBXErrorCode;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBicsXmlFormat;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXFileExporterFactory;
import nl.raldarel.bics2.applic.io.bicsxml.transform.IBXFileExporter;
import nl.raldarel.bics2.applic.persistence.access.IAMFileDataFacade;
import nl.raldarel.bics2.applic.persistence.access.IAMFileMessageFacade;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.applic.persistence.access.ValidationError;
import nl.raldarel.bics2.applic.persistence.facade.ISpaReportingFacade;
import nl.raldarel.bics2.applic.spa.file.convert.ErrorMessageMapper;
import nl.raldarel.bics2.applic.translation.TranslationReader;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.comm.ILocalAuthKeyConfigFacade;
import nl.raldarel.bics2.common.access.config.INotificationService;
import nl.raldarel.bics2.common.access.revision.ApplicUpdateVersion;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.file.EFileSelection;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;
import nl.raldarel.bics2.common.type.IErrorMessage;
import nl.raldarel.bics2.common.web.AdditionalPath;
import nl.technolution.core.Log;

import org.slf4j.Logger;

@WebService(
        serviceName =  "ApplicationManagerService",
        portName = "ApplicationManagerPort",
        targetNamespace = "urn://bics2/application-manager/v1",
        endpointInterface = "nl.raldarel.bics2.applic.soapservice.IAMSoapService")
@AdditionalPath("/v1")
public class AMSoapService implements IAMSoapService {

  // Operation names:
  static final String DISMISS_NOTIFICATION = "dismiss notification";
  /**
   * Each name is spliced into the refusal text of checkNoMandatoryUpdate, so a blocked create
   * reads "Can not create file. Mandatory BICS update required!".
   */
  static final String GET_FILE_MESSAGE_STATUS = "get file message status";
  static final String DISPATCH_FILE_MESSAGES = "dispatch file messages";
  static final String VALIDATE_FILE_MESSAGES = "validate file messages";
  static final String COMMUNICATION_HISTORY = "retrieve communication history";
  static final String DELETE_FILE = "delete file";
  static final String ARCHIVE_FILE = "archive file";
  static final String RETRIEVE_FILE = "retrieve file";
  static final String UPDATE_FILE = "update file";
  static final String CREATE_FILE = "create file";

  private static final Logger LOG = Log.getLogger();
  /**
   * Passed as the file argument of sendMessages, because messages dispatched through this service
   * carry no file.
   */
  private static final String NO_FILE = null;
  private static final String DATETIME_FORMAT = "dd-MM-yyyy";
  private static final DateTimeFormatter DATETIME_FORMATTER =
      DateTimeFormatter.ofPattern(DATETIME_FORMAT);
  private final IFileQueryFacade fileQueryFacade;
  private final IAMFileDataFacade fileDataFacade;
  private final BXFileExporterFactory bxFileExporterFactory;
  private final IAMFileMessageFacade messageFacade;
  private final AMUpdateService updateService;
  private final INotificationService notificationService;
  private final ILocalAuthKeyConfigFacade authConfigFacade;
  private final TranslationReader translationReader;
  private final ISpaReportingFacade reportingFacade;
  private final AMNotificationService notificationLogic;
  /**
   * Set by the container after construction, so the suppliers built in the injecting constructor
   * read it only when they are invoked, not when the constructor runs.
   */
  @Resource
  private WebServiceContext wsContext;  // injected dynamically
  /**
   * Shared between startSoftwareDownload, which resets and fills it, and getInstallerPath, which
   * only reads it. It stays null until a download yields an installer file.
   */
  private String installerPath;

  @SuppressWarnings("unused")
  public AMSoapService() {
    this.fileQueryFacade = null;
    this.fileDataFacade = null;
    this.bxFileExporterFactory = null;
    this.messageFacade = null;
    this.updateService = null;
    this.notificationService = null;
    this.authConfigFacade = null;
    this.translationReader = null;
    this.reportingFacade = null;
    this.notificationLogic = null;
  }

  @Inject
  public AMSoapService(IFileQueryFacade fileQueryFacade,
      IAMFileDataFacade fileDataFacade,
      IAMFileMessageFacade messageFacade,
      AMUpdateService updateService,
      INotificationService notificationService,
      ILocalAuthKeyConfigFacade authConfigFacade,
      BXFileExporterFactory bxFileExporterFactory,
      ISpaReportingFacade reportingFacade) {
    this.fileQueryFacade = fileQueryFacade;
    this.fileDataFacade = fileDataFacade;
    this.messageFacade = messageFacade;
    this.bxFileExporterFactory = bxFileExporterFactory;
    this.updateService = updateService;
    this.notificationService = notificationService;
    this.authConfigFacade = authConfigFacade;
    this.reportingFacade = reportingFacade;
    // The one reader is shared by the notification logic and by the error-message translations in
    // this class.
    this.translationReader = new TranslationReader();
    // Server URL and user name are given as suppliers so that wsContext is dereferenced per call,
    // after injection has happened.
    this.notificationLogic = new AMNotificationService(updateService,
        notificationService, authConfigFacade, translationReader,
        () -> WebServiceContextUtil.getServerUrl(this.wsContext),
        () -> this.wsContext.getUserPrincipal().getName());
  }

  @Override
  public String createFile(EAMFileSetup fileSetup, EAMFileFormat dataFormat,
      String fileData, String fileName, String ccEmailAddresses, EAMFileSelection[] selections)
      throws AMServiceException {
    // Runs before the try, so the update refusal reaches the caller as it is instead of being
    // wrapped as "failed to create file".
    checkNoMandatoryUpdate(CREATE_FILE);
    try {
      final EFileSelection[] fileSelections = EAMFileSelectionMapper.fromExternalArray(selections);
      Preconditions.checkNotNull(dataFormat, "missing data format");
      Preconditions.checkArgument(!Strings.isNullOrEmpty(fileData),
          "missing file data");
      final String[] ccAddresses = Strings.isNullOrEmpty(ccEmailAddresses) ?
          new String[]{} : ccEmailAddresses.split(";");
      // BICSXML is the only format handled; any other value raises IllegalStateException, which
      // the catch below turns into AMServiceException.
      switch (dataFormat) {
        case BICSXML:
          checkXmlFileSelections(selections);
          return createFileFromXml(fileData, fileSelections, ccAddresses);

        default:
          throw new IllegalStateException("unsupported data format " + dataFormat);
      }

    } catch (JAXBException | RuntimeException ex) {
      // Guava precondition failures are runtime exceptions, so a missing format or missing data
      // ends up here too, and dataFormat may print as null.
      LOG.warn("Failed to create " + dataFormat + " file", ex);
      throw new AMServiceException("failed to create file: " + ex.getMessage());
    }
  }

  /**
   * XML files accept PERSONS, CARGO and ALL, and at least one selection must be given.
   */
  private static void checkXmlFileSelections(EAMFileSelection[] selections) {
    checkSelections(selections, EAMFileSelection.PERSONS, EAMFileSelection.CARGO, EAMFileSelection.ALL);
  }

  @Override
  public String updateFile(int fileId, EAMFileFormat dataFormat,
      String fileData, String ccEmailAddresses, EAMFileSelection[] selections)
      throws AMServiceException {
    checkNoMandatoryUpdate(UPDATE_FILE);
    try {
      Preconditions.checkNotNull(dataFormat, "missing data format");
      Preconditions.checkArgument(!Strings.isNullOrEmpty(fileData),
          "missing file data");
      final EFileSelection[] fileSelections = EAMFileSelectionMapper.fromExternalArray(selections);
      final String[] ccAddresses = Strings.isNullOrEmpty(ccEmailAddresses) ?
          new String[]{} : ccEmailAddresses.split(";");
      // Unlike create, update first requires the file to exist and not be DELETED, and it does so
      // before any XML is parsed.
      final CPBicsFile existingFile = fileQueryFacade.findFile(fileId);
      Preconditions.checkNotNull(existingFile, "Unknown file ID '" + fileId + "'");
      final EOperationalStatus os = existingFile.getOperationalStatus();
      Preconditions.checkArgument(os != EOperationalStatus.DELETED, "File with id '" + fileId + "' has been deleted.");
      switch (dataFormat) {
        case BICSXML:
          checkXmlFileSelections(selections);
          return updateFileFromXml(fileId, fileData, fileSelections, ccAddresses);

        default:
          throw new IllegalStateException("unsupported data format " + dataFormat);
      }
    } catch (JAXBException | RuntimeException ex) {
      LOG.warn("Failed to update file '" + fileId + "' from " + dataFormat, ex);
      throw new AMServiceException("failed to update file: " + ex.getMessage());
    }
  }

  /**
   * Parses the XML, has the facade create the file and returns an OK result carrying the new
   * dossier number. Validation and BICS XML errors are returned as a failure result string, while
   * JAXBException propagates to createFile, which wraps it.
   */
  private String createFileFromXml(String fileData,
      final EFileSelection[] fileSelections, final String[] ccMailAddresses) throws JAXBException {
    final String logWarn = "Failed to create file from " + EAMFileFormat.BICSXML;
    // Declared outside the try so the failure result can include whatever was parsed; if parsing
    // itself failed it is still null.
    BicsXmlFile<?> bxTrip = null;
    try {
      bxTrip = BicsXml.readImportFile(new StringReader(fileData));
      final int dossierNr = fileDataFacade.createFile(bxTrip, fileSelections, ccMailAddresses).getDossierId();
      LOG.info("Created file {}", dossierNr);
      return BicsXml.createXmlOkResult(dossierNr, bxTrip);
    } catch (ValidationException ex) {
      LOG.warn(logWarn, ex);
      // A facade ValidationException has no code of its own, so it is reported as a REPORTING
      // error.
      return BicsXml.createXmlFailResult(EBXErrorCode.REPORTING, ex.getMessage(), bxTrip);
    } catch (BicsXmlException e) {
      LOG.warn(logWarn, e);
      return BicsXml.createXmlFailResult(e.getErrorCode(), e.getMessage(), bxTrip);
    }
  }

  private String updateFileFromXml(int fileId, String fileData,
      final EFileSelection[] selections, final String[] ccAddresses) throws JAXBException {
    final String logWarn = "Failed to update file '" + fileId + "' from " + EAMFileFormat.BICSXML;
    BicsXmlFile<?> bxTrip = null;
    try {
      bxTrip = BicsXml.readImportFile(new StringReader(fileData));
      // The OK result echoes the caller's fileId, because the update does not return an id here.
      this.fileDataFacade.updateFile(fileId, bxTrip, selections, ccAddresses);
      return BicsXml.createXmlOkResult(fileId, bxTrip);
    } catch (ValidationException ex) {
      LOG.warn(logWarn, ex);
      return BicsXml.createXmlFailResult(EBXErrorCode.REPORTING, ex.getMessage(), bxTrip);
    } catch (BicsXmlException e) {
      LOG.warn(logWarn, e);
      return BicsXml.createXmlFailResult(e.getErrorCode(), e.getMessage(), bxTrip);
    }
  }

  @Override
  public String retrieveFile(int fileId, EAMFileFormat amDataFormat, EAMFileSelection... selections)
      throws AMServiceException {
    checkNoMandatoryUpdate(RETRIEVE_FILE);
    EBicsXmlFormat xmlFormat = null;
    // Kept outside the try so a BicsXmlException raised during or after export can still reference
    // the built XML file.
    BicsXmlFile<?> bxTrip = null;
    try {
      final CPBicsFile cpFile = this.fileQueryFacade.findFile(fileId);
      // Here existence is checked before the data format, so an unknown id with a null format
      // reports the unknown id.
      Preconditions.checkNotNull(cpFile, "unknown file ID '" + fileId + "'");
      Preconditions.checkNotNull(amDataFormat, "missing data format");
      EOperationalStatus os = cpFile.getOperationalStatus();
      Preconditions.checkArgument(os != EOperationalStatus.DELETED, "File with id '" + fileId + "' has been deleted.");
      final EFileSelection[] fileSelections = EAMFileSelectionMapper.fromExternalArray(selections);
      final StringWriter writer = new StringWriter();

      switch (amDataFormat) {
        case BICSXML:
          // The same three selections as import, and at least one is required.
          checkSelections(selections, EAMFileSelection.CARGO, EAMFileSelection.ALL, EAMFileSelection.PERSONS);
          // The export always uses the V23 format, whatever the caller's file version was.
          final IBXFileExporter<?> exporter = this.bxFileExporterFactory.createBXFileExporter(EBicsXmlFormat.V23);
          bxTrip = exporter.createXmlFile(cpFile, fileSelections);
          BicsXml.writeImportFile(writer, bxTrip);

          return writer.toString();
        default:
          throw new IllegalStateException("unsupported data format '" + amDataFormat + "'");
      }
    } catch (BicsXmlException ex) {
      // Export errors come back as an XML failure body rather than a SOAP fault, mirroring create
      // and update.
      logRetrieveFileFailed(fileId, amDataFormat, ex);
      return BicsXml.createXmlFailResult(ex.getErrorCode(), ex.getMessage(), bxTrip);
    } catch (Exception ex) {
      logRetrieveFileFailed(fileId, amDataFormat, ex);
      throw new AMServiceException("failed to retrieve file: " + ex.getMessage());
    }

  }

  private static void logRetrieveFileFailed(int fileId, EAMFileFormat amDataFormat, Exception ex) {
    LOG.warn("Failed to retrieve " + amDataFormat + " file " + fileId, ex);
  }

  @Override
  public void deleteFile(int fileId) throws AMServiceException {
    checkNoMandatoryUpdate(DELETE_FILE);
    try {
      // Only ValidationException and IllegalArgumentException are converted; other runtime
      // exceptions from the facade reach the caller unchanged.
      this.fileDataFacade.deleteFile(fileId);
      LOG.info("Deleted file {}", fileId);
    } catch (ValidationException | IllegalArgumentException e) {
      LOG.warn("Failed to delete file " + fileId, e);
      throw new AMServiceException("failed to delete file: " + e.getMessage());
    }

  }

  @Override
  public void archiveFile(int fileId) throws AMServiceException {
    checkNoMandatoryUpdate(ARCHIVE_FILE);
    try {
      this.fileDataFacade.archiveFile(fileId);
      LOG.info("Archived file {}", fileId);
    } catch (ValidationException | IllegalArgumentException e) {
      LOG.warn("Failed to archive file " + fileId, e);
      throw new AMServiceException("failed to archive file: " + e.getMessage());
    }
  }

  @Override
  public AMValidationError[] validateFileMessages(int fileId, EAMMessageType msgType) throws AMServiceException {
    checkNoMandatoryUpdate(VALIDATE_FILE_MESSAGES);
    try {
      EMessageType messageType = convertMessageType(msgType);
      // An unknown id throws NullPointerException from getFileFileIfExists, which the broad catch
      // below turns into a service fault.
      CPBicsFile cpFile = getFileFileIfExists(fileId);

      // Only check reporting+operational errors, no messageFunction requirements (only needed for ERINOT)
      validateFileForReporting(cpFile, msgType, null, null);

      final ValidationError error = messageFacade.validateMessage(fileId, messageType);

      return (error == null) ?
          new AMValidationError[]{} :
          new AMValidationError[]{new AMValidationError(error.getMessage(), error.getNumber())};
    } catch (Exception ex) {
      LOG.warn("Failed to validate file messages " + fileId, ex);
      throw new AMServiceException("failed to validate file messages: " + ex.getMessage());
    }
  }

  /**
   * Throws NullPointerException with an "unknown file ID" message when the query facade finds
   * nothing for the id.
   */
  private CPBicsFile getFileFileIfExists(int fileId) {
    final CPBicsFile cpFile = this.fileQueryFacade.findFile(fileId);
    Preconditions.checkNotNull(cpFile, "unknown file ID '" + fileId + "'");
    return cpFile;
  }

  @Override
  public String[] dispatchFileMessages(int fileId, EAMMessageType msgType, EAMMessageFunctionCode messageFunctionCode) throws AMServiceException {
    // The single message id from dispatchMessage is wrapped so the operation keeps its array
    // result.
    return new String[]{dispatchMessage(fileId, msgType, messageFunctionCode, null)};
  }

  @Override
  public String reportMessage(int fileId, EAMMessageType msgType, EAMMessageFunctionCode messageFunctionCode, AMAdditionalMessageInfo additionalMessageInfo)
      throws AMServiceException {
    // Same path as dispatchFileMessages, but additional info such as a reporting point or cancel
    // text can be passed through.
    return dispatchMessage(fileId, msgType, messageFunctionCode, additionalMessageInfo);
  }

  @Override
  public void performFileAction(int fileId, EAMUserActionCode actionCode, EAMMessageType msgType) throws AMServiceException {
    EMessageType messageType = convertMessageType(msgType);
    CPBicsFile cpFile = getFileFileIfExists(fileId);
    // Type conversion, file lookup and unit lookup run before the try, so their exceptions reach
    // the caller unwrapped; only ValidationException from the facade is converted.
    ReportingUnitEntity reportingUnit = getReportingUnit(fileId, msgType, cpFile);

    try {
      switch (actionCode) {
        case MANUALLY_CONFIRM:
          reportingFacade.manuallyConfirm(reportingUnit.getPrimaryKey(), messageType);
          break;
        case MANUALLY_REJECT:
          reportingFacade.manuallyReject(reportingUnit.getPrimaryKey(), messageType);
          break;
        default:
          // An unhandled action code escapes as IllegalArgumentException, because only
          // ValidationException is caught.
          throw new IllegalArgumentException("Unhandled  user actionCode: " + actionCode);
      }
    } catch (ValidationException e) {
      throw new AMServiceException(e.getMessage());
    }
  }

  @Override
  public List<AMMessageInfo> getCommunicationHistory(int fileId, EAMMessageType messageType, EAMLanguage language) throws AMServiceException {
    checkNoMandatoryUpdate(COMMUNICATION_HISTORY);
    try {
      // An invalid message type gives NullPointerException from convertMessageType, which is one
      // of the two exception types converted below.
      final List<MessageSummary> messageSummaries = this.fileDataFacade.getCommunicationHistory(fileId, convertMessageType(messageType));
      final List<AMMessageInfo> messageInfo = new ArrayList<>();
      // Summaries are converted one by one, keeping the facade's order.
      for (MessageSummary summary : messageSummaries) {
        messageInfo.add(convertToAmMessageInfo(summary, language));
      }
      return messageInfo;
    } catch (NullPointerException | IllegalArgumentException e) {
      LOG.warn("Failed to retrieve communication histoy", e);
      throw new AMServiceException("failed to retrieve communication history: " + e.getMessage());
    }
  }

  /**
   * Every failure in this path, including AMServiceException thrown by the validation steps, is
   * caught below and rethrown with the prefix "failed to dispatch message: ".
   */
  private String dispatchMessage(int fileId, EAMMessageType amMsgType, EAMMessageFunctionCode amMsgFunctionCode, AMAdditionalMessageInfo additionalMessageInfo)
      throws AMServiceException {
    checkNoMandatoryUpdate(DISPATCH_FILE_MESSAGES);
    try {
      final EMessageType messageType = convertMessageType(amMsgType);
      // A null function code maps to null and is accepted; only a non-null code with no internal
      // counterpart is rejected.
      final EMessageNotificationType messageFunctionCode = convertMessageFunctionCode(amMsgFunctionCode);

      CPBicsFile cpFile = getFileFileIfExists(fileId);

      // Validation runs before the reporting unit lookup, so a wrong function or state is reported
      // even when the file has no matching unit.
      validateFileForReporting(cpFile, amMsgType, amMsgFunctionCode, additionalMessageInfo);

      // The unit is looked up for every dispatch, so a file without a unit of the requested type
      // fails even for a plain send.
      ReportingUnitEntity reportingUnit = getReportingUnit(fileId, amMsgType, cpFile);

      // RESEND only gets here for ERINOT: validateFileForReporting rejects any function code on
      // other types. For ERINOT, validateMessageFunction has already required ACTIVE_REPORTED and
      // a non-null first reporting point, which the resend relies on.
      if (EAMMessageFunctionCode.RESEND.equals(amMsgFunctionCode)) {
        return updateReportingUnitAndResend(reportingUnit, additionalMessageInfo, messageType);
      } else {
        // Every other case, including a null function code, goes through the message facade,
        // tagged as coming from the web service and with no file.
        final String messageId = messageFacade.sendMessages(fileId, messageType,
            EAMMessageSource.WEBSERVICE, NO_FILE, messageFunctionCode, additionalMessageInfo);
        return messageId;
      }
    } catch (Exception ex) {
      LOG.warn("Failed to dispatch message " + fileId, ex);
      throw new AMServiceException("failed to dispatch message: " + ex.getMessage());
    }
  }

  /**
   * Points the reporting unit at the given reporting point first, then asks for a new resend to
   * that same point with an empty e-mail list; reversing the two would resend before the unit is
   * updated.
   */
  private String updateReportingUnitAndResend(ReportingUnitEntity reportingUnit, AMAdditionalMessageInfo additionalMessageInfo, EMessageType messageType) throws ValidationException {

    //Update the reportingUnit with the provided reporting point
    reportingFacade.updateReportingUnit(reportingUnit.getPrimaryKey(),
        additionalMessageInfo.getFirstReportingPointId(), messageType);

    return this.reportingFacade.resendNew(reportingUnit.getPrimaryKey(),
        additionalMessageInfo.getFirstReportingPointId(), messageType,
        new AdditionalMessageInfo().emailAddresses(Collections.emptyList()));
  }

  /**
   * Internal and external message types are compared by their toString text, so a unit matches
   * when its type prints the same as the requested type. The first match wins, and no match throws
   * AMServiceException.
   */
  private ReportingUnitEntity getReportingUnit(int fileId, EAMMessageType amMsgType, CPBicsFile cpFile) throws AMServiceException {
    return cpFile.getReportingUnits().stream()
        .filter(unit -> unit.getMessageType().toString().equals(amMsgType.toString()))
        .findFirst()
        .orElseThrow(() -> new AMServiceException("No reporting unit found for fileId: "+ fileId));
  }

  /**
   * The language is checked even when the summary is null; a null summary yields an empty
   * AMMessageInfo instead of an error.
   */
  private AMMessageInfo convertToAmMessageInfo(MessageSummary summary, EAMLanguage language) throws AMServiceException {
    Preconditions.checkNotNull(language, "invalid language");
    final AMMessageInfo info = new AMMessageInfo();
    if (summary != null) {
      info.setInternalErrorMessage(getInteralErrorMessageTranslation(summary, language));
      info.setExternalErrorCode(summary.getErrorCode());
      info.setExternalErrorMessage(summary.getErrorText());
      info.setSendDate(summary.getSentOn());
      info.setResponseDate(summary.getResponseReceivedOn());
      info.setNotificationType(summary.getNotificationType().toString());
      info.setProviderName(summary.getProviderName());
      info.setStatus(EAMMessageStatusMapper.fromInternal(summary.getStatus()));
      info.setMessageId(summary.getMessageId());
      info.setReportingUnitId(summary.getReportingUnitId());
      // Operational status is optional on a summary and is left unset when absent.
      if (summary.getOperationalStatus() != null) {
        info.setOperationalStatus(summary.getOperationalStatus().toString());
      }
    }
    return info;
  }

  /**
   * The translation key is the error constant's name prefixed with "EErrorMessage.", e.g.
   * "EErrorMessage.MESSAGE_REJECTED"; without an internal error the result is null.
   */
  private String getInteralErrorMessageTranslation(MessageSummary summary, EAMLanguage language) throws AMServiceException {
    EErrorMessage internalErrorMessage = getInternalErrorMessage(summary);
    if (internalErrorMessage != null) {
      return TranslationMessageUtil.getTranslationMessage(
          this.translationReader, language, "EErrorMessage." + internalErrorMessage);
    }
    return null;
  }

  /**
   * An explicit internal error takes precedence and is mapped to the SPA error type. Without one,
   * REJECTED or REJECTED_MANUALLY yields MESSAGE_REJECTED, and any other status yields null.
   */
  private static EErrorMessage getInternalErrorMessage(MessageSummary msgSummary) {
    IErrorMessage errorMsg = msgSummary.getInternalErrorMessage();
    if (errorMsg != null) {
      return ErrorMessageMapper.toSpa(errorMsg);
    } else if (msgSummary.getStatus() == EMessageStatus.REJECTED
        || msgSummary.getStatus() == EMessageStatus.REJECTED_MANUALLY) {
      return EErrorMessage.MESSAGE_REJECTED;
    }
    return null;
  }

  /**
   * Checks that a message function is only given for ERINOT messages. For ERINOT messages with a message function,
   * the function is checked against the state of the file's cargo voyage by
   * {@link #validateMessageFunction(CPCargoVoyage, EAMMessageFunctionCode, AMAdditionalMessageInfo)}.
   *
   * @param file
   * @param amMsgType
   * @param messageFunction
   * @param additionalMessageInfo
   * @throws AMServiceException
   */
  private void validateFileForReporting(CPBicsFile file, EAMMessageType amMsgType, EAMMessageFunctionCode messageFunction, AMAdditionalMessageInfo additionalMessageInfo) throws AMServiceException {
    // validateFileMessages passes a null function, so neither check applies there.
    if (amMsgType != EAMMessageType.ERINOT && messageFunction != null) {
      LOG.warn("Message type: {} does not support messageFunctionCode. This is ERINOT only!", amMsgType);
      throw new AMServiceException("Cannot dispatch message for message type " + amMsgType +
          " with a messageFunction. This is ERINOT only!");
    }

    if (amMsgType == EAMMessageType.ERINOT && messageFunction != null) {
      validateMessageFunction(file.getCPCargoVoyage(), messageFunction, additionalMessageInfo);
    }
  }

  /**
   * Validates the message function against the {@link EOperationalStatus state} of the cargo voyage.
   * The contract here:
   * <ul>
   * <li> {@link EAMMessageFunctionCode#INTERRUPTION} is allowed when state == {@link EOperationalStatus#ACTIVE_REPORTED}</li>
   * <li> {@link EAMMessageFunctionCode#END_OF_VOYAGE} is allowed when the voyage is reported</li>
   * <li> {@link EAMMessageFunctionCode#RESTART} is allowed when state == {@link EOperationalStatus#ACTIVE_REPORTED_INTERRUPTED}</li>
   * <li> {@link EAMMessageFunctionCode#CANCEL} is allowed when state == {@link EOperationalStatus#ACTIVE_REPORTED}
   * and the cancel text is valid</li>
   * <li> {@link EAMMessageFunctionCode#RESEND} is allowed when state == {@link EOperationalStatus#ACTIVE_REPORTED}
   * and a reporting point is given in the {@link AMAdditionalMessageInfo}</li>
   * </ul>
   *
   * @param cargoVoyage
   * @param messageFunction
   * @param additionalMessageInfo
   * @throws AMServiceException
   */
  private void validateMessageFunction(CPCargoVoyage cargoVoyage, EAMMessageFunctionCode messageFunction, AMAdditionalMessageInfo additionalMessageInfo) throws AMServiceException {
    // The state checked is the cargo voyage's operational status, not the file's own status used
    // elsewhere.
    EOperationalStatus currentStatus = cargoVoyage.getOperationalStatus();

    switch (messageFunction) {
      case INTERRUPTION:
        if (currentStatus != EOperationalStatus.ACTIVE_REPORTED) {
          messageFunctionNotAllowed(messageFunction, currentStatus);
        }
        break;
      case END_OF_VOYAGE:
        // Unlike the other cases, which each need one exact state, END_OF_VOYAGE accepts any state
        // that reports itself as reported.
        if (!currentStatus.isReported()) {
          messageFunctionNotAllowed(messageFunction, currentStatus);
        }
        break;
      case RESTART:
        if (currentStatus != EOperationalStatus.ACTIVE_REPORTED_INTERRUPTED) {
          messageFunctionNotAllowed(messageFunction, currentStatus);
        }
        break;
      case CANCEL:
        if (currentStatus != EOperationalStatus.ACTIVE_REPORTED) {
          messageFunctionNotAllowed(messageFunction, currentStatus);
        } else {
          // The length rule lives in the cancellation info; missing info or missing cancellation
          // info passes this check.
          if (hasInvalidCancelText(additionalMessageInfo)) {
            LOG.warn("CancelText larger than 70 characters.");
            throw new AMServiceException("CancelText larger than 70 characters when trying to cancel a voyage.");
          }
        }
        break;
      case RESEND:
        if (currentStatus != EOperationalStatus.ACTIVE_REPORTED) {
          messageFunctionNotAllowed(messageFunction, currentStatus);
        } else {
          // This guarantee is what lets updateReportingUnitAndResend call getFirstReportingPointId
          // without a null check.
          if (additionalMessageInfo == null || additionalMessageInfo.getFirstReportingPointId() == null) {
            LOG.warn("No reporting point defined to resend the message to.");
            throw new AMServiceException("No reporting point defined to resend the message to.");
          }
        }
        break;
      // Any other function code passes without a state check.
      default:
        break;
    }
  }

  /**
   * Always throws, so the break after each call in validateMessageFunction is reached only when
   * the state was allowed.
   */
  private void messageFunctionNotAllowed(EAMMessageFunctionCode messageFunction, EOperationalStatus currentStatus) throws AMServiceException {
    LOG.warn("Message function: {} not allowed for current state: {}", messageFunction, currentStatus);
    throw new AMServiceException("Cannot dispatch message with message function " + messageFunction + ". Message function not allowed for current state: " + currentStatus);
  }

  /**
   * A null result from the mapper becomes NullPointerException with "invalid message type", which
   * callers inside a try convert into a service fault.
   */
  private static EMessageType convertMessageType(EAMMessageType amMsgType) {
    return Preconditions.checkNotNull(EAMMessageTypeMapper.fromExternal(amMsgType), "invalid message type");
  }

  private EMessageNotificationType convertMessageFunctionCode(EAMMessageFunctionCode amMsgFunctionCode)
      throws AMServiceException {
    final EMessageNotificationType messageFunction = EAMMessageFunctionCodeMapper.fromExternal(amMsgFunctionCode);
    // Distinguishes "no function given", which is allowed, from "function given but not mappable",
    // which is rejected.
    if (messageFunction == null && amMsgFunctionCode != null) {
      LOG.warn("Invalid message function: {}", amMsgFunctionCode);
      throw new AMServiceException("Invalid message function: " + amMsgFunctionCode);
    }
    return messageFunction;
  }

  @Override
  public AMFileMessageStatus getFileMessageStatusV2(String messageId, EAMLanguage language) throws AMServiceException {
    checkNoMandatoryUpdate(GET_FILE_MESSAGE_STATUS);
    try {
      Preconditions.checkArgument(!Strings.isNullOrEmpty(messageId), "invalid message ID");
      Preconditions.checkNotNull(language, "invalid language");
      final MessageSummary messageSummary = messageFacade.getMessageSummary(messageId);
      // Same lookup as getFileMessageStatus, plus the translated internal error text, which is
      // null when there is none.
      final EAMMessageStatus status = EAMMessageStatusMapper.fromInternal(messageSummary.getStatus());
      final String internalErrorMessage = getInteralErrorMessageTranslation(messageSummary, language);
      return new AMFileMessageStatus(status, internalErrorMessage);
    } catch (Exception ex) {
      LOG.warn("Failed to get message status for file message: " + messageId, ex);
      throw new AMServiceException("Failed to get message status for file message: " + ex.getMessage());
    }
  }


  @Override
  public EAMMessageStatus getFileMessageStatus(String messageId) throws AMServiceException {
    checkNoMandatoryUpdate(GET_FILE_MESSAGE_STATUS);
    try {
      Preconditions.checkArgument(!Strings.isNullOrEmpty(messageId), "invalid message ID");
      final MessageSummary messageSummary = messageFacade.getMessageSummary(messageId);
      return EAMMessageStatusMapper.fromInternal(messageSummary.getStatus());
    } catch (Exception ex) {
      LOG.warn("Failed to get message status for file message: " + messageId, ex);
      throw new AMServiceException("Failed to get message status for file message: " + ex.getMessage());
    }
  }

  @Override
  public AMVersionData getVersionData() {
    // Only the software container reports update availability; the reference data container always
    // reports none and no update version.
    final AMVersionContainer softwareContainer = new AMVersionContainer(updateService.getSoftwareVersion(),
        updateService.isSoftwareUpdateAvailable(), updateService.getSoftwareUpdateVersion());
    final AMVersionContainer referenceContainer = new AMVersionContainer(updateService.getReferenceVersion(),
        false,
        null);
    return new AMVersionData(softwareContainer, referenceContainer);
  }


  @Override
  public String getInstallerPath() {
    return installerPath;
  }

  @Override
  public void startSoftwareDownload() {
    // Cleared first so that when no update exists or no installer file is created,
    // getInstallerPath returns null rather than an older path.
    this.installerPath = null;
    final ApplicUpdateVersion updateVersion = this.updateService.getApplicUpdateVersion();
    if (updateVersion == null) {
      LOG.warn("No new version available, download not started.");
      return;
    }

    // installerPath is set only when a file was actually produced.
    final File installerFile = AMSoapServiceUtil.createInstallerFile(updateService);
    if (installerFile != null) {
      this.installerPath = installerFile.getAbsolutePath();
    }
  }

  @Override
  public void startReferenceDataUpdate() {
    this.updateService.requestReferenceDataUpdate();
  }

  /**
   * An empty received array is always rejected. An empty expected list accepts any selection;
   * otherwise each received value must be in it, so [CARGO, PERSONS] passes the XML check.
   */
  private static void checkSelections(EAMFileSelection[] received, EAMFileSelection ... expected) {
    Preconditions.checkArgument(received.length > 0, "missing file selection");
    if (expected.length > 0) {
      final List<EAMFileSelection> expectedList = List.of(expected);
      for (EAMFileSelection selection : received) {
        Preconditions.checkArgument(expectedList.contains(selection), "unsupported file selection: " + selection);
      }
    }
  }

  @Override
  public AMApplicationStatus getApplicationStatus(EAMLanguage language) throws AMServiceException {
    // Application status is built entirely by the notification logic, using the server URL and
    // user suppliers given at construction.
    return this.notificationLogic.getApplicationStatus(language);
  }

  @Override
  public void dismissNotification(int notificationId) throws AMServiceException {
    checkNoMandatoryUpdate(DISMISS_NOTIFICATION);
    // -1: Hermes auth notification, -2: application update notification
    if (notificationId == -1) {
      throw new RuntimeException("Cannot dismiss Hermes Auth Notification!");
    } else if (notificationId == -2) {
      this.updateService.dismissApplicUpdate();
    } else {
      // Regular notifications are dismissed on behalf of the calling user taken from the web
      // service context.
      this.notificationService.dismissNotification(notificationId, this.wsContext.getUserPrincipal().getName());
    }
  }

  /**
   * Work is allowed when no update version is known or when the pending update is dismissable.
   */
  private void checkNoMandatoryUpdate(final String action) throws AMServiceException {
    final ApplicUpdateVersion applicUpdateVersion = this.updateService.getApplicUpdateVersion();
    if (applicUpdateVersion != null && !applicUpdateVersion.isDismissable()) {
      throw new AMServiceException("Can not " + action + ". Mandatory BICS update required!");
    }
  }

  /**
   * True only when both the info and its cancellation info are present and the cancellation info
   * flags its text as invalid.
   */
  private boolean hasInvalidCancelText(final AMAdditionalMessageInfo additionalMessageInfo) {
    return additionalMessageInfo != null && additionalMessageInfo.getCancellationInfo() != null && additionalMessageInfo.getCancellationInfo().invalidCancelText();
  }
}
