package nl.raldarel.bics2.common.web;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import nl.raldarel.bics2.common.util.SystemTime;

/**
 * Contains basic information of HTTP request.
 */
public final class HttpRequestLog {

    /**
     * All fields are final and hold the values exactly as passed, including null.
     */
    private final String remoteAddress;
    private final String uri;
    private final String userName;
    private final String body;
    private final OffsetDateTime dateTime;

    /**
     * Create HTTP request log.
     *
     * @param remoteAddress
     * @param uri
     * @param userName
     * @param body
     */
    public HttpRequestLog(String remoteAddress, String uri, String userName, String body) {
        this.remoteAddress = remoteAddress;
        this.uri = uri;
        this.userName = userName;
        this.body = body;
        // The timestamp is taken when this log is created, not when the request arrived. The clock
        // is read through SystemTime and the value is always kept at offset +00:00.
        this.dateTime = OffsetDateTime.ofInstant(Instant.ofEpochMilli(SystemTime.currentTimeMillis()), ZoneOffset.UTC);
    }

    /**
     * Get the remote address.
     *
     * @return
     */
    public String getRemoteAddress() {
        return remoteAddress;
    }

    /**
     * Get the URI.
     *
     * @return
     */
    public String getUri() {
        return uri;
    }

    /**
     * Get the user name.
     *
     * @return
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Get the request body.
     *
     * @return
     */
    public String getBody() {
        return body;
    }

    /**
     * Get request date time.
     *
     * @return
     */
    public OffsetDateTime getDateTime() {
        return dateTime;
    }
}
