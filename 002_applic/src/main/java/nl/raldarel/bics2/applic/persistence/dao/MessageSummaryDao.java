package nl.raldarel.bics2.applic.persistence.dao;

import java.util.Arrays;
import java.util.List;

import nl.raldarel.bics2.applic.entity.message.EAMMessageSource;
import nl.raldarel.bics2.applic.entity.message.EMessageNotificationType;
import nl.raldarel.bics2.applic.entity.message.EMessageStatus;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;

import org.hibernate.query.MutationQuery;
import org.hibernate.query.Query;

/**
 * DAO for MessageSummary. Most lookups use named queries, so which row counts as "first" or
 * "latest" depends on the ordering in those queries.
 */
public final class MessageSummaryDao extends AbstractDao<MessageSummary> {
    public MessageSummaryDao(IDataTx dataTx) {
        super(dataTx, MessageSummary.class);
    }

    /**
     * <p>
     * Find the latest sent MessageSummary for reportingUnitId and EMessageType. We search
     * for the latest sent version of a message, ignoring any pending (not yet reported) or
     * scheduled messages possibly created later.
     * </p>
     */
    public MessageSummary findLastSentSummary(int reportingUnitId, EMessageType messageType) {
        Query<MessageSummary> query = getNamedQuery(MessageSummary.class);
        query.setParameter("reportingUnitId", reportingUnitId);
        query.setParameter("messageType", messageType);
        // A summary in either of these two statuses does not count as a sent version for this
        // lookup.
        query.setParameterList("unreportedStates", Arrays.asList(EMessageStatus.WAITING_FOR_REFERENCE_UPDATE, EMessageStatus.UNREPORTED));
        // Only the first row is kept. This picks the latest by the named query's order, and
        // several matches never reach uniqueResult as duplicates.
        query.setMaxResults(1);
        return uniqueResult(query);
    }

    /**
     * <p>
     * Find the <em>latest</em>(and possibly only) MessageSummary for reportingUnitId and EMessageType.
     * </p>
     */
    public MessageSummary findLastSummary(int reportingUnitId, EMessageType messageType) {
        Query<MessageSummary> query = getNamedQuery(MessageSummary.class);
        query.setParameter("reportingUnitId", reportingUnitId);
        query.setParameter("messageType", messageType);
        query.setMaxResults(1);
        return uniqueResult(query);
    }

    /**
     * Find all MessageSummary objects for reportingUnitId and EMessageType.
     */
    public List<MessageSummary> findSummaries(int reportingUnitId, EMessageType messageType) {
        Query<MessageSummary> query = getNamedQuery(MessageSummary.class);
        query.setParameter("reportingUnitId", reportingUnitId);
        query.setParameter("messageType", messageType);
        return list(query);
    }

    /**
     * Find the first MessageSummary for a given EMessageStatus.
     */
    public MessageSummary findFirstByMessageStatus(EMessageStatus messageStatus) {
        // Without an order on the named query, "first" is whichever row the database returns
        // first.
        Query<MessageSummary> query = getNamedQuery(MessageSummary.class);
        query.setParameter("status", messageStatus);
        query.setMaxResults(1);
        return uniqueResult(query);
    }

    /**
     * Find the MessageSummary with BICS 2 message id equal to messageId, or null if not found.
     */
    public MessageSummary findByMessageId(String messageId) {
        // No row limit here, so messageId is expected to match at most one summary.
        Query<MessageSummary> query = getNamedQuery(MessageSummary.class);
        query.setParameter("messageId", messageId);
        return uniqueResult(query);
    }

    /**
     * Delete all message summary objects for the reporting unit <em>with primary key</em> reportingUnitId and messageType.
     */
    public void deleteSummaries(int reportingUnitId, EMessageType messageType) {
        // A bulk delete keyed on the reporting unit's primary key plus message type. Summaries
        // already loaded in the session stay there.
        final String HQL_DELETE = "delete from MessageSummary where reportingUnitId = :reportingUnitId and messageType = :messageType";
        MutationQuery deleteQuery = dataTx.getHibernateSession().createMutationQuery(HQL_DELETE);
        deleteQuery.setParameter("reportingUnitId", reportingUnitId);
        deleteQuery.setParameter("messageType", messageType);
        deleteQuery.executeUpdate();
    }

    public MessageSummary createNewMessageSummary(ReportingUnitEntity reportingUnit, EMessageNotificationType notificationType, EAMMessageSource source,
                                                  String referenceId, String providerName, boolean archiveIfReportedEnd) {
        // The message type comes from the reporting unit itself, not from a parameter.
        MessageSummary msgSummary = new MessageSummary(reportingUnit, reportingUnit.getMessageType(), notificationType, source, providerName,
                archiveIfReportedEnd);
        msgSummary.setExternalIdentification(referenceId);
        // The summary is saved before it is returned, so the caller gets a persisted instance.
        save(msgSummary);
        return msgSummary;
    }
}
