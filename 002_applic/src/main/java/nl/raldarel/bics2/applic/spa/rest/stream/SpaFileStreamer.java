/*
 * Wraps a caller's file-writing callback in a JAX-RS StreamingOutput, so the file is written
 * straight to the response when the body is sent. The callback gets an IOutput whose
 * startDataStream sets the download filename header and returns the response stream.
 */
package nl.raldarel.bics2.applic.spa.rest.stream;

import com.google.common.base.Preconditions;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.StreamingOutput;

import java.io.IOException;
import java.io.OutputStream;

/**
 * StreamingOutput handling.
 *
 * <p>nl.raldarel.bics2.applic.spa.rest.stream.SpaFileStreamer</p>
 */
public final class SpaFileStreamer {

    private SpaFileStreamer() {
        // utility
    }

    public static Response outputFile(final HttpServletResponse servletRsp, final IOutputCallback callback) {
        StreamingOutput stream = (output) -> {
            callback.writeFile(new IOutput() { // callback to get the stream from the client (method)
                private boolean started;

                @Override
                public OutputStream startDataStream(final String fileName) { // callback to prepare the stream (file)
                    // A second call on the same IOutput throws IllegalStateException.
                    Preconditions.checkState(!started, "datastream can be started once");
                    // Added before the stream is handed out, so it comes ahead of any body bytes
                    // the callback writes.
                    servletRsp.addHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
                    started = true;
                    return output;
                }
            });
            // Runs after writeFile returns.
            output.flush();
        };
        return Response.ok(stream).build();
    }

    public interface IOutputCallback {
        void writeFile(IOutput output) throws IOException;
    }

    public interface IOutput {
        OutputStream startDataStream(String fileName);
    }

}
