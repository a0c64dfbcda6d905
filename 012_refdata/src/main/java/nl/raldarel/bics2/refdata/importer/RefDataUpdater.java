package nl.raldarel.bics2.refdata.importer;

import java.time.OffsetDateTime;
import java.util.List;

import nl.enavigation.reftool.refws.MutatedTableReturnType;
import nl.enavigation.reftool.refws.RefdataReturnType;
import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.entity.refdata.EReferenceType;
import nl.raldarel.bics2.common.entity.refdata.ReferenceEntity;
import nl.raldarel.bics2.refdata.config.GlobalReferenceConfig;
import nl.raldarel.bics2.refdata.importer.xml.ERefTypeXmlMapper;

/**
 * Class with the responsibility to retrieve updates from the external reference data service. No entities are saved in
 * the persistence layers by this class.
 *
 */
public final class RefDataUpdater {

    private final ILogService updateLogger;

    private final RefDataWebServiceClient serviceClient;

    /**
     * Creates a new instance
     *
     * @param globalConfig
     *            for the web service communication
     * @param updateLogger
     *            logger for the update process
     * @throws ReferenceDownloadException
     *             when the web service client cannot be made
     */
    public RefDataUpdater(GlobalReferenceConfig globalConfig, ILogService updateLogger)
            throws ReferenceDownloadException {
        this.updateLogger = updateLogger;
        // Each updater builds its own client, so endpoint, credentials and timeouts are fixed when
        // the updater is created.
        this.serviceClient = new RefDataWebServiceClient(globalConfig);
    }

    /**
     * @param refType
     *            Reference Data Type that has changed in the given time frame
     * @param startDate
     *            indicates the start time (inclusive)
     * @param endDate
     *            indicates the end date (exclusive)
     * @return list with all mutated records for the given {@code refType}
     * @throws ReferenceDownloadException
     *             when the mutations could not be retrieved or when parsing fails
     */
    public List<ReferenceEntity> downloadDeltaUpdate(EReferenceType refType, OffsetDateTime startDate,
            OffsetDateTime endDate) throws ReferenceDownloadException {

        updateLogger.info("Downloading delta update for entity {}, from = {}, to = {}", refType, startDate, endDate);
        // The same mapper picks the XML type sent in the request and the converter for the reply,
        // so the request and the parsing always match.
        ERefTypeXmlMapper xmlMapper = ERefTypeXmlMapper.fromType(refType);
        // The window includes the start and excludes the end, so back-to-back windows such as
        // 10:00–11:00 and 11:00–12:00 never return a mutation twice.
        List<RefdataReturnType> result = serviceClient.getMutations(xmlMapper.getXmlRefType(), startDate, endDate);
        updateLogger.info("Number of mutations {}", result.size());

        // This only converts the records; the caller persists them, including records marked as
        // erased.
        return RefDataConverter.convertRefData(xmlMapper, result);
    }

    /**
     * @param referenceType
     *            Reference Data Type for which the full update should be done
     * @return List with all records for the given {@code referenceType}
     * @throws ReferenceDownloadException
     *             when the update could not be retrieved or when parsing failed
     */
    public List<ReferenceEntity> downloadFullUpdate(EReferenceType referenceType) throws ReferenceDownloadException {

        updateLogger.info("Downloading full update for entity {}", referenceType);
        ERefTypeXmlMapper xmlMapper = ERefTypeXmlMapper.fromType(referenceType);
        // Unlike the delta download, this asks for every record of the type, with no time window.
        List<RefdataReturnType> result = serviceClient.getMasterDump(xmlMapper.getXmlRefType());
        updateLogger.info("Number of mutations {}", result.size());
        return RefDataConverter.convertRefData(xmlMapper, result);
    }

    /**
     * @param from
     *            first update
     * @param to
     *            last update mutation date (inclusive)
     * @return List of tables which contain updates after last update
     * @throws ReferenceDownloadException
     *             when the update status could not be retrieved or when parsing failed
     */
    public List<EReferenceType> getMutatedTables(OffsetDateTime from, OffsetDateTime to)
            throws ReferenceDownloadException {
        updateLogger.info("Check mutated tables: from = {}, to = {}", from, to);
        // Returns only the types changed in the interval; the caller decides which of them to
        // download.
        List<MutatedTableReturnType> mutatedTables = serviceClient.getMutatedTables(from, to);
        return RefDataConverter.convertMutatedTables(mutatedTables);
    }
}
