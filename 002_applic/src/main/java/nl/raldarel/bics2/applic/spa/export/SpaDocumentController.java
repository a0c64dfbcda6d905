package nl.raldarel.bics2.applic.spa.export;

import com.google.common.base.Preconditions;

import jakarta.inject.Inject;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.Response;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import nl.raldarel.bics2.api.model.EAmExportType;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.applic.export.DocumentExporter;
import nl.raldarel.bics2.applic.export.PdfException;
import nl.raldarel.bics2.applic.persistence.access.IFileQueryFacade;
import nl.raldarel.bics2.applic.spa.file.convert.LanguageMapper;
import nl.raldarel.bics2.applic.spa.rest.stream.SpaFileStreamer;
import nl.raldarel.bics2.common.access.config.IConfigQueryService;
import nl.raldarel.bics2.common.entity.compound.CPBicsFile;
import nl.raldarel.bics2.common.entity.compound.CPCargoVoyage;
import nl.technolution.core.Log;

import org.slf4j.Logger;

/**
 * Controller for interaction with discrete document type of services: export of
 * transport documents.
 */
public final class SpaDocumentController implements ISpaExportController {
    
    /** Logger. */
    private static final Logger LOG = Log.getLogger();
    
    private static final String FILE_NOT_FOUND_MSG = "BICS file not found for voyage; ID: ";
    
    /** Formatter for date time in filenames. */
    private static final DateTimeFormatter DATETIMEFORMAT = DateTimeFormatter.ofPattern("yyyyMMdd HHmm");

    /** Service for reading and writing basic file data. */
    private final IFileQueryFacade fileService;

    /** Exporter of transport documents to PDF. */
    private final DocumentExporter documentExporter;

    /**
     * Instantiate a new controller for document exporting.
     * @param fileService service for reading & writing file data
     * @param configService service for global configuration data
     */
    @Inject
    public SpaDocumentController(final IFileQueryFacade fileService, final IConfigQueryService configService) {
        this.fileService = fileService;
        documentExporter = new DocumentExporter(configService, fileService);
    }

    @Override
    public Response exportTransportDocumentsPdf(final int voyageId, final EAmExportType type, final ELanguage language, final HttpServletResponse servletResponse) {
        // Generation runs in the callback handed to SpaFileStreamer, which supplies the output the
        // PDF is written to.
        return SpaFileStreamer.outputFile(servletResponse, output -> exportToPdf(voyageId, language, type, output));
    }

    /**
     * Create an AM PDF file and stream it to given output stream.
     * @param voyageId ID of the voyage to export
     * @param spaLanguage the language to create the document in
     * @param type type of AM document to export
     * @param output output to stream to
     */
    private void exportToPdf(final int voyageId, final ELanguage spaLanguage, final EAmExportType type, final SpaFileStreamer.IOutput output) {
        // Throws a NullPointerException whose message ends in the voyage ID when no file holds
        // this voyage.
        CPBicsFile cpFile = Preconditions.checkNotNull(fileService.findCpFileByCargoVoyageId(voyageId), FILE_NOT_FOUND_MSG + voyageId);
        CPCargoVoyage voyage = cpFile.getCargoVoyage(voyageId);
        // The document language is the entity enum, mapped from the API value the caller passed.
        final nl.raldarel.bics2.common.entity.ELanguage language = LanguageMapper.toEntity(spaLanguage);
        // The origin location name, in the chosen language, becomes part of the file name.
        String origin = voyage.getOrigin().getLocation().getName(language);
        final String fileName = createPdfName(type, voyageId, origin);
        try {
            // The data stream is started with the file name before any PDF content is generated
            // into it.
            documentExporter.generateExportDocument(voyage, type, language, output.startDataStream(fileName));
        } catch (PdfException e) {
            // A PdfException is logged and rethrown, so the stream fails and the info line below
            // is not written.
            LOG.error("Failed to generate export document", e);
            throw new IllegalStateException("Failed to generate export document", e);
        }
        LOG.info("Exported voyage for file: {}, type: {}", voyageId, type);
    }
    
    private static String createPdfName(final EAmExportType type, final int fileId, final String origin) {
        // Gives "<TYPE> <voyageId>-<origin>-<yyyyMMdd HHmm>.pdf"; the parameter named fileId
        // receives the voyage ID.
        return formatName(type.name() + " " + fileId, origin);
    }
    
    private static String formatName(final String prefix, final String base) {
        // The time is taken to the minute, so two exports of one voyage and type within a minute
        // get the same name.
        return prefix + "-" + base + "-" + DATETIMEFORMAT.format(OffsetDateTime.now()) + ".pdf";
    }
    
}
