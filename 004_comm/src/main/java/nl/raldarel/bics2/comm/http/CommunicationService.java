/*
 * Downloads a URL into a caller's stream while computing an MD5 of the received bytes, and lets
 * another thread abort running downloads. startDownload registers the calling thread in a shared
 * set while the body is streamed, so stop() can set the stopped flag and interrupt every
 * registered thread. Once stopped, later calls return DownloadResult.NONE at once. The HttpClient
 * is built anew on each call from the current DownloadConfig, so timeout changes take effect on
 * the next download.
 */
package nl.raldarel.bics2.comm.http;

import com.google.common.hash.HashCode;
import com.google.common.io.CountingOutputStream;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

import nl.raldarel.bics2.comm.config.DownloadConfig;
import nl.raldarel.bics2.common.access.comm.DownloadException;
import nl.raldarel.bics2.common.access.comm.DownloadResult;
import nl.raldarel.bics2.common.access.comm.ICommunicationService;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.technolution.core.Log;

import org.slf4j.Logger;

@Singleton
public final class CommunicationService implements ICommunicationService {

  private static final Logger LOG = Log.getLogger();

  private final IConfigQueryService configDataService;

  /**
   * Threads that are currently streaming a body. Every access synchronizes on the set itself,
   * because downloads and stop() run on different threads.
   */
  private final Set<Thread> threads = new HashSet<>();

  /**
   * Volatile, so a stop() on one thread is seen by the check at the start of startDownload on
   * another.
   */
  private volatile boolean stopped;

  @Inject
  public CommunicationService(IConfigQueryService configDataService) {
    this.configDataService = configDataService;
  }

  @Override
  public void stop() {
    stopped = true;
    synchronized (threads) {
      for (Thread thread : threads) {
        thread.interrupt();
      }
    }
  }

  @Override
  public DownloadResult startDownload(
      URL url, PasswordAuthentication authentication, OutputStream out, HashCode expectedMd5sum)
      throws IOException, DownloadException {
    if (stopped) {
      return DownloadResult.NONE;
    }

    HttpClient client = createHttpClient(configDataService.getGlobalConfig(DownloadConfig.class));

    LOG.info("Start downloading {}", url);
    try {
      addCurrentThread();
      // getContent already unzips a gzip body, so the MD5 below is taken over the decoded bytes,
      // not the bytes on the wire.
      try (InputStream in = client.getContent(url, authentication)) {
        return download(in, out, expectedMd5sum);
      } finally {
        // Deregisters in a finally block, so a failed download leaves no stale thread for a later
        // stop() to interrupt.
        removeCurrentThread();
      }
    } catch (HttpException e) {
      throw new DownloadException("download failed with HTTP error " + e.getResponseCode(), e);
    }
  }

  private DownloadResult download(InputStream in, OutputStream out, HashCode expectedMd5sum)
      throws IOException, DownloadException {
    MessageDigest digest = initMd5Digest();

    try (CountingOutputStream cout = new CountingOutputStream(out);
        DigestInputStream din = new DigestInputStream(in, digest)) {
      try {
        din.transferTo(cout);
      } catch (IOException e) {
        LOG.debug("Download failed", e);
        return new DownloadResult(false, cout.getCount());
      }

      HashCode actualMd5sum = HashCode.fromBytes(digest.digest());
      // A null expected sum skips the check. A mismatch throws even though all bytes were already
      // written to out.
      if (expectedMd5sum != null && !expectedMd5sum.equals(actualMd5sum)) {
        throw new DownloadException("MD5 sum for download is " + actualMd5sum + ", expected " + expectedMd5sum);
      }
      return new DownloadResult(true, cout.getCount());
    }
  }

  private MessageDigest initMd5Digest() throws DownloadException {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      return digest;
    } catch (NoSuchAlgorithmException e) {
      throw new DownloadException("Unsupported digest", e);
    }
  }

  private static HttpClient createHttpClient(DownloadConfig config) {
    return new HttpClient((int) config.getConnectionTimeout().toMillis(), (int) config.getReadTimeout().toMillis());
  }

  private void addCurrentThread() {
    synchronized (threads) {
      threads.add(Thread.currentThread());
    }
  }

  private void removeCurrentThread() {
    synchronized (threads) {
      threads.remove(Thread.currentThread());
    }
  }
}
