package nl.raldarel.bics2.applic.spa.util;

import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.StreamingOutput;

import java.io.File;

/**
 * Builds the responses that send a file to the browser as a download.
 */
public final class SpaResponseHelper {

    private SpaResponseHelper() {
        // utility
    }

    /**
     * @return 200 with the streamed content as an attachment named fileName
     */
    public static Response stream(final StreamingOutput output, final String fileName) {
        return attachment(output, fileName);
    }

    /**
     * @return 200 with the file as an attachment under its own name
     */
    public static Response file(final File file) {
        return attachment(file, file.getName());
    }

    private static Response attachment(final Object entity, final String fileName) {
        return Response.ok(entity, MediaType.APPLICATION_OCTET_STREAM_TYPE)
                .header("Content-Disposition", "attachment; filename=\"" + fileName + "\"")
                .build();
    }
}
