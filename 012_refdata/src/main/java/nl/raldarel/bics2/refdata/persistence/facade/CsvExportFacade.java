/*
 * Streams every stored entity of a requested domain class to an output as CSV. A
 * DomainEntityDaoResolver picks the dao for the class, and the dao hands its records over in
 * batches. One CsvExporter writes each batch, told only whether that batch is the first, and the
 * output is flushed once after the last batch.
 */
package nl.raldarel.bics2.refdata.persistence.facade;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;

import nl.raldarel.bics2.common.access.reference.ICsvExportService;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.persistence.dao.AbstractDao;
import nl.raldarel.bics2.common.persistence.dao.DomainEntityDao;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.refdata.exporter.CsvExporter;

/**
 * Implementation of {@link ICsvExportService}.
 */
public final class CsvExportFacade implements ICsvExportService {
    private final DomainEntityDaoResolver domainEntityDaoResolver;

    /**
     * Create a new instance of CsvExportFacade using a data transaction to access the database.
     */
    public CsvExportFacade(IDataTx dataTx) {
        domainEntityDaoResolver = new DomainEntityDaoResolver(dataTx);
    }

    @Override
    public <T extends DomainEntity> void exportToCsv(Class<T> clazz, OutputStream output) throws IOException {
        // Throws IllegalArgumentException for a class that is neither a ReferenceEntity nor a
        // PersonalEntity, before the exporter is created.
        final DomainEntityDao<T> dao = domainEntityDaoResolver.getDao(clazz);
        final CsvExporter exporter = new CsvExporter(output);

        // the exporter is told which batch is the first one
        dao.getAllBatched(new AbstractDao.IBatchProcessor<T>() {
            private boolean firstBatch = true;

            @Override
            public void process(Collection<T> result) {
                try {
                    exporter.export(result, firstBatch);
                } catch (IOException e) {
                    // This override of process declares no checked exception, so the IOException
                    // is rethrown wrapped in an unchecked IllegalStateException instead of
                    // surfacing as the IOException that exportToCsv declares.
                    throw new IllegalStateException(e);
                }
                firstBatch = false;
            }
        });
        exporter.flush();
    }
}
