/*
 * Imports hulls or addresses from a CSV stream by handing it to a matching importer, together with
 * the skipExistingRecords flag and the shared transaction. Each call builds a fresh importer,
 * handler and query facades, all over the one IDataTx held here, so no importer state carries over
 * between imports.
 */
package nl.raldarel.bics2.refdata.persistence.facade;

import java.io.IOException;
import java.io.InputStream;

import nl.raldarel.bics2.common.access.reference.CsvImportException;
import nl.raldarel.bics2.common.access.reference.CsvImportResult;
import nl.raldarel.bics2.common.persistence.internal.IDataTx;
import nl.raldarel.bics2.refdata.csvimport.CsvAddressImporter;
import nl.raldarel.bics2.refdata.csvimport.CsvHullImporter;
import nl.raldarel.bics2.refdata.persistence.access.IPersonalImportFacade;
import nl.raldarel.bics2.refdata.persistence.handler.PersonalDataHandler;

/**
 * Implementation of {@link IPersonalImportFacade}.
 */
public final class PersonalImportFacade implements IPersonalImportFacade {
    private final IDataTx dataTx;

    /**
     * Create a new instance of PersonalImportFacade using a data transaction to access the database
     */
    public PersonalImportFacade(IDataTx dataTx) {
        this.dataTx = dataTx;
    }

    @Override
    public CsvImportResult importHulls(boolean skipExistingRecords, InputStream inputStream) throws IOException, CsvImportException {
        // Hull import gets a personal query facade in addition to the reference one; address
        // import below is given only the reference query facade.
        CsvHullImporter importer = new CsvHullImporter(new PersonalDataHandler(dataTx), new ReferenceQueryFacade(dataTx), new PersonalQueryFacade(dataTx));
        return importer.importCsv(inputStream, skipExistingRecords, dataTx);
    }

    @Override
    public CsvImportResult importAddresses(boolean skipExistingRecords, InputStream inputStream) throws IOException, CsvImportException {
        CsvAddressImporter importer = new CsvAddressImporter(new PersonalDataHandler(dataTx), new ReferenceQueryFacade(dataTx));
        return importer.importCsv(inputStream, skipExistingRecords, dataTx);
    }
}
