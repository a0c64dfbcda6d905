/*
 * Builds an importer that creates or merges a compound BICS file from an XML file model for a
 * requested format. After the format check, each call wires together a new caching wrapper around
 * the reference query service, a convoy dimensions calculator fed by the config service, and the
 * caller's personal data importer.
 */
package nl.raldarel.bics2.applic.io.bicsxml.transform;

import nl.raldarel.bics2.applic.io.CachingImportQueryService;
import nl.raldarel.bics2.applic.io.PersonalDataImporter;
import nl.raldarel.bics2.applic.io.bicsxml.file.EBicsXmlFormat;
import nl.raldarel.bics2.applic.io.bicsxml.transform.v23.BXFileImporter;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.access.reference.IReferenceQueryService;
import nl.raldarel.bics2.common.convoy.ConvoyDimensionsCalculator;

/**
 * Factory class that creates a coherent BicsXmlFileImporter implementation given a BicsXmlFormat.
 */
public final class BXFileImporterFactory {

	private final IConfigQueryService configService;

	private final IReferenceQueryService referenceQueryService;

	public BXFileImporterFactory(IConfigQueryService configService, IReferenceQueryService referenceQueryService) {
		this.configService = configService;
		this.referenceQueryService = referenceQueryService;
	}

	public IBXFileImporter createBXFileImporter(EBicsXmlFormat bicsXmlFormat, PersonalDataImporter personalDataImporter) {
		// Only V20 and V23 pass; null fails both comparisons and is rejected before anything is
		// built.
		if (bicsXmlFormat != EBicsXmlFormat.V20 && bicsXmlFormat != EBicsXmlFormat.V23) {
			throw new IllegalArgumentException("Unsupported format: " + bicsXmlFormat);
		}

		// Built on each call, so no two importers share one caching service instance.
		CachingImportQueryService cachingImportQueryService = new CachingImportQueryService(referenceQueryService);
		return new BXFileImporter(personalDataImporter,
			cachingImportQueryService,
			new ConvoyDimensionsCalculator(configService),
			configService
		);
	}

}
