package nl.raldarel.bics2.applic.export;

import com.google.common.base.Preconditions;

import jakarta.inject.Inject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import nl.raldarel.bics2.api.model.EAmExportType;
import nl.raldarel.bics2.applic.entity.message.MessageSummary;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.raldarel.bics2.common.entity.compound.CPPersonExtension;
import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;

/**
 * Used to export the voyage and consignments on a voyage to a PDF document.
 *
 */
public final class DocumentExporter {
    /**
     * The configuration service.
     */
    private final IConfigQueryService configService;

    /**
     * The voyage query service.
     */
    private final IFileQueryFacade fileQueryService;

    /**
     * Creates a new instance.
     *
     * @param theConfigService the configuration service
     * @param theVoyageQueryService the voyage query service
     */
    @Inject
    public DocumentExporter(final IConfigQueryService theConfigService, final IFileQueryFacade theVoyageQueryService) {
        // Fails with NullPointerException at injection time rather than on first export.
        configService = Preconditions.checkNotNull(theConfigService);
        fileQueryService = Preconditions.checkNotNull(theVoyageQueryService);
    }

    /**
     * Generate a document for the provided export type and stream the document to the provided outputstream.
     *
     * @param cpCargoVoyage the voyage
     * @param type the export type
     * @param language the language used
     * @param out the output stream
     * @throws PdfException if anything goes wrong during the creation and streaming of the pdf document
     */
    public void generateExportDocument(final CPCargoVoyage cpCargoVoyage, final EAmExportType type,
            final ELanguage language, final OutputStream out) throws PdfException {
        final ExportPdfConfig config = configService.getLocalConfig(ExportPdfConfig.class);
        final String resourcesLocation = config.getTemplateResourceLocation();
        // Checked before any rendering. The default "nl/raldarel/bics2/applic/export/" passes. A
        // configured value without a trailing separator fails with IllegalArgumentException.
        if (!(resourcesLocation.endsWith("/") || resourcesLocation.endsWith("\\"))) {
            throw new IllegalArgumentException("Template resource location should end with (back) slash: "
                    + resourcesLocation);
        }
        final String html;
        switch (type) {
            case CMNI:
                // A CMNI needs at least one consignment. An empty list throws
                // IllegalArgumentException before the template is loaded.
                Preconditions.checkArgument(!cpCargoVoyage.getConsignments().isEmpty());
                final CmniHtmlEngine engine = new CmniHtmlEngine(resourcesLocation);
                html = engine.createHtml(config.getCmniTemplate(), cpCargoVoyage, language);
                break;
            case TRANSPORT:
                // Collects summaries for the voyage itself and for each person extension.
                List<MessageSummary> messages = fileQueryService.findMessageSummariesForReportingUnits(
                        getMessageReportingUnits(cpCargoVoyage));
                final TransportHtmlEngine tEngine = new TransportHtmlEngine(resourcesLocation);
                html = tEngine.createHtml(config.getTransportTemplate(), cpCargoVoyage, messages, language);
                break;
            default:
                throw new IllegalArgumentException("Unknown export type: " + type);
        }
        // Streaming starts only after the whole HTML is built, so a template failure writes
        // nothing to out.
        PdfGenerator.streamHtmlToPdf(html, out);
    }

    /**
     * Get the reporting units for the message summaries.
     *
     * @param cpCargoVoyage the compound voyage
     * @return the reporting units
     */
    private static List<? extends ReportingUnitEntity> getMessageReportingUnits(final CPCargoVoyage cpCargoVoyage) {
        // The voyage entity comes first, followed by each person extension in the order the voyage
        // returns them.
        final List<ReportingUnitEntity> results = new ArrayList<>();

        results.add(cpCargoVoyage.entity());
        for (CPPersonExtension pe : cpCargoVoyage.getCPPersonExtensions()) {
            results.add(pe.entity());
        }
        return results;
    }
}
