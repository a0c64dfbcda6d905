/*
 * JAXB validation handler that gathers error and fatal-error messages, each with its line and
 * column, during one marshal or unmarshal run; checkErrorFree then raises them all in one
 * exception. Warnings are ignored.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

import com.google.common.base.Joiner;

import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.ValidationEvent;
import jakarta.xml.bind.ValidationEventHandler;
import jakarta.xml.bind.ValidationEventLocator;

import java.util.ArrayList;
import java.util.List;

import nl.technolution.core.Log;

import org.slf4j.Logger;

public class XmlErrorScanner implements ValidationEventHandler
{
	private static final Logger LOG = Log.getLogger();

	/**
	 * Never cleared, so each instance serves a single run; BicsXml creates a new one every time.
	 */
	private final List<String> allErrors = new ArrayList<>();

	/**
	 * Must be called after the marshal or unmarshal call returns; the messages are joined with
	 * newlines in the order they were found.
	 */
	public void checkErrorFree() throws JAXBException
	{
		if (!allErrors.isEmpty())
		{
			throw new JAXBException(Joiner.on("\n").join(allErrors));
		}
	}

	@Override
	public boolean handleEvent(final ValidationEvent ve)
	{
		// WARNING-severity events are neither recorded nor logged.
		if (ve.getSeverity() == ValidationEvent.FATAL_ERROR || ve.getSeverity() == ValidationEvent.ERROR)
		{
			final ValidationEventLocator locator = ve.getLocator();
			final String message = "error at [line:" + locator.getLineNumber() + ", col:" + locator.getColumnNumber() + "]: " + ve.getMessage();
			allErrors.add(message);
			LOG.warn("Detected {}", message);
		}

		// Returning true tells JAXB to keep going, so every error is collected instead of stopping
		// at the first.
		return true;
	}

}
