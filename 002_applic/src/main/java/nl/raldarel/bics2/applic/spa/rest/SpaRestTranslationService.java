/*
 * Serves the UI translation bundle for one language as the raw text of a JSON resource file stored
 * beside this class, with NL, EN, FR and DE each having their own file.
 */
package nl.raldarel.bics2.applic.spa.rest;

import com.google.common.io.Resources;

import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import nl.raldarel.bics2.api.NotFoundException;
import nl.raldarel.bics2.api.TranslationsApiService;
import nl.raldarel.bics2.api.model.ELanguage;

public final class SpaRestTranslationService extends TranslationsApiService {

    public SpaRestTranslationService() {
    }


    public Response getTranslations(ELanguage language, Context context) throws NotFoundException {
        URL url;
        switch (language) {
            case NL:
                // Resource names are relative, so they resolve within this class's package.
                url = this.getClass().getResource("translations-NL.json");
                break;
            case EN:
                url = this.getClass().getResource("translations-EN.json");
                break;
            case FR:
                url = this.getClass().getResource("translations-FR.json");
                break;
            case DE:
                url = this.getClass().getResource("translations-DE.json");
                break;
            // Any other language constant gets 404 with the language named in the body.
            default:
                return Response.status(404).entity("Unknown language used: " + language).build();
        }
        try {
            String translations = Resources.toString(url, StandardCharsets.UTF_8);
            return Response.ok().entity(translations).build();
        } catch (IOException e) {
            return Response.status(404).entity("Error while loading language file: " + e).build();
        }

    }
}
