package nl.raldarel.bics2.applic.soapservice;

import com.google.common.io.Resources;

import java.io.IOException;
import java.io.InputStream;

import nl.raldarel.bics2.applic.translation.Translation;
import nl.raldarel.bics2.applic.translation.TranslationReader;
import nl.raldarel.bics2.applic.translation.Translations;
import nl.raldarel.bics2.common.entity.ELanguage;

final class TranslationMessageUtil {

    private TranslationMessageUtil() {
        //Util constructor
    }

    /**
     * A null key returns null before any file is read, and so does a key that has no
     * translation. Otherwise the translation file for the
     * language is read from the classpath on every call, with no caching. A null language throws
     * NullPointerException.
     */
    static String getTranslationMessage(TranslationReader translationReader, IAMSoapService.EAMLanguage language,
                                        String messageKey) throws AMServiceException {
        if (messageKey == null) {
            return null;
        }
        //Get notification Message from the translation files that are located on server side
        ELanguage entityLanguage = language.getEntityLanguage();
        Translations translations;
        // Guava's getResource throws IllegalArgumentException when the file is missing, and that
        // exception is not converted to AMServiceException.
        try (InputStream translationsStream = Resources.getResource("nl/raldarel/bics2/applic/spa/rest/"
                + TranslationReader.toFilename(entityLanguage)).openStream()) {
            translations = translationReader.read(translationsStream, entityLanguage);
        } catch (IOException e) {
            // Only the message is kept; the IOException is not attached as the cause.
            throw new AMServiceException(e.getMessage());
        }
        if (translations == null) {
            throw new AMServiceException("Translation of the notification failed.");
        }
        final Translation translation = translations.getTranslation(messageKey, entityLanguage);
        return translation == null ? null : translation.getTranslation();
    }
}
