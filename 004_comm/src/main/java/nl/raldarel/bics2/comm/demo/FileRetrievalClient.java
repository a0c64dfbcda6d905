/*
 * Serves a demo mailbox from disk. Each session lists the files in the inbox folder under the
 * configured root path and hands them out as retrieval messages. getMessageCount must run before
 * retrieveMessage or deleteMessage, because only it fills the list of paths that their one-based
 * indexes point into. Connecting and closing do nothing.
 */
package nl.raldarel.bics2.comm.demo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import nl.raldarel.bics2.comm.config.DemoPathConfig;
import nl.raldarel.bics2.comm.config.MailTimeouts;
import nl.raldarel.bics2.comm.messagedispatcher.IRetrievalClient;
import nl.raldarel.bics2.comm.messagedispatcher.IRetrievalSession;
import nl.raldarel.bics2.comm.messagedispatcher.MessageRetrievalException;
import nl.raldarel.bics2.comm.messagedispatcher.RetrievalMessage;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;

/**
 * Retrieval client die berichten als bestanden uit de inbox-map leest.
 */
public final class FileRetrievalClient implements IRetrievalClient {

	/** De service waarmee configuraties opgehaald kunnen worden. */
	private final IConfigQueryService configService;

	/**
	 * Maak een nieuwe {@link FileRetrievalClient}.
	 *
	 * @param configService De service waarmee configuraties opgehaald kunnen worden.
	 */
	public FileRetrievalClient(final IConfigQueryService configService) {
		this.configService = configService;
	}

	/**
	 * The account config, timeouts and SOAP URL are not used; every call returns a new session
	 * with an empty file list.
	 */
	@Override
	public IRetrievalSession createSession(
			final HomeAccountConfig config,
			final MailTimeouts timeouts,
			final String soapUrl) {
		return new FileRetrievalSession();
	}

	/**
	 * Een verbindingssessie specifiek voor het ontvangen van bestanden.
	 */
	private class FileRetrievalSession implements IRetrievalSession {

		/** De bestanden die tijdens deze sessie opgehaald zijn. */
		private final List<Path> messages = new ArrayList<>();

		@Override
		public void connect() throws MessageRetrievalException {
		}

		@Override
		public int getMessageCount() throws MessageRetrievalException {
			// The root path is looked up on every count, so a changed configuration takes effect
			// at the next call.
			final DemoPathConfig config = FileRetrievalClient.this.configService.getLocalConfig(DemoPathConfig.class);
			final File inbox = new File(config.getRootPath(), "inbox");
			// A missing inbox, or an inbox path that is a plain file, counts as zero messages
			// instead of an error.
			if (inbox.exists() && inbox.isDirectory()) {
				try {
					this.messages.addAll(listFiles(inbox));
					return this.messages.size();
				} catch (final IOException e) {
					throw new MessageRetrievalException("Failed to read messages from inbox", e);
				}
			} else {
				return 0;
			}
		}

		private List<Path> listFiles(final File inbox) throws IOException {
			try (Stream<Path> files = Files.list(inbox.toPath())) {
				// Sorting by file name fixes the numbering, e.g. files b.txt and a.txt become
				// message 1 = a.txt and message 2 = b.txt; the try block closes the directory
				// stream.
				return files.sorted(Comparator.comparing(Path::getFileName)).collect(Collectors.toList());
			}
		}

		@Override
		public RetrievalMessage retrieveMessage(final int index) throws MessageRetrievalException {
			// Indexes are one-based, so index 1 reads the first path; an index outside the list
			// makes List.get throw.
			final Path file = this.messages.get(index - 1);
			try {
				final String content = Files.readString(file, StandardCharsets.UTF_8);
				final RetrievalMessage message = new RetrievalMessage();
				message.setSender("unknown");
				// The file name serves as the subject and the sender is fixed, since a plain file
				// carries neither.
				message.setSubject(file.toFile().getName());
				message.setText(content);
				return message;
			} catch (final IOException e) {
				throw new MessageRetrievalException("Failed to read file " + file, e);
			}
		}

		@Override
		public void deleteMessage(final int index) throws MessageRetrievalException {
			// Only the file on disk is removed; its path stays in the list, so the other indexes
			// keep pointing at the same files.
			final Path file = this.messages.get(index - 1);
			try {
				Files.delete(file);
			} catch (final IOException e) {
				throw new MessageRetrievalException("Failed to delete file " + file, e);
			}
		}

		@Override
		public void close() throws MessageRetrievalException {
		}

	}

}
