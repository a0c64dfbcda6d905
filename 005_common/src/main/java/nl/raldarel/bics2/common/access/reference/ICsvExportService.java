package nl.raldarel.bics2.common.access.reference;

import java.io.IOException;
import java.io.OutputStream;

import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Exports entities as CSV.
 */
public interface ICsvExportService extends IContextProvider {

    /**
     * Writes all current entities of a class as CSV.
     *
     * @param clazz the exact entity class
     * @param output receives the CSV
     * @throws IOException when writing fails
     */
    <T extends DomainEntity> void exportToCsv(Class<T> clazz, OutputStream output) throws IOException;
}
