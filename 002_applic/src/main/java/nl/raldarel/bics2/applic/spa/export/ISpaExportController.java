package nl.raldarel.bics2.applic.spa.export;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.Response;

import nl.raldarel.bics2.api.model.EAmExportType;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.common.web.IContextProvider;

/**
 * Export controller for the SPA.
 */
public interface ISpaExportController extends IContextProvider {

    /**
     * Export transport documents to PDF format for a voyage.
     * @param voyageId the voyage to export the transport documents for
     * @param type type of transport AM document to export
     * @param language the language of the to-be-exported file
     * @param servletResponse the response to stream the file to
     * @return an Response object for the generated PDF file.
     */
    Response exportTransportDocumentsPdf(int voyageId, EAmExportType type, ELanguage language, HttpServletResponse servletResponse);
}
