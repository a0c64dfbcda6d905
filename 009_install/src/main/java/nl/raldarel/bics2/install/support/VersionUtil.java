package nl.raldarel.bics2.install.support;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class VersionUtil
{
	// should match versions like 1.2.3.20170101 up till 9.99.999.99999999
	private static final String BICS2_VERSION_REGEX_PATTER = "\\d{1}\\.\\d{1,2}\\.\\d{1,3}\\.\\d{8}";

	/** Get the predominant BiCS2 version present in a certain directory, and its sub-directories  */
	public static Optional<String> getVersionFromDirectory(File directory, Optional<String> filePattern)
	{
		var versions = getVersionsRecursive(directory, filePattern);
		return determineMostCommonString(versions);
	}

	/**
	 * Recursively explore a file or directory, searching for file names that contain a BiCS2 version.
	 * @return list of strings (containing a BiCS2 version) or optional.empty
	 */
	private static Collection<Optional<String>> getVersionsRecursive(File fileOrDirectory, Optional<String> filePattern)
	{
		if (fileOrDirectory.isDirectory())
		{
			File[] directoryContent = fileOrDirectory.listFiles();
			// listFiles returns null on an I/O error; such a directory adds no versions.
			if (directoryContent == null)
			{
				return List.of();
			}

			return Arrays.stream(directoryContent)
				.map(file -> getVersionsRecursive(file, filePattern))
				.flatMap(Collection::stream)
				.collect(Collectors.toList());
		}

		// Simple file (not a directory)
		String filename = fileOrDirectory.getName();

		// If filename pattern is given; match the filename
		if (filePattern.isPresent() && !Pattern.matches(filePattern.get(), filename))
		{
			// Pattern.matches needs the whole filename to match. Skipped files yield an empty
			// result, which is filtered out later.
			return List.of(Optional.empty());
		}

		return List.of(extractVersion(filename));
	}

	/**
	 * @return version or <code>Optional.empty()</code>
	 */
	public static Optional<String> extractVersion(String filename)
	{
		// Only the first match counts. Because the pattern is not anchored,
		// "app-1.2.3.20170101.jar" gives "1.2.3.20170101".
		return Pattern.compile(BICS2_VERSION_REGEX_PATTER).matcher(filename)
			.results()
			.map(MatchResult::group)
			.findFirst();
	}

	public static Optional<String> determineMostCommonString(Collection<Optional<String>> optionalStrings)
	{
		// Empty input gives Optional.empty. On a tie, the winner depends on HashMap iteration
		// order, not on file order.
		return optionalStrings
			.stream()
			.filter(Optional::isPresent)
			.map(Optional::get)
			.collect(Collectors.groupingBy(Function.identity(), Collectors.counting()))
			.entrySet()
			.stream()
			.max(Map.Entry.comparingByValue())
			.map(Map.Entry::getKey);
	}
}
