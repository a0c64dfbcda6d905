/*
 * Converts between BICS XML text and JAXB objects in both directions, with XSD validation each
 * way. Import files are parsed into a DOM first, so the Version element can pick an EBicsXmlFormat
 * before unmarshalling with that format's type and schema. Result files are built in memory from a
 * fixed OK or FAIL code, optionally enriched from the parsed trip, and rendered to text. On
 * output, a JAXB failure is logged and replaced by a fixed error document. Every marshal and
 * unmarshal gets a fresh XmlErrorScanner, which collects validation errors and throws them
 * together only after the whole document has been processed.
 */
package nl.raldarel.bics2.applic.io.bicsxml.file;

import com.google.common.base.MoreObjects;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.UnmarshalException;
import jakarta.xml.bind.Unmarshaller;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;

import nl.bics.xml.v23.BXHull;
import nl.bics.xml.v23.BXMasterVoyage;
import nl.bics.xml.v23.BXMasterVoyageImpResult;
import nl.bics.xml.v23.ResultTextType;
import nl.raldarel.bics2.common.util.xml.JaxbUtil;
import nl.raldarel.bics2.common.util.xml.SafeDocumentBuilderFactory;
import nl.technolution.core.Log;

import org.slf4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Utility class to convert between XML and java objects for both input (trip) files
 * and output (result) files.
 */
public final class BicsXml
{
	/**
	 * conversion from xml files in a specific character support to java strings like:
	 *
	 * <pre>
	 * {@code
	 * <MasterVoyageImp>
	 * ......
	 * </MasterVoyageImp>
	 * }
	 * </pre>
	 * and back to xml files.
	 */
	public static final Charset CHARSET = StandardCharsets.UTF_8;

	/**
	 * xsd file names for use when in io.
	 */

	public static final String RESULT_XSD_V2 = "/BicsImpRes20c.xsd";

	/**
	 * company logging.
	 */
	private static final Logger LOG = Log.getLogger();

	private BicsXml()
	{
		// does not need to be instantiated.
	}

	/**
	 * Constructs a trip ready for JAXB mapping from an XML input stream.
	 *
	 * @param reader the reader source of the XML document
	 * @return a trip POJO
	 * @throws JAXBException when parsing fails
	 */
	public static BicsXmlFile<?> readImportFile(final Reader reader) throws JAXBException
	{
		// Parsing goes through DOM rather than straight into JAXB because the version has to be
		// read before the JAXB type and schema can be chosen.
		try
		{
			final DocumentBuilder builder = SafeDocumentBuilderFactory.newBuilder();
			final Document doc = builder.parse(new InputSource(reader));
			// The search covers every descendant of the root in document order, so the first
			// Version element at any depth is used, not only a direct child.
			final Node versionTag = getFirstElementByName(doc, "Version");

			if (versionTag == null)
			{
				throw new JAXBException("Missing version tag");
			}

			final String version = versionTag.getTextContent();
			// The match is on the exact text, so "6.0" or a version padded with whitespace yields
			// null and is rejected as unsupported.
			final EBicsXmlFormat format = EBicsXmlFormat.fromVersion(version);

			if (format == null)
			{
				throw new JAXBException("unsupported trip import file version: " + version);
			}

			return unmarshall(doc, format);
		}
		catch (final IOException | SAXException e)
		{
			// Parse and I/O failures are rewrapped so that callers only have to handle
			// JAXBException.
			throw new JAXBException(e.getMessage(), e);
		}
	}

	private static <T> BicsXmlFile<T> unmarshall(Document doc, EBicsXmlFormat format) throws JAXBException
	{
		// A new JAXBContext is built on every call, for the type the format declares.
		final Unmarshaller unmarshaller = JAXBContext.newInstance(format.getDeclaredType()).createUnmarshaller();
		final XmlErrorScanner errorScanner = new XmlErrorScanner();
		unmarshaller.setSchema(JaxbUtil.createXsdSchema(format.getXsdResource()));
		// The scanner's handler returns true, so unmarshalling continues past a validation error
		// and collects every error for the checkErrorFree call below.
		unmarshaller.setEventHandler(errorScanner);
		try
		{
			// The cast is unchecked; the BicsXmlFile constructor then rejects a root whose class
			// differs from the format's declared type with IllegalArgumentException.
			final T trip = (T) unmarshaller.unmarshal(doc.getDocumentElement());
			errorScanner.checkErrorFree();

			return new BicsXmlFile<>(format, getDossierID(doc), trip);
		}
		catch (final UnmarshalException ex)
		{
			// Prefers the linked cause, such as the underlying parser or schema error, because its
			// message usually describes the problem more precisely than the wrapper's.
			final Throwable exception = MoreObjects.firstNonNull(ex.getLinkedException(), ex);
			throw new JAXBException("incorrect file format: " + exception.getMessage(), exception);
		}
	}

	private static BigInteger getDossierID(Document doc)
	{
		// The DossierID element is optional, and a missing one gives a null id.
		final Node dossierID = getFirstElementByName(doc, "DossierID");

		if (dossierID == null)
		{
			return null;
		}

		// The element text must be a plain integer. Text such as "abc" or " 12 " makes BigInteger
		// throw NumberFormatException, which is not converted to JAXBException.
		return new BigInteger(dossierID.getTextContent());
	}

	private static Node getFirstElementByName(Document doc, String name)
	{
		// Returns null rather than throwing when the name is absent, and both callers test for
		// that null.
		final NodeList nodes = doc.getDocumentElement().getElementsByTagName(name);

		if (nodes.getLength() == 0)
		{
			return null;
		}

		return nodes.item(0);
	}


	/**
	 * Marshalls a trip to an XML import file.
	 *
	 * @param writer the writer sink of the file
	 * @param bxFile the trip to be marshalled to a file
	 * @throws JAXBException when marshalling fails
	 */

	public static void writeImportFile(final Writer writer, final BicsXmlFile<?> bxFile) throws JAXBException, IOException
	{
		// The whole document is rendered into a String first, so nothing reaches the writer if
		// marshalling or validation fails.
		writer.write(getFileAsString(bxFile));
		writer.flush();
	}

	public static String getFileAsString(BicsXmlFile<?> bxFile) throws JAXBException, IOException
	{
		XmlErrorScanner errorScanner = new XmlErrorScanner();

		final Marshaller marshaller = JAXBContext.newInstance(bxFile.getFormat().getDeclaredType()).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		marshaller.setSchema(JaxbUtil.createXsdSchema(bxFile.getFormat().getXsdResource()));
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		marshaller.setEventHandler(errorScanner);
		// The output goes to a byte buffer using JAXB's default UTF-8 encoding, which matches
		// CHARSET when the bytes are decoded below.
		marshaller.marshal(bxFile.getRoot(), out);
		// Called after marshal so that all collected schema violations are reported together in
		// one exception.
		errorScanner.checkErrorFree();
		return out.toString(CHARSET.name());
	}

	/**
	 * Marshalls a trip result to an XML trip result to be sent back to the customer.
	 *
	 * @param writer the XML result sink
	 * @param result the result to be sent to customer (read by customer)
	 * @throws JAXBException when marshalling fails
	 */
	private static void writeResultFile(final Writer writer, final BXMasterVoyageImpResult result) throws JAXBException, IOException
	{
		// Mutates the caller's object, stamping it with the V23 version string before it is
		// marshalled.
		result.setVersion(EBicsXmlFormat.V23.getVersion());
		writeResultFile(writer, result, BXMasterVoyageImpResult.class, BicsXml.RESULT_XSD_V2);
	}

	private static <T> void writeResultFile(final Writer writer, final T result, final Class<T> clazz, final String xsdLocation) throws JAXBException, IOException
	{
		final Marshaller marshaller = JAXBContext.newInstance(clazz).createMarshaller();
		final XmlErrorScanner errorScanner = new XmlErrorScanner();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		// The schema is resolved relative to BXMasterVoyageImpResult's class, so the path is taken
		// from the classpath root.
		marshaller.setSchema(JaxbUtil.createXsdSchema(BXMasterVoyageImpResult.class.getResource(xsdLocation)));
		marshaller.setEventHandler(errorScanner);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		marshaller.marshal(result, out);
		errorScanner.checkErrorFree();
		writer.write(out.toString(CHARSET.name()));
		writer.flush();
	}

	private static String asText(final BXMasterVoyageImpResult result)
	{
		final StringWriter writer = new StringWriter();
		try
		{
			return asText(result, writer);
		} catch (IOException e)
		{
			// A StringWriter does not throw IOException, so this branch only wraps a checked
			// exception in the signature.
			throw new AssertionError(e);
		}
	}

	private static String asText(final BXMasterVoyageImpResult result, final Writer writer) throws IOException
	{
		try
		{
			writeResultFile(writer, result);
			return writer.toString();
		}
		catch (final JAXBException e)
		{
			// Instead of propagating, a JAXB failure is logged and turned into a fixed minimal
			// result whose code is SYSERROR, so callers always get some XML to send.
			LOG.error("Failed to write result file", e);
			return "<MasterVoyageImpResult><Version>6.0</Version><Results><Error><ResultCode>SYSERROR</ResultCode></Error></Results></MasterVoyageImpResult>";
		}
	}

	public static String createXmlOkResult(final long dossierId, final BicsXmlFile<?> bxTrip)
	{
		final BXMasterVoyageImpResult result = new BXMasterVoyageImpResult();
		final BXMasterVoyageImpResult.Results results = new BXMasterVoyageImpResult.Results();

		// Only the OK result carries the dossier id; the FAIL result leaves it unset.
		result.setDossierId(BigInteger.valueOf(dossierId));

		results.setResultCode(EBXTripImpResultCode.OK.getXmlValue());

		result.setResults(results);

		// bxTrip may be null, and in that case the result has no hull, origin or destination.
		tryAddingAdditionalInformation(bxTrip, result);

		return asText(result);
	}

	public static String createXmlFailResult(final EBXErrorCode code, final String errorText, final BicsXmlFile<?> bxTrip)
	{
		final BXMasterVoyageImpResult result = new BXMasterVoyageImpResult();
		final BXMasterVoyageImpResult.Results results = new BXMasterVoyageImpResult.Results();
		final ResultTextType error = new ResultTextType();

		error.setCode(code.getXmlValue());
		error.setErrorText(errorText);
		results.setResultCode(EBXTripImpResultCode.FAIL.getXmlValue());
		// Exactly one error entry is added, holding the caller's code and text.
		results.getError().add(error);
		result.setResults(results);

		tryAddingAdditionalInformation(bxTrip, result);

		return asText(result);
	}


	private static void tryAddingAdditionalInformation(BicsXmlFile<?> bxTrip, BXMasterVoyageImpResult result)
	{
		// Enrichment only happens when the parsed root is a BXMasterVoyage; a null trip, a null
		// root or another root type leaves the result unchanged.
		if (bxTrip != null && bxTrip.getRoot() != null && bxTrip.getRoot() instanceof BXMasterVoyage)
		{
			final BXMasterVoyage masterVoyage = (BXMasterVoyage) bxTrip.getRoot();
			//add naming vessel
			tryAddingNamingVessel(result, masterVoyage);
			//from and to port
			tryAddingOriginAndDestination(result, masterVoyage);

		}
	}

	private static void tryAddingOriginAndDestination(BXMasterVoyageImpResult result, final BXMasterVoyage masterVoyage)
	{
		// Origin and destination are taken from the first voyage only, and only when that voyage
		// has a transport; otherwise nothing is set.
		if(masterVoyage.getVoyages() != null && masterVoyage.getVoyages().getVoyages() != null && !masterVoyage.getVoyages().getVoyages().isEmpty())
		{
			final BXMasterVoyage.Voyages.Voyage voyage = masterVoyage.getVoyages().getVoyages().get(0);

			if(voyage != null && voyage.getTransport() != null)
			{
				result.setOrigin(voyage.getTransport().getOrigin());
				result.setDestination(voyage.getTransport().getDestination());
			}

		}
	}

	private static void tryAddingNamingVessel(BXMasterVoyageImpResult result, final BXMasterVoyage masterVoyage)
	{
		if(masterVoyage.getHulls() != null && masterVoyage.getHulls().getHulls() != null)
		{
			for(final BXHull hull : masterVoyage.getHulls().getHulls())
			{
				// The first main hull found becomes the name-giving hull, and the break means any
				// later main hulls are ignored.
				if(hull != null && hull.isMainHull())
				{
					final BXMasterVoyageImpResult.Hull resultHull = new BXMasterVoyageImpResult.Hull();
					resultHull.setHullName(hull.getHullName());
					resultHull.setRegNrType(hull.getRegNrType());
					resultHull.setRegNumber(hull.getRegNumber());
					resultHull.setNameGiving(true);
					result.setHull(resultHull);
					break;
				}
				
			}
		}
	}



}
