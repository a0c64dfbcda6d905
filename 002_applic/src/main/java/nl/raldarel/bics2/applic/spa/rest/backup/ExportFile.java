/*
 * Immutable, package-private holder for one backup zip entry, pairing the entry name with its
 * whole content as text; both are stored as given.
 */
package nl.raldarel.bics2.applic.spa.rest.backup;

/**
 * One entry of the backup zip: its name and its text content.
 */
final class ExportFile {

    private final String fileName;
    private final String fileContent;

    ExportFile(String fileName, String fileContent) {
        this.fileName = fileName;
        this.fileContent = fileContent;
    }

    String getFileName() {
        return fileName;
    }

    String getFileContent() {
        return fileContent;
    }
}
