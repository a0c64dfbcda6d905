package nl.raldarel.bics2.common.util.io;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utility methods to help working with Files/Io
 * in the BICS2 server.
 * 
 */
public final class FileHelper {
	private FileHelper() {
	}
	
	/** Defines the statically known Extensions. */
	public static final class Extensions {
		// Extension for a CSV file (include the . so concatenation is easier).
		// so you can write new CSV file: new File(path + name + Extensions.CSV)
		public static final String CSV = ".csv"; 
		public static final String PDF = ".pdf"; 
		public static final String XML = ".xml"; 
		public static final String XSD = ".xsd"; 
		public static final String BICS_XML = ".xml";
		public static final String WSDL = ".wsdl"; 
		
		private Extensions() {
		}
	}
	
	/** Defines the statically known MediaTypes. */
	public static final class MediaTypes {
		/** Media type to indicate plain text. */
		public static final String TEXT_PLAIN = "text/plain";
		/** Media type to indicate application PDF. */
		public static final String APPLICATION_PDF = "application/pdf";
		public static final String TEXT_CSV = "text/csv";
		/** Media type to indicate XML text. */
		public static final String TEXT_XML = "text/xml"; 
		public static final String APPLICATION_JSON = "application/json"; 
		 
		private MediaTypes() {
		}
	}
	
	/**
	 * Delete a directory and all containing files recursive.
	 * 
	 * @param deleteDir
	 *        The directory to remove.
	 * 
	 * @return true if and only if the directory and all sub files or directories were deleted successful.
	 */
	public static boolean deleteDir(Path deleteDir) {
		// A path that does not exist counts as already deleted and returns true.
		if (!Files.exists(deleteDir)) {
			return true;
		}
		// An existing path that is not a directory throws IllegalArgumentException instead of
		// returning false.
		Preconditions.checkArgument(Files.isDirectory(deleteDir), "dirPath is not a directory");
		try {
			final AtomicInteger deleteFailed = new AtomicInteger();
			// Files are removed as they are visited, and each directory after its contents. The
			// root directory itself is also removed.
			Files.walkFileTree(deleteDir, new SimpleFileVisitor<Path>() {
				@Override
				public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
					// A failed delete is counted, but the walk continues so that as much as
					// possible is removed.
					deleteCountFailed(file, deleteFailed);
					return FileVisitResult.CONTINUE;
				}
				
				@Override
				public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
					deleteCountFailed(dir, deleteFailed);
					return FileVisitResult.CONTINUE;
				}
			});
			return deleteFailed.get() == 0;
		} catch (IOException e) {
			// An IOException from the walk itself, such as an unreadable entry, is reported as
			// false.
			return false;
		}
	}
	
	/**
	 * Empty a directory of all containing files recursive.
	 * 
	 * @param emptyDir
	 *            The directory to empty.
	 * 
	 * @return true if and only if all sub files or directories were deleted successful.
	 */
	public static boolean emptyDir(Path emptyDir) {
		// Unlike deleteDir, a missing directory throws IllegalArgumentException here.
		Preconditions.checkArgument(Files.exists(emptyDir) && Files.isDirectory(emptyDir), "can't find directory");
		try {
			final AtomicInteger deleteFailed = new AtomicInteger();
			Files.walkFileTree(emptyDir, new SimpleFileVisitor<Path>() {
				@Override
				public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) {
					deleteCountFailed(file, deleteFailed);
					return FileVisitResult.CONTINUE;
				}

				@Override
				public FileVisitResult postVisitDirectory(final Path dir, final IOException exc) {
					// The root is kept; only its contents are removed.
					if (!dir.equals(emptyDir)) {
						deleteCountFailed(dir, deleteFailed);
					}
					return FileVisitResult.CONTINUE;
				}
			});
			return deleteFailed.get() == 0;
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Delete the given <code>path</code> and increase the failed count when an exception occurs.
	 * 
	 * @param path the path to delete.
	 * @param failedCount the atomic integer to increase when the deletion fails.
	 */
	private static void deleteCountFailed(Path path, AtomicInteger failedCount) {
		try {
			// An entry that is already gone is not a failure. A directory left non-empty by an
			// earlier failure throws here and is counted.
			Files.deleteIfExists(path);
		} catch (IOException ex) {
			failedCount.incrementAndGet();
		}
	}
	
	/**
	 * Get the absolute full path for the given file.
	 * 
	 * @param file
	 *            The file to get the full name for.
	 * 
	 * @return The full canonical path to the given file, or the absolute path when that can't be determined.
	 */
	public static String getFullName(final File file) {
		try {
			// The canonical path resolves symbolic links and "..". The fallback absolute path
			// leaves them unresolved.
			return file.getCanonicalPath();
		} catch (IOException e) {
			return file.getAbsolutePath();
		}
	}
}
