package nl.raldarel.bics2.applic.spa.rest;

import java.util.List;

import nl.raldarel.bics2.api.model.AdditionalMessageInfo;
import nl.raldarel.bics2.api.model.Consignment;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.MessageInfo;
import nl.raldarel.bics2.api.model.SendInfo;
import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;
import nl.raldarel.bics2.applic.spa.SpaValidationException;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Dashboard actions on a reporting unit's messages. Message types are the entity enums, so the
 * REST layer maps API enums before calling. reportMessage receives a null first reporting point
 * for a plain report and a given point together with NEW for a new report, so implementations must
 * accept both. Every int id here is unboxed by the caller, so a null id fails before reaching the
 * implementation.
 */
public interface IDashboardController extends IContextProvider {

    /**
     * Report the message.
     *
     * @param reportingUnitId        Corresponding {@link ReportingUnit#getId()}.
     * @param firstReportingPointId  Corresponding {@link ReportingPoint#getId()} for the first reporting point.
     * @param messageType            The {@link EMessageType}.
     * @param additionalMessageInfo  Input from popup, can be {@code null} if not applicable.
     * @param messageNotificationType The {@link EMessageNotificationType}.
     * @throws SpaValidationException When context is null.
     */
    void reportMessage(int reportingUnitId, String firstReportingPointId, EMessageType messageType,
        AdditionalMessageInfo additionalMessageInfo, EMessageNotificationType messageNotificationType)
        throws SpaValidationException;

    /**
     * Send a NEW message to a reporting point which already has received a REJECTED message.
     *
     * @param reportingUnitId        Corresponding {@link ReportingUnit#getId()}.
     * @param firstReportingPointId  Corresponding {@link ReportingPoint#getId()} for the first reporting point.
     * @param messageType            The {@link EMessageType}.
     * @param additionalMessageInfo Input from popup, can be {@code null} if not applicable.
     * @throws SpaValidationException When context is null.
     */
    void resendNew(int reportingUnitId, String firstReportingPointId, EMessageType messageType,
        AdditionalMessageInfo additionalMessageInfo) throws SpaValidationException;

    /**
     * Send a end message to a reporting point which and archive the file.
     *
     * @param reportingUnitId {@link ReportingUnit#getId()}.
     * @param messageType     {@link EMessageType}.
     * @param additionalMessageInfo Input from popup, can be {@code null} if not applicable.
     * @throws SpaValidationException When context is null.
     */
    void reportEndAndArchiveFile(int reportingUnitId, EMessageType messageType,
        AdditionalMessageInfo additionalMessageInfo) throws SpaValidationException;

    /**
     * Delete the file.
     *
     * @param id {@link ReportingUnit#getId()}.
     * @throws SpaValidationException When context is null.
     */
    void deleteFile(int id) throws SpaValidationException;

    /**
     * Archive the file.
     *
     * @param id {@link ReportingUnit#getId()}.
     * @throws SpaValidationException When context is null.
     */
    void archiveFile(int id) throws SpaValidationException;

    /**
     * Forcefully confirm a message.
     *
     * @param reportingUnitId Corresponding {@link ReportingUnit#getId()}.
     * @param messageType     {@link EMessageType}.
     * @throws SpaValidationException When context is invalid.
     */
    void forceConfirm(int reportingUnitId, EMessageType messageType) throws SpaValidationException;

    /**
     * Forcefully reject a message.
     *
     * @param reportingUnitId Corresponding {@link ReportingUnit#getId()}.
     * @param messageType     {@link EMessageType}.
     * @throws SpaValidationException When context is invalid.
     */
    void forceReject(int reportingUnitId, EMessageType messageType) throws SpaValidationException;

    /**
     * @param reportingUnitId Corresponding {@link ReportingUnit#getId()}.
     * @param messageType     {@link EMessageType}.
     * @param language        {@link ELanguage}.
     * @return {@link SendInfo}.
     */
    SendInfo getSendInfo(int reportingUnitId, EMessageType messageType, ELanguage language);

    /**
     * @param reportingUnitId Corresponding {@link ReportingUnit#getId()}.
     * @param messageType     {@link EMessageType}.
     * @return list of sent SPA messages.
     */
    List<MessageInfo> getCommunicationHistory(int reportingUnitId, EMessageType messageType);

    /**
     * Unlike the other methods, the dossier id is boxed, so a null id from the request reaches the
     * implementation unchanged and the implementation decides what null yields.
     */
    List<Consignment> getCargoList(Integer dossierId, ELanguage language);
}
