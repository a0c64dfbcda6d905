/*
 * Exposes PDF export of transport documents. It passes the file id, layout and language, plus the
 * raw servlet response, to the export controller, which builds the returned Response itself.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.ws.rs.core.Response;

import nl.raldarel.bics2.api.ExportApiService;
import nl.raldarel.bics2.api.model.EAmExportType;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.applic.spa.export.ISpaExportController;

public final class SpaRestExportService extends ExportApiService {
    private final ISpaExportController exportController;

    public SpaRestExportService(ISpaExportController exportController) {
        this.exportController = exportController;
    }

    @Override
    public Response exportToPdf(Integer id, EAmExportType layout, ELanguage language, Context context) {
        return exportController.exportTransportDocumentsPdf(id, layout, language, context.getServletResponse());
    }
}
