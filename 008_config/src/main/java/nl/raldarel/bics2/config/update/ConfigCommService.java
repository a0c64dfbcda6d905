/*
 * Downloads a file through the communication service into memory and returns its bytes. An
 * incomplete download is turned into an IOException, so callers handle an abort the same way as an
 * unreachable server.
 */
package nl.raldarel.bics2.config.update;

import jakarta.inject.Inject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

import nl.raldarel.bics2.common.access.comm.DownloadException;
import nl.raldarel.bics2.common.access.comm.DownloadResult;
import nl.raldarel.bics2.common.access.comm.ICommunicationService;
import nl.raldarel.bics2.config.persistence.access.IConfigDataExtFacade;

/**
 * Downloads the configuration and notification files.
 */
public final class ConfigCommService {

    private final ICommunicationService commService;

    /**
     * @param configDataExtFacade config data access
     * @param commService communication service doing the downloads
     */
    @Inject
    public ConfigCommService(IConfigDataExtFacade configDataExtFacade, ICommunicationService commService) {
        this.commService = commService;
    }

    /**
     * @param url the file to download, without authentication
     * @return the content of the file
     * @throws IOException when the server can't be reached or the download was aborted
     * @throws DownloadException when the server refuses the download
     */
    public byte[] downloadFile(URL url) throws IOException, DownloadException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole file is written into the in-memory stream, so its size is bounded by the heap.
        final DownloadResult result = commService.startDownload(url, null, out, null);
        // Any partial bytes already written to out are discarded by the throw.
        if (!result.isCompleted()) {
            throw new IOException("Download aborted: " + url);
        }
        return out.toByteArray();
    }
}
