/*
 * Writes a backup zip holding one BicsXml entry per archived voyage file, then address.csv,
 * hull.csv and meta.txt, which are the entry names SpaBackupRestorer reads back. Every entry is
 * produced by a Supplier that is called only while the zip is being written, so entries are
 * generated and written one at a time in stream order. Checked exceptions inside those suppliers
 * are wrapped in SpaBackupZipCreatorException. Such an exception ends the export at the failing
 * entry, and the zip stream is still closed.
 */
package nl.raldarel.bics2.applic.spa.rest.backup;

import jakarta.inject.Inject;
import jakarta.xml.bind.JAXBException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXml;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlException;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlFile;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBicsXmlFormat;
import nl.raldarel.bics2.applic.io.bicsxml.transform.BXFileExporterFactory;
import nl.raldarel.bics2.applic.io.bicsxml.transform.IBXFileExporter;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.applic.persistence.dao.file.ESummaryViewType;
import nl.raldarel.bics2.applic.persistence.dao.file.VoyageFilter;
import nl.raldarel.bics2.applic.spa.rest.SpaReferenceClasses;
import nl.raldarel.bics2.applic.spa.rest.SpaRestSupportService;
import nl.raldarel.bics2.applic.spa.rest.stream.SpaFileStreamer;
import nl.raldarel.bics2.common.access.reference.ICsvExportService;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.file.EFileSelection;
import nl.raldarel.bics2.common.entity.voyage.EOperationalStatus;

public class SpaBackupZipCreator {

    @Inject
    private IFileQueryFacade fileQueryFacade;

    @Inject
    private BXFileExporterFactory bxFileExporterFactory;

    @Inject
    private ICsvExportService csvExportService;

    @Inject
    private SpaRestSupportService supportService;

    /**
     * Selects files through the ALL summary view restricted to ARCHIVED operational status; the
     * file list is queried here, but each XML export runs only when its entry is written.
     */
    void exportToZip(SpaFileStreamer.IOutput output) throws IOException {

        final VoyageFilter filter = new VoyageFilter();
        filter.setOperationalStatuses(List.of(EOperationalStatus.ARCHIVED));
        final Stream<Supplier<ExportFile>> bicsFileSuppliers = fileQueryFacade
            .getFilteredBicsFiles(ESummaryViewType.ALL, filter)
            .stream()
            .map(this::getBicsFileExportSupplier);
        final Stream<Supplier<ExportFile>> simpleSuppliers = Stream.of(
            () -> getEntityExport("address"),
            () -> getEntityExport("hull"),
            this::getMetaExport
        );
        // Concatenates the two streams, so the voyage entries come first and meta.txt is written
        // last.
        final Stream<Supplier<ExportFile>> allExportSuppliers = Stream
            .of(bicsFileSuppliers, simpleSuppliers)
            .flatMap(stream -> stream);

        writeToResponseAsZipFile(allExportSuppliers, output);
    }

    private ExportFile getMetaExport() {
        return new ExportFile("meta.txt", supportService.getInfo().toString());
    }

    /**
     * Resolves the entity class from the type name and exports it to CSV in memory; the entry is
     * named after the type, so hull gives hull.csv.
     */
    private ExportFile getEntityExport(String type) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Class<? extends DomainEntity> entityClass = SpaReferenceClasses.getClassForName(type);
        ioExceptionToRuntime(() -> csvExportService.exportToCsv(entityClass, output));
        return new ExportFile(type + ".csv", output.toString());
    }

    /**
     * The entry name is the dossier id plus .xml, which the restorer's .xml filter picks up;
     * checked failures are wrapped so this can run inside a Supplier.
     */
    private ExportFile getBicsFileExport(CPBicsFile bicsFile) {
        try {
            return new ExportFile(bicsFile.getDossierId() + ".xml", exportFile(bicsFile));
        } catch (BicsXmlException | JAXBException | IOException e) {
            throw new SpaBackupZipCreatorException(e);
        }
    }

    private interface ThrowingRunnable {
        void run() throws IOException;
    }

    private static class SpaBackupZipCreatorException extends RuntimeException {
        SpaBackupZipCreatorException(Throwable cause) {
            super(cause.getMessage(), cause);
        }
    }

    /**
     * Lets code that throws IOException run inside lambdas whose functional types do not allow
     * checked exceptions.
     */
    private static void ioExceptionToRuntime(ThrowingRunnable runnable) {
        try {
            runnable.run();
        } catch (IOException e) {
            throw new SpaBackupZipCreatorException(e);
        }
    }

    /**
     * Always exports in the V23 format with every EFileSelection value, so the full file content
     * goes into the backup.
     */
    private String exportFile(CPBicsFile bicsFile) throws BicsXmlException, JAXBException, IOException {
        final IBXFileExporter<?> exporter = bxFileExporterFactory.createBXFileExporter(EBicsXmlFormat.V23);
        final BicsXmlFile<?> bxTrip = exporter.createXmlFile(bicsFile, EFileSelection.values());
        final StringWriter writer = new StringWriter();
        BicsXml.writeImportFile(writer, bxTrip);

        return writer.toString();
    }

    /**
     * Opens the output under the name backup.zip; try-with-resources closes the ZipOutputStream,
     * which finishes the zip, even when a supplier throws.
     */
    private static void writeToResponseAsZipFile(Stream<Supplier<ExportFile>> zipEntrySuppliers, SpaFileStreamer.IOutput output) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(output.startDataStream("backup.zip"))) {
            zipEntrySuppliers.forEach(supplier ->
                ioExceptionToRuntime(() -> writeFileToZipStream(zos, supplier))
            );
        }
    }

    /**
     * Calls the supplier before writing the entry header. Entry names must be unique, since
     * ZipOutputStream rejects a duplicate name with a ZipException.
     */
    private static void writeFileToZipStream(ZipOutputStream zos, Supplier<ExportFile> supplier) throws IOException {
        final ExportFile exportFile = supplier.get();

        final ZipEntry zipEntry = new ZipEntry(exportFile.getFileName());
        zos.putNextEntry(zipEntry);
        final String content = exportFile.getFileContent();
        // Every entry, including the CSV files and meta.txt, is encoded with BicsXml.CHARSET.
        final byte[] bytes = content.getBytes(BicsXml.CHARSET);
        zos.write(bytes, 0, bytes.length);

        zos.closeEntry();
    }

    /**
     * Captures the file in a Supplier so its XML export is deferred until the zip is written.
     */
    private Supplier<ExportFile> getBicsFileExportSupplier(CPBicsFile file) {
        return () -> this.getBicsFileExport(file);
    }

}
