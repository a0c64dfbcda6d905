/*
 * Restores a backup zip by running four steps in a fixed order: reading the version from meta.txt,
 * importing hull.csv, importing address.csv, then importing every .xml entry as a voyage file.
 * Each step returns RestoreFeedback items. executeSteps collects them and stops after the first
 * step whose feedback contains an ERROR, so later steps never run. Entry streams are opened lazily
 * through suppliers, only when their step starts, and all of them read from the ZipFile that
 * restore keeps open until the steps finish. Checked read and import failures become ERROR
 * feedback with a message key rather than being thrown, except an IOException while opening the
 * zip itself.
 */
package nl.raldarel.bics2.applic.spa.rest.backup;

import jakarta.inject.Inject;
import jakarta.xml.bind.JAXBException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import nl.raldarel.bics2.api.model.EFeedbackLevel;
import nl.raldarel.bics2.api.model.RestoreFeedback;
import nl.raldarel.bics2.applic.io.FileImportResult;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXml;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlException;
import nl.raldarel.bics2.applic.io.bicsxml.file.BicsXmlFile;
import nl.raldarel.bics2.applic.persistence.access.IAMFileDataFacade;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.reference.CsvImportException;
import nl.raldarel.bics2.common.access.reference.CsvImportResult;
import nl.raldarel.bics2.common.access.reference.IPersonalImportService;
import nl.raldarel.bics2.common.entity.file.EFileSelection;
import nl.technolution.core.Log;

import org.slf4j.Logger;

public class SpaBackupRestorer {

    private static final Logger LOG = Log.getLogger();
    /**
     * Marker searched for in meta.txt; the rest of the first line that contains it is logged as
     * the version that created the backup.
     */
    private static final String VERSION_IDENTIFIER = "version:";

    private static final String HULL_IMPORT_INFO = "SpaBackupRestorer.HullImportInfo";
    private static final String HULL_IMPORT_INVALID_FILE = "SpaBackupRestorer.HullImportInvalidFile";

    private static final String ADDRESS_IMPORT_INFO = "SpaBackupRestorer.AddressImportInfo";
    private static final String ADDRESS_IMPORT_INVALID_FILE = "SpaBackupRestorer.AddressImportInvalidFile";

    private static final String META_INVALID_FILE = "SpaBackupRestorer.MetaInvalidFile";
    private static final String NO_VERSION_INFO_FOUND = "SpaBackupRestorer.MetaNoVersionInfoFound";
    /**
     * Regex matched against the full entry name, including any folder path, so every entry ending
     * in lowercase .xml is imported as a voyage file, while .XML does not match.
     */
    private static final String BICSXML_FILE_FILTER = "^.*\\.xml$";
    private static final String BICSXML_IMPORT_INVALID_FILE = "SpaBackupRestorer.BicsXmlImportInvalidFile";

    @Inject
    private IPersonalImportService personalImportService;

    @Inject
    private IAMFileDataFacade amFileDataFacade;

    /**
     * The returned list combines all feedback from the steps that ran, and the same list is logged
     * as one formatted line per item.
     */
    List<RestoreFeedback> restore(File backupFile) throws IOException {
        try (ZipFile zipFile = new ZipFile(backupFile)) {
            // Order matters here. A missing or unreadable meta.txt yields an ERROR and blocks all
            // imports, and a failing hull import stops the address and voyage imports. For
            // example, a zip without address.csv gives INFO for hulls, then an ERROR for
            // addresses, and no voyage is imported.
            List<RestoreFeedback> feedback = executeSteps(List.of(
                () -> validateBackup(() -> getZipEntryAsInputStream(zipFile, "meta.txt")),
                () -> restoreHulls(() -> getZipEntryAsInputStream(zipFile, "hull.csv")),
                () -> restoreAddresses(() -> getZipEntryAsInputStream(zipFile, "address.csv")),
                () -> restoreVoyages(zipFile)
            ));

            LOG.info("Restoring backup result is:\n{}", feedback.stream()
                .map(item -> String
                    .format("%s: ID: %s with args %s", item.getLevel(), item.getFeedbackId(), item.getFeedbackArgs()))
                .collect(Collectors.toList()));
            return feedback;
        }
    }

    /**
     * Runs the suppliers one by one and appends each result. The feedback of a failing step is
     * kept before the early return, and an empty list from a step counts as success.
     */
    private List<RestoreFeedback> executeSteps(List<Supplier<List<RestoreFeedback>>> suppliers) {
        ArrayList<RestoreFeedback> result = new ArrayList<>();
        for (Supplier<List<RestoreFeedback>> supplier : suppliers) {
            final List<RestoreFeedback> newFeedback = supplier.get();
            result.addAll(newFeedback);

            if (newFeedback.stream().anyMatch(feedback -> feedback.getLevel() == EFeedbackLevel.ERROR)) {
                return result;
            }
        }
        return result;
    }

    private List<RestoreFeedback> validateBackup(InputStreamSupplier inputStreamSupplier) {
        try {
            // Reads the whole of meta.txt as UTF-8 and splits it on \n; a trailing \r on the
            // matching line is removed by the final trim below.
            final Optional<String> versionLine = List.of(new String(inputStreamSupplier.get().readAllBytes(), StandardCharsets.UTF_8).split("\n"))
                .stream()
                .filter(line -> line.contains(VERSION_IDENTIFIER))
                .findFirst();
            // A meta.txt without a version line is only a WARNING, so executeSteps still runs the
            // imports.
            if (versionLine.isEmpty()) {

                return List.of(new RestoreFeedback().level(EFeedbackLevel.WARNING).feedbackId(NO_VERSION_INFO_FOUND));
            }
            // Every occurrence of the marker is removed and the whitespace trimmed; for example,
            // the line "version: abc " logs abc.
            LOG.info("Restoring backup created by application version {}",
                versionLine.get().trim().replace(VERSION_IDENTIFIER, "").trim()
            );
            return List.of();
        } catch (IOException e) {
            LOG.warn("Exception occured during validation of the backup: " + e.getMessage(), e);
            // Map.of rejects null values, so a null exception message is replaced by an empty
            // string; the same guard recurs in every feedback map below.
            return List.of(new RestoreFeedback()
                .level(EFeedbackLevel.ERROR)
                .feedbackId(META_INVALID_FILE)
                .feedbackArgs(Map.of("message", Objects.toString(e.getMessage(), ""), "exception", e)));
        }
    }

    private List<RestoreFeedback> restoreHulls(InputStreamSupplier inputStreamSupplier) {
        // Passes false as the skip flag for existing hull records; the INFO feedback carries the
        // created and replaced counts returned by the import service.
        final boolean skipExistingRecords = false;
        try {
            final CsvImportResult result = personalImportService
                .importHulls(skipExistingRecords, inputStreamSupplier.get());
            return List.of(new RestoreFeedback()
                .level(EFeedbackLevel.INFO)
                .feedbackId(HULL_IMPORT_INFO)
                .feedbackArgs(Map.of("created", result.getRecordsCreated(), "replaced", result.getRecordsReplaced())));
        } catch (IOException | CsvImportException e) {
            LOG.warn("Exception occured during CSV hull import: " + e.getMessage(), e);
            return List.of(new RestoreFeedback()
                .level(EFeedbackLevel.ERROR)
                .feedbackId(HULL_IMPORT_INVALID_FILE)
                .feedbackArgs(Map.of("message", Objects.toString(e.getMessage(), ""), "exception", e)));
        }
    }

    /**
     * Same pattern as restoreHulls, applied to address.csv and importAddresses; it runs only if
     * the hull step produced no ERROR.
     */
    private List<RestoreFeedback> restoreAddresses(InputStreamSupplier inputStreamSupplier) {
        final boolean skipExistingRecords = false;
        try {
            final CsvImportResult result = personalImportService
                .importAddresses(skipExistingRecords, inputStreamSupplier.get());
            return List.of(new RestoreFeedback()
                .level(EFeedbackLevel.INFO)
                .feedbackId(ADDRESS_IMPORT_INFO)
                .feedbackArgs(Map.of("created", result.getRecordsCreated(), "replaced", result.getRecordsReplaced())));
        } catch (IOException | CsvImportException e) {
            LOG.warn("Exception occured during CSV address import: " + e.getMessage(), e);
            return List.of(new RestoreFeedback()
                .level(EFeedbackLevel.ERROR)
                .feedbackId(ADDRESS_IMPORT_INVALID_FILE)
                .feedbackArgs(Map.of("message", Objects.toString(e.getMessage(), ""), "exception", e)));
        }
    }

    /**
     * Imports every matching entry and keeps only the failures. Successful imports return null and
     * are filtered out, so one bad file does not stop the others, and a zip with no .xml entries
     * yields an empty list.
     */
    private List<RestoreFeedback> restoreVoyages(ZipFile zipFile) {
        return Collections.list(zipFile.entries())
            .stream()
            .filter(zipEntry -> zipEntry.getName().matches(BICSXML_FILE_FILTER))
            .map(zipEntry -> importBicsFile(zipFile, zipEntry))
            .filter(Objects::nonNull)
            .collect(Collectors.toList());
    }

    /**
     * Reads one entry as a BicsXml file and creates it with the CARGO and PERSONS selections. It
     * returns null on success, and on failure an ERROR item whose file argument names the entry.
     */
    private RestoreFeedback importBicsFile(ZipFile zipFile, ZipEntry zipEntry) {
        try {
            final InputStream inputStream = zipFile.getInputStream(zipEntry);
            final BicsXmlFile<?> bicsXmlFile = BicsXml.readImportFile(new InputStreamReader(inputStream));
            final FileImportResult result = amFileDataFacade
                .createFile(bicsXmlFile, new EFileSelection[]{EFileSelection.CARGO, EFileSelection.PERSONS}, null);
            // The created and updated counts per file are only logged at debug level and do not
            // appear in the returned feedback.
            LOG.debug(
                "Importing file {} resulted in addresses: {}/{}, hulls: {}/{}",
                zipEntry.getName(), result.getAddressesCreated(), result.getAddressesUpdated(), result.getHullsCreated(),
                result.getHullsUpdated()
            );
            return null;
        } catch (IOException | JAXBException | BicsXmlException | ValidationException e) {
            return new RestoreFeedback()
                .level(EFeedbackLevel.ERROR)
                .feedbackId(BICSXML_IMPORT_INVALID_FILE)
                .feedbackArgs(Map.of("message", Objects.toString(e.getMessage(), ""), "exception", e, "file", zipEntry.getName()));
        }
    }

    /**
     * Turns an absent entry into an IOException, so callers handle it with the same catch as read
     * errors.
     */
    private InputStream getZipEntryAsInputStream(ZipFile zipFile, String name) throws IOException {
        final ZipEntry entry = zipFile.getEntry(name);
        if (entry == null) {
            throw new IOException("Entry not found in backup: " + name);
        }
        return zipFile.getInputStream(entry);
    }

    /**
     * Works like Supplier but may throw IOException, so opening an entry stream happens inside
     * each step's own try block.
     */
    private interface InputStreamSupplier {
        InputStream get() throws IOException;
    }
}
