package nl.raldarel.bics2.comm.http;

import com.google.common.base.Preconditions;
import com.google.common.io.BaseEncoding;
import com.google.common.io.Closeables;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * HTTP client for performing HTTP requests.
 *
 * Note: this class is thread safe.
 */
public final class HttpClient {

  /**
   * Applied unchanged to every connection. HttpURLConnection treats zero as no timeout.
   */
  private final int connectionTimeoutMs;
  private final int readTimeoutMs;

  public HttpClient(int connectionTimeoutMs, int readTimeoutMs) {
    this.connectionTimeoutMs = connectionTimeoutMs;
    this.readTimeoutMs = readTimeoutMs;
  }

  /**
   * Retrieves the length of the contents of the specified URL.
   *
   * @param url
   *          the target URL
   * @param authentication
   *          the credentials to use for authentication (or null)
   * @return the content length, or -1 if the length is not known
   * @throws IOException
   *           error communicating with the specified URL
   * @throws HttpException
   *           error response from remote server
   */
  public long getContentLength(URL url, PasswordAuthentication authentication)
      throws IOException, HttpException {
    checkProtocol(url);

    HttpURLConnection connection = openConnection(url, authentication);
    // HEAD fetches headers only. The empty body stream is then closed quietly, and any IOException
    // is swallowed.
    connection.setRequestMethod("HEAD");
    connection.connect();

    checkResponseCode(connection);
    Closeables.close(connection.getInputStream(), true);

    // -1 when the server sends no Content-Length.
    return connection.getContentLengthLong();
  }

  /**
   * Retrieves the contents of the specified URL starting at the specified offset within the content.
   * <p>
   * The caller is responsible for closing the returned InputStream.
   *
   * @param url
   *          the target URL
   * @param authentication
   *          the credentials to use for authentication (or null)
   * @param offset
   *          the offset within the contents (where 0 corresponds to the first byte)
   * @return an input stream for reading the contents
   * @throws IOException
   *           error communicating with the specified URL
   * @throws HttpException
   *           error response from remote server
   */
  public InputStream getPartialContent(URL url, PasswordAuthentication authentication, long offset)
      throws IOException, HttpException {
    checkProtocol(url);
    // For example, offset 100 sends "Range: bytes=100-", which asks for byte 100 through to the
    // end.
    Preconditions.checkArgument(offset >= 0, "offset cannot be negative");

    HttpURLConnection connection = openConnection(url, authentication);
    connection.setRequestProperty("Range", "bytes=" + offset + "-");
    // No gzip here: a range of a compressed body cannot be unzipped on its own.
    connection.connect();

    // A 206 Partial Content answer passes, as does a 200 with the full body.
    checkResponseCode(connection);

    return connection.getInputStream();
  }

  /**
   * Retrieves the contents of the specified URL.
   * <p>
   * The caller is responsible for closing the returned InputStream.
   *
   * @param url
   *          the target URL
   * @param authentication
   *          the credentials to use for authentication (or null)
   * @return an input stream for reading the contents
   * @throws IOException
   *           error communicating with the specified URL
   * @throws HttpException
   *           error response from remote server
   */
  public InputStream getContent(URL url, PasswordAuthentication authentication)
      throws IOException, HttpException {
    checkProtocol(url);

    // Credentials and both timeouts are set before connect(), since HttpURLConnection ignores them
    // afterwards.
    HttpURLConnection connection = openConnection(url, authentication);
    addCompressionHeader(connection);
    connection.connect();

    checkResponseCode(connection);
    // The body is unzipped when the server took up the gzip offer.
    InputStream in = connection.getInputStream();
    return "gzip".equalsIgnoreCase(connection.getContentEncoding()) ? new GZIPInputStream(in) : in;
  }

  private HttpURLConnection openConnection(URL url, PasswordAuthentication authentication)
      throws IOException {
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

    if (authentication != null) {
      connection.setRequestProperty("Authorization", getAuthorizationValue(authentication));
    }
    connection.setConnectTimeout(connectionTimeoutMs);
    connection.setReadTimeout(readTimeoutMs);

    return connection;
  }

  private static String getAuthorizationValue(PasswordAuthentication authentication) {
    // Builds "user:password", encodes it as UTF-8 and then base64 for the Basic scheme.
    StringBuilder credentials = new StringBuilder(authentication.getUserName());
    credentials.append(':');
    credentials.append(authentication.getPassword());

    return "Basic " + BaseEncoding.base64().encode(credentials.toString().getBytes(StandardCharsets.UTF_8));
  }

  /** Adds headers to receive compressed data. */
  private static void addCompressionHeader(HttpURLConnection connection) {
    connection.setRequestProperty("Accept-Encoding", "gzip");
  }

  /** Checks whether the protocol is HTTP (disallowing FILE and FTP, for example). */
  private static void checkProtocol(URL url) {
    // The prefix check admits both http and https.
    Preconditions.checkArgument(url.getProtocol().startsWith("http"), "unsupported protocol");
  }

  /** Checks whether the response code indicates a successful request. */
  private static void checkResponseCode(HttpURLConnection connection) throws IOException, HttpException {
    // Blocks until the status line is read and may itself throw IOException.
    int responseCode = connection.getResponseCode();

    // Any 2xx passes. Every other code raises HttpException.
    if (responseCode >= 200 && responseCode <= 299) {
      return;
    }

    throw new HttpException(responseCode);
  }
}
