/*
 * Builds an exporter that turns a compound BICS file into an XML file model for a requested
 * format, passing it the two query services injected at construction.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform;

import jakarta.inject.Inject;

import nl.raldarel.bics2.applic.io.bicsxml.file.EBicsXmlFormat;
import nl.raldarel.bics2.applic.io.bicsxml.transform.v23.BXFileExporter;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;

/**
 * Factory class that creates a coherent BicsXmlFileExporter implementation given a BicsXmlFormat.
 */
public final class BXFileExporterFactory {

	private final IReferenceQueryService referenceQuery;

	private final IFileQueryFacade fileQueryFacade;

	@Inject
	public BXFileExporterFactory(IReferenceQueryService referenceQuery, IFileQueryFacade fileQueryFacade) {
		this.referenceQuery = referenceQuery;
		this.fileQueryFacade = fileQueryFacade;
	}

	public IBXFileExporter<?> createBXFileExporter(EBicsXmlFormat bicsXmlFormat) {
		// V20 and V23 share one exporter; null or any other format fails both tests and falls
		// through to the exception.
		if (bicsXmlFormat == EBicsXmlFormat.V20 || bicsXmlFormat == EBicsXmlFormat.V23) {
			// A new exporter is made on each call.
			return new BXFileExporter(this.referenceQuery, this.fileQueryFacade);
		}
		throw new IllegalArgumentException("Unsupported format: " + bicsXmlFormat);
	}

}
