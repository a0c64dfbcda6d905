package nl.raldarel.bics2.install.support;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class that provides methods to update a single configuration file. The
 * configuration file may contain simple "key=value" tags per line.
 * Supported operations are:
 * - retrieve the value(s) given a tag
 * - create/update a value given a tag
 */
public final class ConfigUpdater
{
	/**
	 * Comment lines are skipped because the tag cannot start with '#' or '!'. The lazy tag ends at
	 * the first '=', so "  port = 80 " gives tag "port" and value " 80 ", with the spaces kept.
	 */
	private static final String TAGVALUE_REGEX = "(?m)^\\s*([^#!].*?)\\s*=(.*)$";
	private static final Pattern TAGVALUE_PATTERN = Pattern.compile(TAGVALUE_REGEX);
	private static final int TAG_GROUP = 1;
	private static final int VALUE_GROUP = 2;

	private final Path filePath;
	private final Charset fileCharset;

	public ConfigUpdater(Path path, Charset charset)
	{
		this.filePath = path;
		this.fileCharset = charset;
	}

	public Path getFile()
	{
		return this.filePath;
	}

	/** Retrieve value(s), given the tag, from the config file. */
	public List<String> retrieveValues(String tag) throws IOException
	{
		checkSupportedTag(tag);
		Matcher matcher = TAGVALUE_PATTERN.matcher(readFileText());
		List<String> result = new ArrayList<>();
		while (matcher.find())
		{
			if (matcher.group(TAG_GROUP).equals(tag))
			{
				// The raw value is kept here, including surrounding whitespace.
				result.add(matcher.group(VALUE_GROUP));
			}
		}
		return result;
	}

	/** Retrieve trimmed value(s), given the tag, from the config file. */
	public List<String> retrieveTrimmedValues(String tag) throws IOException
	{
		// Trimming in place works because retrieveValues builds a new list on each call.
		List<String> result = retrieveValues(tag);
		for (int i = 0; i < result.size(); i++)
		{
			result.set(i, result.get(i).trim());
		}
		return result;
	}

	/**
	 * Update value(s), given the tag, in the config file.
	 * @param tag tag to search for
	 * @param value value to update value(s) with
	 * @return number of updated entries
	 */
	public int updateValues(String tag, String value) throws IOException
	{
		checkSupportedTag(tag);
		String fileText = readFileText();
		Matcher matcher = TAGVALUE_PATTERN.matcher(fileText);
		StringBuilder result = new StringBuilder();
		int updated = 0;
		int offset = 0;
		while (matcher.find())
		{
			if (matcher.group(TAG_GROUP).equals(tag))
			{
				// Text before the tag is copied unchanged, so indentation survives. Matches arrive
				// in file order, so the offset only moves forward.
				result.append(fileText, offset, matcher.start(TAG_GROUP));
				result.append(tag).append("=").append(value);
				// The value group stops before the line terminator, so original line endings are
				// preserved.
				offset = matcher.end(VALUE_GROUP);
				updated++;
			}
		}
		result.append(fileText.substring(offset));

		// The file is rewritten even when no entry matched; the text is then the same as before.
		writeFileText(result.toString());
		return updated;
	}

	/**
	 * Insert a new or update an existing tag/value combination in the config file.
	 * If a tag exists, then it updates the value. If it doesn't exist, then the tag and
	 * value are appended to the end of the file.
	 * @param tag key or tag to use
	 * @param value value to use
	 * @return number of (updated or inserted) entries
	 */
	public int upsertValue(String tag, String value) throws IOException
	{
		int updated = updateValues(tag, value);
		if (updated > 0)
		{
			return updated;
		}

		// Tag not found; append tag/value at the end
		appendValue(tag, value);
		return 1;
	}

	private void appendValue(String tag, String value) throws IOException
	{
		String fileText = readFileText();
		StringBuilder result = new StringBuilder(fileText);
		// A separator is added only if the text does not already end in '\n'. An empty file
		// therefore gets no leading blank line.
		if (result.length() > 0 && result.charAt(result.length() - 1) != '\n')
		{
			result.append(System.lineSeparator());
		}

		result.append(tag).append('=').append(value).append(System.lineSeparator());
		writeFileText(result.toString());
	}

	// Only checks a small subset of supported characters for simplicity. A proper regex checks all allowed characters
	// as described in the javadoc of Properties.load(reader).
	private static void checkSupportedTag(String propertyKey)
	{
		for (char ch : propertyKey.toCharArray())
		{
			// Keys with '=', ':', '#' or spaces are refused, since the line regex could not match
			// them reliably.
			if (!Character.isJavaIdentifierPart(ch) && ch != '.')
			{
				throw new IllegalArgumentException("unsupported property key");
			}
		}
	}

	private String readFileText() throws IOException
	{
		return Files.readString(this.filePath, this.fileCharset);
	}

	private void writeFileText(String text) throws IOException
	{
		Files.write(this.filePath, text.getBytes(this.fileCharset));
	}

	/** Retrieve all values */
	public Properties retrieveAllValues() throws IOException
	{
		// Properties.load interprets escapes, ':' separators and continuation lines, which the
		// regex-based methods do not.
		try (var reader = new InputStreamReader(Files.newInputStream(this.filePath), this.fileCharset))
		{
			Properties props = new Properties();
			props.load(reader);
			return props;
		}
	}
}
