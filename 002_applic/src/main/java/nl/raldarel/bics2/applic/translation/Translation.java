/*
 * Immutable key, text and language triple for one translation, whose constructor rejects any null
 * with NullPointerException.
 */
package nl.raldarel.bics2.applic.translation;

import java.util.Objects;

import nl.raldarel.bics2.common.entity.ELanguage;

/**
 * Interne en externe representatie voor een vertaling.
 */
public final class Translation {

   final String key;
   final String value;
   final ELanguage language;

   public Translation(String key, String value, ELanguage language) {
      this.key = Objects.requireNonNull(key);
      this.value = Objects.requireNonNull(value);
      this.language = Objects.requireNonNull(language);
   }

   /**
    * Returns the enum's toString, which Translations uses as the language part of its lookup key.
    */
   public String getLanguage() {
      return language.toString();
   }

   public String getTranslation() {
      return value;
   }

   public String getKey() {
      return key;
   }
}
