package nl.raldarel.bics2.refdata.task;

import java.io.File;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import nl.enavigation.reftool.refws.ReftypeType;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Utility class to read the initial update XML files from disk.
 */
public final class InitialUpdateFolder {

    private static final Logger LOG = Log.getLogger();
    /**
     * Fourteen digits without zone or separators. getDate reads them back as UTC, so file names
     * look like "<14 digits>_<type value>.xml.gz".
     */
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final File directory;

    /**
     * Constructor which creates a class object for a specific folder.
     * @param importDirectory Directory with initial update files.
     */
    public InitialUpdateFolder(File importDirectory) {
        this.directory = Objects.requireNonNull(importDirectory);
    }

    /**
     * Create the directory for an initial update
     */
    public void createDirectoryIfNotExists() {
        // A failed mkdirs is only logged. Later listings then come back empty instead of throwing.
        if (!directory.exists() && !directory.mkdirs()) {
            LOG.error("Unable to create directory: {}", directory.getPath());
        }
    }


    /**
     * Clear excessive files from a directory.
     */
    public void clearDirectory() {
        for (File file : listFiles()) {
            // A file named .gitignore, in any letter case, is never deleted. Every other file is.
            if (!".gitignore".equalsIgnoreCase(file.getName())) {
                if (!file.delete()) {
                    LOG.error("Unable to remove old file: {}", file);
                }
            }
        }
    }

    /**
     * Get the actual XML file with the reference data for a specific type.
     * @param xmlRefType Type for which to look for a file.
     * @return File with reference data for the type or null if file not found.
     */
    public File getFile(ReftypeType xmlRefType) {
        for (File xmlFile : listFiles()) {
            // The first match in listing order wins. File.listFiles gives no order, so with
            // several files for one type the chosen file is arbitrary.
            if (xmlFile.getName().endsWith(getFileSuffix(xmlRefType))) {
                return xmlFile;
            }
        }
        return null;
    }

    /**
     * Get update time from filename of the stored XML file for a specific type.
     * @param xmlRefType Type for which to look for a file.
     * @return Time for the update or null if file not found.
     */
    public OffsetDateTime getDate(ReftypeType xmlRefType) {
        for (File xmlFile : listFiles()) {
            String filename = xmlFile.getName();
            if (filename.endsWith(getFileSuffix(xmlRefType))) {
                // The first 14 characters must be the timestamp. A shorter name throws here, is
                // caught below and logged, and the loop moves on to the next file.
                String prefix = filename.substring(0, 14);
                try {
                    // The pattern has no zone, so UTC is attached before parsing into an
                    // OffsetDateTime.
                    return OffsetDateTime.parse(prefix, DATE_TIME_FORMATTER.withZone(ZoneOffset.UTC));
                } catch (Exception e) {
                    LOG.error("Unable to parse date from filename {}: {}", filename, e);
                }
            }
        }
        return null;
    }

    private List<File> listFiles() {
        // listFiles returns null when the directory is missing or cannot be read. This is logged
        // and treated as an empty folder.
        File[] files = directory.listFiles();
        if (files == null) {
            LOG.error("Failed to list files in {}", directory);
            return Collections.emptyList();
        } else {
            return Arrays.asList(files);
        }
    }

    public File createFile(ReftypeType reftypeType, OffsetDateTime dateTime) {
        return new File(directory, getFilename(reftypeType, dateTime));
    }

    private String getFilename(ReftypeType xmlRefType, OffsetDateTime dateTime) {
        // Formats the wall-clock fields of dateTime as they are, without conversion. getDate reads
        // them back as UTC.
        String formattedDate = dateTime.format(DATE_TIME_FORMATTER);
        return String.format("%s_%s", formattedDate, getFileSuffix(xmlRefType));
    }

    private static String getFileSuffix(ReftypeType xmlRefType) {
        return String.format("%s.xml.gz", xmlRefType.value());
    }

}
