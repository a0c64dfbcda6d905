/*
 * Stands in for mail sending by writing the request content of a queued mail as a UTF-8 text file
 * into the outbox folder under the configured root path, with the file named after the mail's
 * subject.
 */
package nl.raldarel.bics2.comm.demo;

import com.google.common.io.Files;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import nl.raldarel.bics2.comm.config.DemoPathConfig;
import nl.raldarel.bics2.comm.config.MailTimeouts;
import nl.raldarel.bics2.comm.entity.EriMailQueueEntry;
import nl.raldarel.bics2.comm.messagedispatcher.ISenderClient;
import nl.raldarel.bics2.comm.messagedispatcher.MessageException;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;

public final class FileSenderClient implements ISenderClient {

    /** De service waarmee configuraties opgehaald kunnen worden. */
    private final IConfigQueryService configService;

    /**
     * Maak een nieuwe {@link FileSenderClient}.
     *
     * @param configService De service waarmee configuraties opgehaald kunnen worden.
     */
    public FileSenderClient(final IConfigQueryService configService) {
        this.configService = configService;
    }

    @Override
    public void sendMessage(
            final EriMailQueueEntry message,
            final MailTimeouts timeouts,
            final IConfigQueryService configurationAccessor)
            throws MessageException {
        // The timeouts and the passed configuration accessor are not used; the root path comes
        // from the service given to the constructor.
        writeFile(message.getSubject(), message.getMessage().getContent());
    }

    private void writeFile(final String subject, final String content) throws MessageException {
        final DemoPathConfig config = this.configService.getLocalConfig(DemoPathConfig.class);
        final File outbox = new File(config.getRootPath(), "outbox");
        // Only spaces are replaced, e.g. subject "ERINOT 42" gives ERINOT_42.txt; two mails with
        // the same subject get the same file name.
        final String filename = subject.replace(' ', '_') + ".txt";
        final File file = new File(outbox, filename);
        try {
            // Creates the outbox folder when it does not exist yet, so the first write does not
            // fail on a missing directory.
            Files.createParentDirs(file);
        } catch (final IOException e) {
            throw new MessageException(e);
        }
        // FileOutputStream truncates an existing file, so a later mail with the same file name
        // replaces the earlier content.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content);
        } catch (final IOException e) {
            throw new MessageException(e);
        }
    }

}
