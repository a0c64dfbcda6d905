/*
 * Handles the voyage file endpoints by delegating to the file controller: creating a blank file,
 * loading one by id, saving, and copying. Controller results are mapped onto HTTP status codes. A
 * null result means no content for the two loads and not found for a copy.
 */
package nl.raldarel.bics2.applic.spa.rest;

import jakarta.ws.rs.core.Response;

import java.net.URI;

import nl.raldarel.bics2.api.VoyagefileApiService;
import nl.raldarel.bics2.api.model.CopyFileRequest;
import nl.raldarel.bics2.api.model.ELanguage;
import nl.raldarel.bics2.api.model.VoyageFile;

public final class SpaRestVoyageFileService extends VoyagefileApiService {

    private ISpaFileController fileController;

    public SpaRestVoyageFileService(ISpaFileController fileController) {
        this.fileController = fileController;
    }

    public Response getNewVoyagefile(ELanguage language, Context context) {
        VoyageFile response = fileController.newVoyageFile(language);
        if (response == null) {
            return Response.noContent().build();
        }
        return Response.ok(response).build();
    }

    public Response getVoyagefile(Integer id, ELanguage language, Context context) {
        VoyageFile response = fileController.getVoyageFileById(id, language);
        if (response == null) {
            return Response.noContent().build();
        }
        return Response.ok(response).build();
    }

    public Response saveVoyagefile(Boolean softvalidation, ELanguage language, VoyageFile voyageFile, Context context) {
        // An id of 0 marks a voyage file that has not been stored yet.
        boolean isCreated = (voyageFile.getId() == 0);
        // The created flag is taken before saveVoyageFile, so it reflects the id as received; a
        // null softvalidation counts as false.
        Integer id = fileController.saveVoyageFile(voyageFile, Boolean.TRUE.equals(softvalidation), language);
        // A new file answers 201 with a Location built from the returned id, so 42 gives
        // v2/voyagefile/file/42, which JAX-RS resolves against the application base URI; an update
        // answers 200 with no body.
        return isCreated ? Response.created(URI.create("v2/voyagefile/file/" + id)).build() : Response.ok().build();

    }

    public Response copyVoyagefile(Integer id, ELanguage language, CopyFileRequest copyFileRequest, Context context) {
        VoyageFile copiedVoyageFile = fileController.copyFile(id, copyFileRequest, language);
        if (copiedVoyageFile == null) {
            return Response.status(Response.Status.NOT_FOUND).build();
        } else {
            return Response.ok(copiedVoyageFile).build();
        }
    }
}
