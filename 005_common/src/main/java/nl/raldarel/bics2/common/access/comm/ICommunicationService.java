package nl.raldarel.bics2.common.access.comm;

import com.google.common.hash.HashCode;

import java.io.IOException;
import java.io.OutputStream;
import java.net.PasswordAuthentication;
import java.net.URL;

/**
 * Downloads files from the update servers.
 */
public interface ICommunicationService {

    /**
     * Downloads the content of an URL on the caller's thread.
     *
     * @param url the file to download
     * @param authentication the credentials for the server
     * @param out receives the content
     * @param expectedMd5sum the MD5 sum the content must have, or null to skip the check
     * @return the result; not completed when the download was stopped or broke off
     * @throws IOException when the server cannot be reached
     * @throws DownloadException when the server refuses the download or the MD5 sum differs
     */
    DownloadResult startDownload(URL url, PasswordAuthentication authentication, OutputStream out,
            HashCode expectedMd5sum) throws IOException, DownloadException;

    /**
     * Stops all running downloads; later downloads return {@link DownloadResult#NONE}.
     */
    void stop();
}
