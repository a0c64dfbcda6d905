/*
 * Reads a UTF-8 JSON translation stream for one language and flattens its nested objects into
 * Translation entries. A null stream is logged as a warning and yields an empty set. Otherwise the
 * whole stream is read into a string, parsed with Gson, and each top-level member is walked
 * recursively. Object members descend with their name appended to the key, and every other value
 * becomes one entry whose text comes from getAsString.
 */
package nl.raldarel.bics2.applic.translation;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.raldarel.bics2.common.entity.ELanguage;
import nl.technolution.core.Log;

import org.apache.logging.log4j.core.util.IOUtils;
import org.slf4j.Logger;

public class TranslationReader {

   public static final String SEPARATOR = ".";
   public static final Charset CHARSET = StandardCharsets.UTF_8;

   private static final Logger LOG = Log.getLogger();

   public Translations read(InputStream languageStream, ELanguage language) throws IOException {
      if (languageStream == null) {
         LOG.warn("No translation found for language {}", language);
         return Translations.empty();
      }
      return readTranslation(languageStream, language);
   }

   /**
    * Puts the language's toString between the "translations-" prefix and the ".json" suffix.
    */
   public static String toFilename(ELanguage language) {
      return String.format("translations-%s.json", language);
   }

   private static Translations readTranslation(InputStream translations, ELanguage language) throws IOException {
      final String jsonString = readStream(translations);

      final Gson gson = new Gson();
      final JsonElement element = gson.fromJson(jsonString, JsonElement.class);
      // The top-level JSON value must be an object, since getAsJsonObject throws
      // IllegalStateException for any other kind.
      final JsonObject translationTree = element.getAsJsonObject();

      return getTranslations(translationTree, language);
   }

   private static Translations getTranslations(JsonObject tree, ELanguage language) {
      List<Translation> translations = new ArrayList<>();
      final Set<Map.Entry<String, JsonElement>> entrySet = tree.entrySet();
      for (Map.Entry<String, JsonElement> entry : entrySet) {
         translations.addAll(jsonNodeToTranslation("", entry, language));
      }
      // Entries whose flattened keys are equal collapse to the last one added, because
      // Translations stores them in a map keyed by key and language.
      return new Translations(translations);
   }

   /**
    * For example, {"menu":{"open":"Openen"}} descends into "menu" and yields one entry with key
    * menu.open and text Openen; the empty starting key keeps the first segment free of a leading
    * dot.
    */
   private static List<Translation> jsonNodeToTranslation(String key, Map.Entry<String, JsonElement> entry, ELanguage language) {
      List<Translation> translations = new ArrayList<>();
      if (entry.getValue().isJsonObject()) {
         JsonObject newEntry = (JsonObject) entry.getValue();
         for (Map.Entry<String, JsonElement> entryChild : newEntry.entrySet()) {
            translations.addAll(jsonNodeToTranslation(createTranslationKey(key, entry), entryChild, language));
         }
      } else {
         translations.add(new Translation(createTranslationKey(key, entry), entry.getValue().getAsString(), language));
      }
      return translations;
   }

   private static String createTranslationKey(String key, Map.Entry<String, JsonElement> entry) {
      return key.isEmpty() ? entry.getKey() : key + SEPARATOR + entry.getKey();
   }

   private static String readStream(InputStream stream) throws IOException {
      return IOUtils.toString(new InputStreamReader(stream, StandardCharsets.UTF_8));
   }

}
