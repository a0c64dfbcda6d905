/*
 * Holds translations in a map keyed by the pair of key and language text, so one collection can
 * hold several languages and be updated from another. The constructor and merge both put entries
 * in the order given, so a later entry with the same key and language replaces an earlier one.
 * Lookups build the same pair from a key and an ELanguage, matching Translation.getLanguage.
 */
package nl.raldarel.bics2.applic.translation;

import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.raldarel.bics2.common.entity.ELanguage;

/**
 * Hulpclass voor een translation, zodat ook een translation kan worden bijgewerkt met een andere translation.
 */
public final class Translations {
   private final Map<Key, Translation> translationMap = new HashMap<>();

   public Translations(List<Translation> translations) {
      for (Translation translation : translations) {
         translationMap.put(toKey(translation), translation);
      }
   }

   static Translations empty() {
      return new Translations(Collections.emptyList());
   }

   public static Translations fromLanguageMap(Map<String, String> translationMap, ELanguage language) {
      return new Translations(translationMap.entrySet().stream().map(
            entry -> new Translation(entry.getKey(), entry.getValue(), language)
      ).collect(Collectors.toList()));
   }

   /**
    * Drops the language, so when the same key exists in several languages only one text survives,
    * and which one depends on HashMap iteration order.
    */
   public Map<String, String> toMap() {
      Map<String, String> resultMap = new HashMap<>();
      for (Translation translation : translationMap.values()) {
         resultMap.put(translation.getKey(), translation.getTranslation());
      }
      return resultMap;
   }

   public List<Translation> getTranslations() {
      // Each call returns a new list in no fixed order, so callers can change it without touching
      // the map.
      return new ArrayList<>(translationMap.values());
   }

   public Translation getTranslation(String key, ELanguage language) {
      return translationMap.get(new Key(key, language.toString()));
   }

   public void merge(Translations translations) {
      for (Translation translation : translations.getTranslations()) {
         translationMap.put(toKey(translation), translation);
      }
   }

   private static Key toKey(Translation translation) {
      return new Key(translation.getKey(), translation.getLanguage());
   }

   private static final class Key {
      private final String key;
      private final String language;

      Key(String key, String language) {
         this.key = key;
         this.language = language;
      }

      @Override
      public int hashCode() {
         // Hash and equality both use the key and language text, so equal pairs always land in the
         // same bucket.
         return Objects.hashCode(language, key);
      }

      @Override
      public boolean equals(Object other) {
         if (other == null) {
            return false;
         }
         if (getClass() != other.getClass()) {
            return false;
         }
         Key otherCasted = (Key) other;
         return this.key.equals(otherCasted.key) && this.language.equals(otherCasted.language);
      }
   }
}
